// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code: a sign-in's outcome.
package com.lianyun.sdk.alipay;

import com.lianyun.sdk.bean.User;

public interface LoginListener {

	void onLoginSucess(User user);

	void onLoginCancelled();
}
