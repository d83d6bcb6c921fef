package com.dornero.android;

/**
 * The game's keys at the backend: the app key names it with its orders, the app secret proves a login.
 */
public class SkynetSettings {

	private final String appKey;
	private final String appSecret;

	public SkynetSettings(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}
}
