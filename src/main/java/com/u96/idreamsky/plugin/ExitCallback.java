/*
 * Adapts the channel SDK's exit listener: a confirmed exit reports OK to the plugin listener when
 * one was given, while a cancelled exit only prints to standard output and reports nothing.
 */
package com.u96.idreamsky.plugin;

import com.lianyun.sdk.listener.EditListener;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

final class ExitCallback implements EditListener {
    final u96Sdk sdk;
    final PluginResultListener listener;

    ExitCallback(final u96Sdk sdk, final PluginResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void onEditSucess() {
        System.out.println("退出成功了");
        if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
    }

    @Override
    public final void onEditCancelled() {
        System.out.println("退出取消");
    }
}
