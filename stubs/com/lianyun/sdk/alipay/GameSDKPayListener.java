// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code: a payment's outcome.
package com.lianyun.sdk.alipay;

public interface GameSDKPayListener {

	void onPaySuccess();

	void onPayCancel();
}
