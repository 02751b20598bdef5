package com.evrabex.service.push;

/**
 * Hears how a push request ended; MFHttpConnect calls exactly one of the two, on its worker
 * thread.
 */
public interface MFHttpRequestListener {
	/**
	 * Runs off the UI thread, so views need a post back first.
	 */
	void requestFinish(String result);

	void requestError(String error);
}
