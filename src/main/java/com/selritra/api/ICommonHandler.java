package com.selritra.api;

public interface ICommonHandler {

	/** @return true when the channel offers an account switch */
	boolean isAccountManager();

	boolean needShowUserCenter();

	boolean needShowCustomTopupView();

	void showUserCenter();

	void setFloatBtnVisible(boolean visible);

	void showExitDlg();

	void onExit(EventArgs eventArgs);

	void onExitCanceled(EventArgs eventArgs);
}
