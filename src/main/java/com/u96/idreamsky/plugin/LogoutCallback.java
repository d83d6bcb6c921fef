/*
 * Receives the result of the account switch started in u96Sdk.changeAccount through the SDK's
 * login listener, so a successful switch acts like a fresh login. The new user's name and id
 * replace those on the shared u96Sdk, and a userId-sessionId token is reported as OK; cancellation
 * reports CANCEL.
 */
package com.u96.idreamsky.plugin;

import com.lianyun.sdk.alipay.LoginListener;
import com.lianyun.sdk.bean.User;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

final class LogoutCallback implements LoginListener {
    final u96Sdk sdk;
    final PluginResultListener listener;

    LogoutCallback(final u96Sdk sdk, final PluginResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void onLoginSucess(User user) {
        sdk.userName = user.getUser_name();
        sdk.userId = user.getUser_id();
        String token = sdk.userId + "-" + user.getSession_id();
        if (listener != null)
            listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, token));

    }

    @Override
    public final void onLoginCancelled() {
        if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
    }
}
