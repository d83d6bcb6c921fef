package com.morningglory.shell;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game shell's settings, read once from config.properties on the class path, so they can be
 * read before any Context exists.
 */
public class Config {

	private static Config instance;
	private final Properties properties = new Properties();
	public final int QD_Code1;
	public final int QD_Code2;
	public final String Game_Key;

	private Config() {
		try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
			properties.load(in);
		} catch (IOException | NullPointerException e) {
			throw new RuntimeException("config.properties cannot be read", e);
		}
		QD_Code1 = Integer.parseInt(getString("QD_Code1", "0"));
		QD_Code2 = Integer.parseInt(getString("QD_Code2", "0"));
		Game_Key = getString("Game_Key", "");
	}

	public static synchronized Config instance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public String getString(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
