/*
 * Registers itself as SelritraAPI's login and common delegate in onCreate and starts a
 * ScreenObserverService there, so those hooks only work once the activity exists. The wait view is
 * a single ProgressDialog whose timed close is posted on a main-looper Handler; showing a new one
 * first closes the old one and cancels its timer. login does the network post on ThreadPool's
 * executor and comes back to the UI thread to call the login handler SelritraAPI holds at that
 * moment.
 */
package com.morningglory.shell;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.s1.lib.internal.ThreadPool;
import com.selritra.api.EventArgs;
import com.selritra.api.ICommonDelegate;
import com.selritra.api.ILoginDelegate;
import com.selritra.api.ILoginHandler;
import com.selritra.api.SelritraAPI;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The game shell's activity: the login and common delegate of SelritraAPI, and the screen observer.
 */
public class BaseActivity extends Activity implements ILoginDelegate, ICommonDelegate {

	/**
	 * Bound to the main looper, so closeWaitView always runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ScreenObserverService screenObserverService;
	private Dialog waitView;
	/**
	 * One shared Runnable, so that removeCallbacks in hideWaitView cancels exactly the pending
	 * close.
	 */
	private final Runnable closeWaitView = new Runnable() {
		@Override
		public void run() {
			hideWaitView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SelritraAPI.setLoginDelegate(this);
		SelritraAPI.setCommonDelegate(this);
		screenObserverService = new ScreenObserverService(this);
		screenObserverService.registerScreenListener();
	}

	public ScreenObserverService getScreenObserverService() {
		return screenObserverService;
	}

	@Override
	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	@Override
	public void showWaitView(int seconds) {
		// Closes any earlier dialog and cancels its timer, so at most one wait view and one
		// pending close exist at a time.
		hideWaitView();
		// Indeterminate and not cancelable: the user can't dismiss it, and only the timer or
		// hideWaitView closes it.
		waitView = ProgressDialog.show(this, null, null, true, false);
		// Converted to milliseconds as a long: 3 gives 3000, and 0 closes the view on the next
		// pass of the looper.
		handler.postDelayed(closeWaitView, seconds * 1000L);
	}

	@Override
	public void hideWaitView() {
		handler.removeCallbacks(closeWaitView);
		if (waitView != null) {
			waitView.dismiss();
			waitView = null;
		}
	}

	/** The setting key of server serverId in config.properties, as "server.<serverId>.<key>". */
	@Override
	public String getSelectServerParam(int serverId, String key) {
		// serverId 1 and key name read server.1.name; a missing key gives "".
		return Config.instance().getString("server." + serverId + "." + key, "");
	}

	/**
	 * Posts pairs to the config's loginUrl off the main thread. The reply's fields reach the login
	 * handler's onLoginCompleted on the main thread; a failure reaches onLoginError.
	 */
	@Override
	public void login(final List<NameValuePair> pairs) {
		ThreadPool.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Map<String, String> reply = new HashMap<String, String>();
				boolean completed;
				try {
					JSONObject json = postToLoginServer(pairs);
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						reply.put(key, json.getString(key));
					}
					completed = true;
				} catch (Exception e) {
					// On any failure, including a non-200 status or bad JSON, the handler gets
					// only an error entry holding the exception's text. Any fields already copied
					// are dropped.
					reply = Collections.singletonMap("error", String.valueOf(e));
					completed = false;
				}
				final EventArgs eventArgs = new EventArgs(reply);
				// Copied into final locals so that the UI-thread Runnable can read them.
				final boolean loggedIn = completed;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The handler is looked up when the result arrives, not when login was
						// called.
						ILoginHandler loginHandler = SelritraAPI.getLoginHandler();
						if (loggedIn) loginHandler.onLoginCompleted(eventArgs);
						else loginHandler.onLoginError(eventArgs);
					}
				});
			}
		});
	}

	private static JSONObject postToLoginServer(List<NameValuePair> pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (form.length() > 0) form.append('&');
			// URLEncoder.encode cannot take null, so every pair needs a non-null name and value.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(Config.instance().getString("loginUrl", ""))
				.openConnection();
		// setDoOutput makes HttpURLConnection send the form as a POST.
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("login server answered HTTP " + conn.getResponseCode());
		}
		// \A reads the whole body as one token. An empty body becomes "", which JSONObject rejects
		// with an exception.
		Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
		String body = in.hasNext() ? in.next() : "";
		in.close();
		return new JSONObject(body);
	}
}
