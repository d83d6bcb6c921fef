package com.selritra.api;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The shell's service for logins: the game login server and the servers' settings.
 */
public interface ILoginDelegate {

	/** Posts pairs to the game login server; its reply raises onLoginCompleted or onLoginError. */
	void login(List<NameValuePair> pairs);

	String getSelectServerParam(int serverId, String key);
}
