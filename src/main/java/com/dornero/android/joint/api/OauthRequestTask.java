/*
 * Runs one backend call on the thread that executes it. It form-encodes params, sends them with
 * the given HTTP method to serverUrl followed by path, and parses the whole reply as one
 * JSONObject. Each run hands plugin.post either onSuccess with the reply or, on any exception,
 * onFail.
 */
package com.dornero.android.joint.api;

import com.dornero.android.joint.JointManager;
import com.s1.lib.internal.RequestCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * One request to the backend: params go form-encoded to the path under the skynet config's
 * serverUrl, and the JSON reply or the failure reaches the callback on the main thread.
 */
public class OauthRequestTask implements Runnable {

	private final ApiPlugin plugin;
	private final String method;
	private final String path;
	private final HashMap<String, ?> params;
	private final RequestCallback listener;

	public OauthRequestTask(ApiPlugin plugin, String method, String path, HashMap<String, ?> params,
			RequestCallback listener) {
		this.plugin = plugin;
		this.method = method;
		this.path = path;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, ?> entry : params.entrySet()) {
				// '&' goes only between pairs, so an empty map sends an empty body.
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// The path is joined as plain text: a serverUrl ending in /api/ with path order gives
			// /api/order.
			HttpURLConnection conn = (HttpURLConnection) new URL(JointManager.getInstance().getServerUrl() + path)
					.openConnection();
			conn.setRequestMethod(method);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 becomes an IOException and so an onFail.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(path + " answered HTTP " + conn.getResponseCode());
			}
			// The \A delimiter makes next() return the whole body as one token. An empty body
			// gives "", which JSONObject rejects, so it ends in onFail.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			final JSONObject json = new JSONObject(in.hasNext() ? in.next() : "");
			in.close();
			plugin.post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(json);
				}
			});
		} catch (final Exception e) {
			// Network, HTTP-status and JSON errors all land here. e is final so that the posted
			// Runnable can read it.
			plugin.post(new Runnable() {
				@Override
				public void run() {
					listener.onFail(e);
				}
			});
		}
	}
}
