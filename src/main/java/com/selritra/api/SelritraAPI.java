/*
 * Static registry that joins the game's side to the shell's side. The four handlers and two
 * delegates are plain static fields with no locking. Each getter returns null until its setter
 * runs, and a later set replaces the earlier value for every caller. BaseActivity sets both
 * delegates in onCreate. ScreenObserverService and BaseActivity.login read the events and login
 * handlers only at the moment they fire, so a later replacement takes effect at once.
 */
package com.selritra.api;

/**
 * Where the game finds the activity's handlers and the shell's delegates.
 */
public class SelritraAPI {

	private static ILoginHandler loginHandler;
	private static ICommonHandler commonHandler;
	private static IEventsHandler eventsHandler;
	private static IPayHandler payHandler;
	private static ILoginDelegate loginDelegate;
	private static ICommonDelegate commonDelegate;

	public static ILoginHandler getLoginHandler() {
		return loginHandler;
	}

	public static void setLoginHandler(ILoginHandler handler) {
		loginHandler = handler;
	}

	public static ICommonHandler getCommonHandler() {
		return commonHandler;
	}

	public static void setCommonHandler(ICommonHandler handler) {
		commonHandler = handler;
	}

	public static IEventsHandler getEventsHandler() {
		return eventsHandler;
	}

	public static void setEventsHandler(IEventsHandler handler) {
		eventsHandler = handler;
	}

	public static IPayHandler getPayHandler() {
		return payHandler;
	}

	public static void setPayHandler(IPayHandler handler) {
		payHandler = handler;
	}

	public static ILoginDelegate getLoginDelegate() {
		return loginDelegate;
	}

	public static void setLoginDelegate(ILoginDelegate delegate) {
		loginDelegate = delegate;
	}

	public static ICommonDelegate getCommonDelegate() {
		return commonDelegate;
	}

	public static void setCommonDelegate(ICommonDelegate delegate) {
		commonDelegate = delegate;
	}
}
