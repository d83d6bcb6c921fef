/*
 * Routes the game's channel calls to the one plugin that ApiPlugin.getInstace() returns, and adds
 * the backend steps around them. initialize must run first: it stores the settings that
 * showChargePage and the login path read, and it reports the plugin's init result to whatever
 * InitListener is set at that time. showLoginView and logout hand a UserLogin to the plugin, and
 * that UserLogin trades a successful channel login at the backend for a user Bundle.
 * showChargePage posts an order on the shared executor, then opens the charge page on the activity
 * last given to setApiCurrentContext.
 */
package com.dornero.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dornero.android.joint.api.ApiPlugin;
import com.dornero.android.joint.api.OauthRequestTask;
import com.s1.lib.internal.RequestCallback;
import com.s1.lib.internal.ThreadPool;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game's entry to the channel layer: each call goes to the plugin that ApiPlugin.getInstace()
 * picks, and logins and orders go through the backend.
 */
public class Skynet {

	private static final String TAG = "Skynet";
	/** The codes LoginListener.onCallBack gets for a login that brings no user. */
	public static final int LOGIN_CANCELLED = 1;
	public static final int LOGIN_FAILED = 2;
	public static final int LOGGED_OUT = 3;

	/**
	 * Set by initialize. showChargePage and UserLogin read it with no null check, so both need
	 * initialize to have run.
	 */
	private static SkynetSettings settings;
	private static InitListener initListener;
	private static LoginListener loginListener;
	/**
	 * Set only by setApiCurrentContext. The charge page opens on it, so it must be set before an
	 * order succeeds.
	 */
	private static Activity currentActivity;

	public interface InitListener {
		void onSuccess();

		void onError(String msg);
	}

	public interface LoginListener {
		void onCallBack(int statusCode);

		void onUserLoggedIn(Bundle user);
	}

	public interface OnCallBack {
		void onComplete();
	}

	public interface ChargeCallback {
		void onOrderCreated(String extraInfo, String serverId, String orderId);

		void onChargePageFinished();
	}

	public static void setInitListener(InitListener listener) {
		initListener = listener;
	}

	public static void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public static void initialize(Context context, SkynetSettings skynetSettings) {
		settings = skynetSettings;
		ApiPlugin.getInstace().initialize(context, new HashMap<String, Object>(), new PluginResultListener() {
			@Override
			public void onHandlePluginResult(PluginResult result) {
				// The listener is read when the result arrives, so it must be set before then or
				// the result is dropped.
				if (initListener == null) return;
				if (result.getStatus() == PluginResult.Status.OK) initListener.onSuccess();
				else initListener.onError(result.getMessage());
			}
		});
	}

	/** Keeps the activity that the charge page opens on. */
	public static void setApiCurrentContext(Activity context) {
		currentActivity = context;
		ApiPlugin.getInstace().setApiCurrentContext(context);
	}

	public static void showLoginView(Context context, String extra) {
		// UserLogin reports a cancel here as LOGIN_CANCELLED, while the same cancel through logout
		// reports LOGGED_OUT.
		ApiPlugin.getInstace().showLoginView(context, new HashMap<String, Object>(), new UserLogin(LOGIN_CANCELLED));
	}

	/** Switches the account: a new one logs in as after showLoginView, none reports LOGGED_OUT. */
	public static void logout(Context context) {
		ApiPlugin.getInstace().logout(context, new UserLogin(LOGGED_OUT));
	}

