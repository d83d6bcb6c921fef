// Stand-in for the u96 channel SDK (com.lianyun.sdk), which is outside code: the exit dialog's outcome.
package com.lianyun.sdk.listener;

public interface EditListener {

	void onEditSucess();

	void onEditCancelled();
}
