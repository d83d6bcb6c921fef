/*
 * Wraps static SdkManager calls behind the methods the plugin layer looks up by name. init reads
 * game and channel ids from the app's manifest meta-data, registers them, reports OK and shows the
 * floating button. Login and account switching record the current user on this object. pay and
 * exit read role and server details from a bundle that setExtraBundle must have filled first;
 * without it they only log an error and never call the listener.
 */
package com.u96.idreamsky.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lianyun.sdk.AppConfig;
import com.lianyun.sdk.SdkManager;
import com.s1.lib.config.Config;
import com.s1.lib.internal.ProguardMethod;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

public class u96Sdk implements ProguardMethod {

    private String tag = this.getClass().getSimpleName();
    private Bundle extraBundle;
    /**
     * Package-visible so the login callbacks can set them; until a login succeeds they hold 0 and
     * null, which pay passes on unchanged.
     */
    int userId;
    String userName;

    public void init(Context context, PluginResultListener listener) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bundle.getInt yields 0 for a missing key or a non-integer value, so both ids must be
        // declared as integer meta-data.
        int channelId = appInfo.metaData.getInt("channelId");
        int gameId = appInfo.metaData.getInt("gameId");
        String msg = "init()--> channelId:" + channelId + ", gameId:" + gameId;
        if (Config.DEBUG) Log.d(tag, msg);
        SdkManager.setId(context, gameId, channelId);
        if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
        showFloatView(context);
    }

    public void login(Activity context, PluginResultListener listener) {
        Log.d(tag, "login()-->");
        SdkManager.intoSplashActivity(context, new LoginCallback(this, listener));
    }

    public void changeAccount(Activity context, PluginResultListener listener) {
        Log.d(tag, "changeAccount()-->");
        SdkManager.logoffUser(context, new LogoutCallback(this, listener));
    }

    public void pay(Activity context, String orderId, String serverId,
                    String productName, int money, PluginResultListener listener) {
        Log.d(tag, "pay()-->");
        // Only negative amounts are rejected; zero goes on to the payment call. A rejection toasts
        // on the UI thread and reports ERROR.
        if (money < 0) {
            if (context != null) context.runOnUiThread(new InvalidAmountToast(this, context));
            if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.ERROR));
        } else {
            //进行支付
            int int_serverId = Integer.parseInt(serverId);
            // serverId must be a decimal integer string: the parseInt above turns "12" into 12 and
            // throws NumberFormatException on anything else.
            final String msg =
                    "name=" + this.userName + ",id=" + this.userId + ",int_serverId=" + int_serverId + ",money=" + money + ",productName=" + productName + ",orderId=" + orderId;
            if (Config.DEBUG) Log.d(tag, msg);
            // Without an extra bundle the payment is skipped and the listener is never called.
            if (extraBundle == null) Log.e(tag, "please call setExtraBundle");
            else {
                // Null when the bundle has no roleName; it is passed to gamePay as is.
                String roleName = extraBundle.getString("roleName");
                SdkManager.gamePay(context, userName, userId, int_serverId, money, productName, roleName,
                        orderId, new PayCallback(this, listener));
            }
        }
    }

    public void exit(Context context, PluginResultListener cb) {
        if (extraBundle == null) Log.e(tag, "please call setExtraBundle");
        else {
            // Needs serverId as an int (0 if absent) plus serverName and roleName strings in the
            // bundle.
            SdkManager.exit(context, extraBundle.getInt("serverId"), extraBundle.getString("serverName"),
                    extraBundle.getString("roleName"), new ExitCallback(this, cb));
        }
    }

    public void showFloatView(Context context) {
        SdkManager.assitiveTouch(context);
    }

    public void onPause(Context context) {
        // Hides the SDK's floating view on pause unless AppConfig.isOpen reports it open.
        if (!AppConfig.isOpen(context)) SdkManager.fl.setVisibility(View.GONE);
    }

    public void onRestart(Context context) {
        // Shows the view again only when it exists and xf_isshow is set.
        if (SdkManager.fl != null && AppConfig.xf_isshow) SdkManager.fl.setVisibility(View.VISIBLE);
    }


    public void setExtraBundle(Bundle extraBundle) {
        // Merges instead of replacing: later calls overwrite keys of the same name and keep all
        // others, so role and server data can arrive in several calls.
        if (this.extraBundle == null) this.extraBundle = new Bundle();
        this.extraBundle.putAll(extraBundle);
    }
}
