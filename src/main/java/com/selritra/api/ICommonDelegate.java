package com.selritra.api;

public interface ICommonDelegate {

	void showToast(String text, int duration);

	/** Shows a wait view that closes after that many seconds, or at hideWaitView. */
	void showWaitView(int seconds);

	void hideWaitView();
}
