package com.selritra.api;

import java.util.Collections;

public interface IEventsHandler {

	void onEvent(EventArgs eventArgs);

	/**
	 * An event that the device raises, such as the screen going on or off; "action" names it.
	 */
	class EventArgs extends com.selritra.api.EventArgs {

		public EventArgs(String action) {
			super(Collections.singletonMap("action", action));
		}
	}
}
