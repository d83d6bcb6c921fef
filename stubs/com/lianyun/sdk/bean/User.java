// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code: the signed-in account.
package com.lianyun.sdk.bean;

public class User {

	private final int user_id;
	private final String user_name;
	private final String session_id;

	public User(int user_id, String user_name, String session_id) {
		this.user_id = user_id;
		this.user_name = user_name;
		this.session_id = session_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getSession_id() {
		return session_id;
	}
}
