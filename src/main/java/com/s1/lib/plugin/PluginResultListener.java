/*
 * The callback through which a channel plugin reports each PluginResult.
 */
package com.s1.lib.plugin;

public interface PluginResultListener {

	void onHandlePluginResult(PluginResult result);
}
