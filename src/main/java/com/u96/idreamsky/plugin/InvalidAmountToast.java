/*
 * Shows a short toast on the given activity saying the top-up amount is wrong; pay hands it to
 * runOnUiThread so the toast is created on the UI thread.
 */
package com.u96.idreamsky.plugin;

import android.app.Activity;
import android.widget.Toast;

final class InvalidAmountToast implements Runnable {
    final u96Sdk sdk;
    final Activity activity;

    InvalidAmountToast(final u96Sdk sdk, final Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, "充值金额不正确", Toast.LENGTH_SHORT).show();
    }
}
