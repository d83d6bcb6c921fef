/*
 * Turns the channel SDK's payment outcome into a plugin result. Success prints a line and reports
 * OK, and cancellation prints a line and reports CANCEL. Neither result carries order data, and a
 * null listener is skipped.
 */
package com.u96.idreamsky.plugin;

import com.lianyun.sdk.alipay.GameSDKPayListener;
import com.s1.lib.plugin.PluginResult;
import com.s1.lib.plugin.PluginResultListener;

final class PayCallback implements GameSDKPayListener {
    final u96Sdk sdk;
    final PluginResultListener listener;

    PayCallback(final u96Sdk sdk, final PluginResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void onPaySuccess() {
        System.out.println("支付成功");
        if (listener != null) {
            listener.onHandlePluginResult(new PluginResult(PluginResult.Status.OK));
        }
    }

    @Override
    public final void onPayCancel() {
        System.out.println("支付取消");
        if (listener != null) listener.onHandlePluginResult(new PluginResult(PluginResult.Status.CANCEL));
    }
}
