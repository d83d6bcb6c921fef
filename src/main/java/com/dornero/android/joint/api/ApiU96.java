/*
 * Implements ApiPlugin's channel calls for the class that getClassName names, each through
 * getDeclaredMethod with that method's exact parameter types and then invoke. Login and account
 * switch are wrapped in a TokenListener. The token it keeps is later posted by requestIdsOauth,
 * with the app secret, to the backend's oauth path. Calls not overridden here keep ApiPlugin's
 * behaviour.
 */
package com.dornero.android.joint.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.s1.lib.internal.RequestCallback;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The u96 channel: each call goes by reflection to the u96Sdk method of the same purpose.
 */
public class ApiU96 extends ApiPlugin {

	/** The token of the last login or account switch, sent to the backend by requestIdsOauth. */
	private String token;

	@Override
	String getClassName() {
		return "com.u96.idreamsky.plugin.u96Sdk";
	}

	@Override
	Class<?> getSonClass() {
		return ApiU96.class;
	}

	@Override
	public void initialize(Context context, Map<String, Object> extraParams, PluginResultListener listener) {
		invoke(getDeclaredMethod("init", Context.class, PluginResultListener.class), context, listener);
	}

	@Override
	public void requestIdsOauth(String app_secret, RequestCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// token comes from the last OK login or account switch, so this call must follow one.
		params.put("token", token);
		params.put("app_secret", app_secret);
		requestOauth("POST", "oauth", params, listener);
	}

	@Override
	public void showLoginView(Context context, Map<String, Object> extraParams, PluginResultListener listener) {
		// The looked-up login takes an Activity, so the context passed in should be one.
		invoke(getDeclaredMethod("login", Activity.class, PluginResultListener.class), context,
				new TokenListener(listener));
	}

	@Override
	public void logout(Context context, PluginResultListener listener) {
		invoke(getDeclaredMethod("changeAccount", Activity.class, PluginResultListener.class), context,
				new TokenListener(listener));
	}

	/**
	 * extraParams holds "order_id", "server_id", "product_name" and the float "amount".
	 */
	@Override
	public void showChargePage(Activity context, Map<String, Object> extraParams, PluginResultListener iListener) {
		// amount is unboxed as a Float, so it must have been put in as a float, as Skynet does.
		// Math.round then gives the int that pay takes: 5.6f becomes 6 and 5.4f becomes 5.
		invoke(getDeclaredMethod("pay", Activity.class, String.class, String.class, String.class, int.class,
				PluginResultListener.class), context, extraParams.get("order_id"), extraParams.get("server_id"),
				extraParams.get("product_name"), Math.round((Float) extraParams.get("amount")), iListener);
	}

	@Override
	public void exit(Context context, PluginResultListener listener) {
		invoke(getDeclaredMethod("exit", Context.class, PluginResultListener.class), context, listener);
	}

	@Override
	public void onPause(Context context) {
		invoke(getDeclaredMethod("onPause", Context.class), context);
	}

	@Override
	public void onRestart(Context context) {
		invoke(getDeclaredMethod("onRestart", Context.class), context);
	}

	@Override
	public void setExtraBundle(Bundle bundle) {
		invoke(getDeclaredMethod("setExtraBundle", Bundle.class), bundle);
	}

	@Override
	public int getPaymentMethod() {
		return 0;
	}

	/**
	 * Keeps the token that a successful login or account switch reports, then passes the result on.
	 */
	private class TokenListener implements PluginResultListener {
		private final PluginResultListener listener;

		TokenListener(PluginResultListener listener) {
			this.listener = listener;
		}

		@Override
		public void onHandlePluginResult(PluginResult result) {
			if (result.getStatus() == PluginResult.Status.OK) {
				// On OK the message is the token. A cancel or an error keeps the previous token.
				token = result.getMessage();
			}
			// The wrapped listener gets every status, and only after the token is stored, so a
			// requestIdsOauth started from it sees the new token.
			listener.onHandlePluginResult(result);
		}
	}
}