	/**
	 * Has the backend create an order for extraInfo, then opens the channel's charge page with the
	 * same order and the order_id the backend gave it.
	 */
	public static void showChargePage(final String extraInfo, final String serverId, final float amount,
			final String productName, final ChargeCallback callback) {
		// The same map goes to the backend and then, with order_id added, to the charge page.
		// amount is boxed as a Float because ApiU96.showChargePage casts it back to one.
		final HashMap<String, Object> order = new HashMap<String, Object>();
		order.put("app_key", settings.getAppKey());
		order.put("extra_info", extraInfo);
		order.put("server_id", serverId);
		order.put("amount", amount);
		order.put("product_name", productName);
		ThreadPool.getExecutor().execute(new OauthRequestTask(ApiPlugin.getInstace(), "POST", "order", order,
				new RequestCallback() {
					@Override
					public void onSuccess(JSONObject reply) {
						// optString gives "" when the reply has no order_id, and the order still
						// goes on to the charge page with that value.
						String orderId = reply.optString("order_id");
						// The game hears of the order before the charge page opens.
						callback.onOrderCreated(extraInfo, serverId, orderId);
						order.put("order_id", orderId);
						ApiPlugin.getInstace().showChargePage(currentActivity, order, new PluginResultListener() {
							@Override
							public void onHandlePluginResult(PluginResult result) {
								Log.i(TAG, "charge page finished: " + result.getStatus());
								// Called for OK, CANCEL and ERROR alike. Together with onFail,
								// this means an order that gets this far ends with
								// onChargePageFinished whatever the page's status.
								callback.onChargePageFinished();
							}
						});
					}

					@Override
					public void onFail(Exception error) {
						Log.e(TAG, "order not created: " + error);
						// A failed order never reaches the charge page. The game gets
						// onChargePageFinished without any onOrderCreated.
						callback.onChargePageFinished();
					}
				}));
	}

	public static void exit(Context context, final OnCallBack callBack) {
		ApiPlugin.getInstace().exit(context, new PluginResultListener() {
			@Override
			public void onHandlePluginResult(PluginResult result) {
				// Only an OK result reaches callBack; any other status ends the exit without a
				// call.
				if (result.getStatus() == PluginResult.Status.OK) callBack.onComplete();
			}
		});
	}

	public static void setExtraBundle(Bundle bundle) {
		ApiPlugin.getInstace().setExtraBundle(bundle);
	}

	public static void onResume(Context context) {
		ApiPlugin.getInstace().onResume(context);
	}

	public static void onPause(Context context) {
		ApiPlugin.getInstace().onPause(context);
	}

	public static void onStop(Context context) {
		ApiPlugin.getInstace().onStop(context);
	}

	public static void onRestart(Context context) {
		ApiPlugin.getInstace().onRestart(context);
	}

	public static void onDestroy(Context context) {
		ApiPlugin.getInstace().onDestroy(context);
	}

	/**
	 * Turns a login or account switch into the backend's user for LoginListener.onUserLoggedIn, or
	 * into a code for onCallBack: noUserCode when the player cancels, LOGIN_FAILED on an error.
	 */
	private static class UserLogin implements PluginResultListener, RequestCallback {
		private final int noUserCode;

		UserLogin(int noUserCode) {
			this.noUserCode = noUserCode;
		}

		@Override
		public void onHandlePluginResult(PluginResult result) {
			if (result.getStatus() == PluginResult.Status.OK) {
				// The channel login succeeded. The backend now checks it with the app secret and
				// answers this same object through onSuccess or onFail.
				ApiPlugin.getInstace().requestIdsOauth(settings.getAppSecret(), this);
			} else {
				// Only CANCEL maps to noUserCode; ERROR or any other non-OK status gives
				// LOGIN_FAILED.
				loginListener.onCallBack(result.getStatus() == PluginResult.Status.CANCEL ? noUserCode : LOGIN_FAILED);
			}
		}

		@Override
		public void onSuccess(JSONObject reply) {
			Bundle user = new Bundle();
			// optString turns a missing field into "", so the Bundle always holds all three keys.
			user.putString("open_id", reply.optString("open_id"));
			user.putString("session_id", reply.optString("session_id"));
			user.putString("game_id", reply.optString("game_id"));
			loginListener.onUserLoggedIn(user);
		}

		@Override
		public void onFail(Exception error) {
			Log.e(TAG, "oauth failed: " + error);
			loginListener.onCallBack(LOGIN_FAILED);
		}
	}
}
