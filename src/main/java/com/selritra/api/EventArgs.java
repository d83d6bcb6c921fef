package com.selritra.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The string data that goes with a call between the game and the activity.
 */
public class EventArgs {

	private final Map<String, String> data;

	public EventArgs(Map<String, String> data) {
		this.data = new HashMap<String, String>(data);
	}

	/** The value under key, or null when there is none. */
	public String getEventData(String key) {
		return data.get(key);
	}
}
