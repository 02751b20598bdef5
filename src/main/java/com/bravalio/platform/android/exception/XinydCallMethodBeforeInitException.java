/*
 * A checked exception with an optional message; Xinyd.xinydOnActivityResult declares it, and
 * PurchaseActivity catches it and prints its stack trace.
 */
package com.bravalio.platform.android.exception;

public class XinydCallMethodBeforeInitException extends Exception {
	private static final long serialVersionUID = 1L;

	public XinydCallMethodBeforeInitException() {
		super();
	}

	public XinydCallMethodBeforeInitException(String message) {
		super(message);
	}
}
