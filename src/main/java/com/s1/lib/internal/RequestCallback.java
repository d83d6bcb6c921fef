package com.s1.lib.internal;

import org.json.JSONObject;

/**
 * Receives the JSON reply of a backend request, or why it failed.
 */
public interface RequestCallback {

	void onSuccess(JSONObject reply);

	void onFail(Exception error);
}
