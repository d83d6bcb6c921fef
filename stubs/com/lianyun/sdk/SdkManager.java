// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code. Sign-in answers with the
// account that a run or test hands it through signInAs, else it cancels; billing answers unpaid unless
// a test calls answerPaid(true); exit asks in a dialog; the float view is a plain labelled square.
package com.lianyun.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lianyun.sdk.alipay.GameSDKPayListener;
import com.lianyun.sdk.alipay.LoginListener;
import com.lianyun.sdk.bean.User;
import com.lianyun.sdk.listener.EditListener;

public class SdkManager {

	private static final String TAG = "SdkManager";
	/** The float view that assitiveTouch adds to the game's activity. */
	public static View fl;
	private static int gameId;
	private static int channelId;
	private static User nextAccount;
	private static User signedIn;
	private static boolean paid;
	/** What the last gamePay was asked to charge, for a run or test to read. */
	public static Bundle lastPayment;

	/** Hands the account that the next sign-in answers with. */
	public static void signInAs(User account) {
		nextAccount = account;
	}

	/** Makes gamePay answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void setId(Context context, int game, int channel) {
		gameId = game;
		channelId = channel;
		Log.i(TAG, "setId gameId=" + gameId + ", channelId=" + channelId);
	}

	public static void intoSplashActivity(Activity activity, LoginListener listener) {
		signedIn = nextAccount;
		nextAccount = null;
		if (signedIn == null) {
			listener.onLoginCancelled();
		} else {
			Log.i(TAG, "signed in " + signedIn.getUser_name() + " to game " + gameId + " on channel " + channelId);
			listener.onLoginSucess(signedIn);
		}
	}

	/** Signs the current account off and opens the sign-in for another. */
	public static void logoffUser(Activity activity, LoginListener listener) {
		Log.i(TAG, "signed off " + (signedIn == null ? null : signedIn.getUser_name()));
		intoSplashActivity(activity, listener);
	}

	public static void gamePay(Activity activity, String userName, int userId, int serverId, int money,
			String productName, String roleName, String orderId, GameSDKPayListener listener) {
		lastPayment = new Bundle();
		lastPayment.putString("userName", userName);
		lastPayment.putInt("userId", userId);
		lastPayment.putInt("serverId", serverId);
		lastPayment.putInt("money", money);
		lastPayment.putString("productName", productName);
		lastPayment.putString("roleName", roleName);
		lastPayment.putString("orderId", orderId);
		Log.i(TAG, "gamePay " + lastPayment + (paid ? " paid" : " unpaid"));
		if (paid) listener.onPaySuccess();
		else listener.onPayCancel();
	}

	public static void exit(Context context, int serverId, String serverName, String roleName,
			final EditListener listener) {
		new AlertDialog.Builder(context)
				.setTitle("退出游戏")
				.setMessage(roleName + " @ " + serverName + " (" + serverId + ")")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onEditSucess();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onEditCancelled();
					}
				})
				.show();
	}

	public static void assitiveTouch(Context context) {
		TextView view = new TextView(context);
		view.setText("u96");
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(0, 120, 215));
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppConfig.open = !AppConfig.open;
				v.setBackgroundColor(AppConfig.open ? Color.rgb(230, 120, 0) : Color.rgb(0, 120, 215));
			}
		});
		((Activity) context).addContentView(view,
				new FrameLayout.LayoutParams(120, 120, Gravity.TOP | Gravity.START));
		fl = view;
		AppConfig.xf_isshow = true;
	}
}
