package com.selritra.api;

public interface IPayHandler {

	/**
	 * eventArgs holds "TELECOM" when paying is open, "playerName", "productName" and "amount".
	 */
	void onPay(EventArgs eventArgs);
}
