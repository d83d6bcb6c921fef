/*
 * Bridges the channel SDK's login listener to a plugin listener. On success it stores the user's
 * name and id on the shared u96Sdk, where pay later reads them, and reports OK with a token;
 * cancellation reports CANCEL.
 */
package com.u96.idreamsky.plugin;

import com.lianyun.sdk.alipay.LoginListener;
import com.lianyun.sdk.bean.User;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

final class LoginCallback implements LoginListener {
    final u96Sdk sdk;
    final PluginResultListener listener;

    LoginCallback(final u96Sdk sdk, final PluginResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void onLoginSucess(User user) {
        sdk.userName = user.getUser_name();
        sdk.userId = user.getUser_id();
        // Joins user id and session id with a hyphen, e.g. id 42 and session abc give 42-abc.
        String token = sdk.userId + "-" + user.getSession_id();
        if (listener != null)
            listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK, token));
    }

    @Override
    public final void onLoginCancelled() {
        if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
    }
}
