package com.s1.lib.config;

public class Config {

	/** Turns on the plugins' debug log lines. */
	public static final boolean DEBUG = true;
}
