package com.s1.lib.plugin;

/**
 * The outcome a channel plugin reports: a status and, where it has one, a message such as a token.
 */
public class PluginResult {

	public enum Status {
		OK, CANCEL, ERROR
	}

	private final Status status;
	private final String message;

	public PluginResult(Status status) {
		this(status, null);
	}

	public PluginResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
