package com.dornero.android.joint;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the skynet config, read once from skynet.properties on the class path.
 */
public class JointManager {

	private static JointManager instance;
	private final Properties config = new Properties();

	private JointManager() {
		try (InputStream in = JointManager.class.getResourceAsStream("/skynet.properties")) {
			config.load(in);
		} catch (IOException | NullPointerException e) {
			throw new RuntimeException("skynet config skynet.properties cannot be read", e);
		}
	}

	public static synchronized JointManager getInstance() {
		if (instance == null) {
			instance = new JointManager();
		}
		return instance;
	}

	public String getLoginType() {
		return config.getProperty("loginType", "");
	}

	/** The backend's address, ending in '/', that request paths are appended to. */
	public String getServerUrl() {
		return config.getProperty("serverUrl", "");
	}
}
