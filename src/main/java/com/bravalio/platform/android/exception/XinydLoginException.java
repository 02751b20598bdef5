/*
 * A plain checked exception that carries nothing beyond an optional message.
 */
package com.bravalio.platform.android.exception;

public class XinydLoginException extends Exception {
	private static final long serialVersionUID = 1L;

	public XinydLoginException() {
		super();
	}

	public XinydLoginException(String message) {
		super(message);
	}
}
