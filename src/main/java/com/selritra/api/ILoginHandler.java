package com.selritra.api;

/**
 * What the game asks of the channel for logins, and what the login server's reply raises.
 */
public interface ILoginHandler {

	void onLogin(EventArgs eventArgs);

	void onAccountManage(EventArgs eventArgs);

	void onLoginCompleted(EventArgs eventArgs);

	void onLoginError(EventArgs eventArgs);

	void onEnterGame(String serverId);

	void logout();
}
