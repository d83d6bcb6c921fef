/*
 * A BroadcastReceiver for the screen going on and off that registers itself on the Context given
 * to its constructor. Each broadcast fetches SelritraAPI's events handler afresh and passes it the
 * intent's action; with no handler set, the broadcast is dropped.
 */
package com.morningglory.shell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selritra.api.IEventsHandler;
import com.selritra.api.SelritraAPI;

/**
 * Raises the screen going on and off on SelritraAPI's events handler, from its registration until
 * unregisterScreenListener.
 */
public class ScreenObserverService extends BroadcastReceiver {

	private final Context context;

	public ScreenObserverService(Context context) {
		this.context = context;
	}

	void registerScreenListener() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, filter);
	}

	public void unregisterScreenListener() {
		// Must follow registerScreenListener on the same receiver. Unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		IEventsHandler handler = SelritraAPI.getEventsHandler();
		if (handler != null) handler.onEvent(new IEventsHandler.EventArgs(intent.getAction()));
	}
}
