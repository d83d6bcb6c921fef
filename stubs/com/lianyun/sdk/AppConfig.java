// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code: the float view's state.
package com.lianyun.sdk;

import android.content.Context;

public class AppConfig {

	/** True once assitiveTouch has shown the float view. */
	public static boolean xf_isshow;
	/** True while the player has the float view's menu open (a tap opens it, the next closes it). */
	static boolean open;

	public static boolean isOpen(Context context) {
		return open;
	}
}
