/*
 * Stand-in for the Cocos2d-x text input view: keeps the label of the keyboard's OK button.
 */
package org.cocos2dx.lib;

public class Cocos2dxEditView {
	private static String okButtonText;

	public static void setOkButtonText(String text) {
		okButtonText = text;
	}

	public static String getOkButtonText() {
		return okButtonText;
	}
}
