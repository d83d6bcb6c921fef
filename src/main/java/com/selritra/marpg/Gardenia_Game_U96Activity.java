/*
 * Connects the game shell to the Skynet SDK for initialization, login, exit and charging, and
 * forwards the results to SelritraAPI. onCreate registers the init listener, starts Skynet with
 * keys from Config and installs this activity as the login, common, events and pay handler.
 * SelritraAPI calls to log in lead to login(), which shows Skynet's login view; the SDK's login
 * callback then passes the user's credentials back to SelritraAPI. onLoginCompleted stores the
 * server and player identity, which showExitDlg and onPay read later, so those depend on a
 * completed login.
 */
package com.selritra.marpg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.gardenia.util.AndroidUrlBase64;
import com.selritra.api.ICommonHandler;
import com.selritra.api.IEventsHandler;
import com.selritra.api.ILoginHandler;
import com.selritra.api.IPayHandler;
import com.selritra.api.SelritraAPI;
import com.morningglory.shell.BaseActivity;
import com.morningglory.shell.Config;
import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Gardenia_Game_U96Activity extends BaseActivity implements ILoginHandler, ICommonHandler, IEventsHandler, IPayHandler {

	/**
	 * Both keys default to an empty string when the Config key is absent, and they are passed
	 * unchanged to SkynetSettings in onCreate.
	 */
	private final String appKey = Config.instance().getString("QD_Property1", "");
	private final String appSecret = Config.instance().getString("QD_Property2", "");

	/**
	 * These start empty and are filled only by onLoginCompleted, so exit and pay use blanks until
	 * a login has finished.
	 */
	private String serverId = "";
	private String serverName = "";
	private String identityId = "";
	private String identityName = "";
	private String playerName = "";

	private Skynet.InitListener initListener = new Skynet.InitListener() {
		@Override
		public void onSuccess() {
			Log.e("", "初始化成功");
			// The API context is set only after a successful init; a failed init is logged and
			// nothing else happens.
			Skynet.setApiCurrentContext(Gardenia_Game_U96Activity.this);

		}

		@Override
		public void onError(String msg) {
			Log.e("", "初始化失败");
		}
	};

	private Skynet.LoginListener listener = new Skynet.LoginListener() {
		@Override
		public void onCallBack(int statusCode) {
			// 状态码为 3 时重新打开登录视图
			if (statusCode == Skynet.LOGGED_OUT) {
				// Any other status code is ignored, so only a logout brings the login view back.
				Skynet.showLoginView(Gardenia_Game_U96Activity.this, "");
			}
		}

		@Override
		public void onUserLoggedIn(Bundle user) {
			Log.i("game123", "login finish");
			// The open_id value is sent four ways: raw as userId and open_id, and URL-encoded as
			// userName.
			String userId = user.getString("open_id");
			String sessionid = user.getString("session_id");
			String gameId = user.getString("game_id");

			// 登录
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("userId", userId));
			pairs.add(new BasicNameValuePair("userName", URLEncoder.encode(userId)));
			pairs.add(new BasicNameValuePair("game_id", gameId));
			pairs.add(new BasicNameValuePair("open_id", userId));
			pairs.add(new BasicNameValuePair("sessionid", sessionid));
			pairs.add(new BasicNameValuePair("gameKey", Config.instance().getString("Game_Key", "")));

			// The wait view is hidden only after the credentials are handed to the login delegate.
			SelritraAPI.getLoginDelegate().login(pairs);
			SelritraAPI.getCommonDelegate().hideWaitView();

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is set before initialize so that the init result is caught by initListener.
		Skynet.setInitListener(initListener); // 设置初始化监听器
		Skynet.initialize(Gardenia_Game_U96Activity.this, new SkynetSettings(appKey, appSecret));
		SelritraAPI.setLoginHandler(this);
		SelritraAPI.setCommonHandler(this);
		SelritraAPI.setEventsHandler(this);
		SelritraAPI.setPayHandler(this);
	}

	@Override
	public boolean needShowUserCenter() {
		return false;
	}

	@Override
	public boolean needShowCustomTopupView() {
		return false;
	}

	@Override
	public void onEvent(IEventsHandler.EventArgs eventArgs) {

	}

	@Override
	public void onExit(com.selritra.api.EventArgs eventArgs) {

	}
	@Override
	public void onExitCanceled(com.selritra.api.EventArgs eventArgs) {

	}

	@Override
	public void showExitDlg() {
		Bundle bundle = new Bundle();
		bundle.putString("roleName", playerName);
		bundle.putString("serverId", serverId);
		// serverName is a fixed literal here, not the stored serverName field.
		bundle.putString("serverName", "乐逗");
		Skynet.setExtraBundle(bundle);
		Skynet.exit(this, new Skynet.OnCallBack() {

			@Override
			public void onComplete() {

				// Once Skynet confirms the exit, the screen listener is removed, the activity
				// finishes, the home screen is launched and the process is ended.
				getScreenObserverService().unregisterScreenListener();
				finish();

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				System.exit(0);

			}
		});
	}

	/*
	 * 是否需要账号切换
	 * 
	 * @return true:需要账号切换,false否则
	 * 
	 * @see com.selritra.api.ICommonHandler#isAccountManager()
	 */
	@Override
	public boolean isAccountManager() {
		return true;
	}

	/*
	 * @see com.selritra.api.ILoginHandler#onAccountManage(com.selritra.api.EventArgs
	 * )
	 */
	@Override
	public void onAccountManage(com.selritra.api.EventArgs eventArgs) {
		login();
	}

	@Override
	public void onLoginCompleted(com.selritra.api.EventArgs eventArg) {
		serverId = eventArg.getEventData("serverId");
		identityId = eventArg.getEventData("identityId");
		identityName = eventArg.getEventData("identityName");
		playerName = eventArg.getEventData("userName");
	}

	@Override
	public void onLogin(com.selritra.api.EventArgs eventArgs) {
		login();
	}

	@Override
	public void onEnterGame(String serverId) {
	}

	@Override
	public void onLoginError(com.selritra.api.EventArgs eventArgs) {
		// On a login error the wait view is shown with argument 3 and the login view is opened
		// again, so a failure leads straight into another attempt.
		SelritraAPI.getCommonDelegate().showWaitView(3);
		login();
	}

	@Override
	public void setFloatBtnVisible(boolean visible) {

	}

	@Override
	public void showUserCenter() {

	}

	private void login() {
		// The listener is reset on every call, so each login view reports to the same listener.
		Skynet.setLoginListener(listener);
		Skynet.showLoginView(this, "");
	}

	@Override
	public void logout() {
		Skynet.logout(Gardenia_Game_U96Activity.this);
	}

	@Override
	protected void onResume() {
		// Each lifecycle override calls super first and then forwards the same event to Skynet.
		super.onResume();
		Skynet.onResume(Gardenia_Game_U96Activity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Skynet.onPause(Gardenia_Game_U96Activity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Skynet.onStop(Gardenia_Game_U96Activity.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Skynet.onRestart(Gardenia_Game_U96Activity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Skynet.onDestroy(Gardenia_Game_U96Activity.this);
	}

	@Override
	public void onPay(com.selritra.api.EventArgs eventArgs) {
		// The charge page opens only when the event carries a TELECOM entry; otherwise the user
		// sees a toast.
		if (eventArgs.getEventData("TELECOM") == null) {
			SelritraAPI.getCommonDelegate().showToast("当前充值功能尚未开启,感谢您的关注！",Toast.LENGTH_SHORT);
		} else {
			// get user info
			String roleName = eventArgs.getEventData("playerName");
			// 获取支付服务器发货接口
			String sNotifyGameServerUrl = SelritraAPI.getLoginDelegate().getSelectServerParam(
					Integer.valueOf(serverId), "servicesUrl");
			// Integer.valueOf throws NumberFormatException when serverId is not numeric, and it is
			// empty before onLoginCompleted runs, so paying requires a completed login.
			Log.i("game123", "serverId = " + serverId);
			Bundle bundle = new Bundle();
			bundle.putString("roleName", roleName);
			Skynet.setExtraBundle(bundle);
			// set extraInfo
			// serverId|playerId|playerName|eUrl|qd1|qd2|gameKey
			String extraInfo = "{serverId}|{playerId}|{playerName}|{eUrl}|{qd1}|{qd2}|{gameKey}";
			// Each placeholder is replaced in order. For example, serverId "12" and identityId
			// "345" give "12|345|<Base64 name>|<Base64 url>|QD_Code1|QD_Code2|Game_Key". The name
			// and URL are URL-safe Base64 so that a "|" inside them cannot break the fields.
			extraInfo = extraInfo.replace("{serverId}", serverId);
			extraInfo = extraInfo.replace("{playerId}", identityId);
			extraInfo = extraInfo.replace("{playerName}", AndroidUrlBase64.encode(roleName));
			extraInfo = extraInfo.replace("{eUrl}", AndroidUrlBase64.encode(sNotifyGameServerUrl));
			extraInfo = extraInfo.replace("{qd1}", String.valueOf(Config.instance().QD_Code1));
			extraInfo = extraInfo.replace("{qd2}", String.valueOf(Config.instance().QD_Code2));
			extraInfo = extraInfo.replace("{gameKey}", Config.instance().Game_Key);

			String productName = eventArgs.getEventData("productName");
			// Float.valueOf throws an exception when amount is missing or not numeric, before the
			// charge page is opened.
			float amount = Float.valueOf(eventArgs.getEventData("amount"));
			Skynet.showChargePage(extraInfo, serverId, amount, productName, new Skynet.ChargeCallback() {

				@Override
				public void onOrderCreated(String extraInfo, String serverId, String orderId) {
					// Both charge callbacks only log; the order id is not stored or forwarded.
					Log.i("game123", "onOrderCreated orderId = " + orderId);
				}

				@Override
				public void onChargePageFinished() {
					Log.i("game123", "onChargePageFinished");
				}
			});
		}
	}
}
