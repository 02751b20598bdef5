/*
 * Stand-in for the Cocos2d-x GL view: draws nothing and runs each queued event at once.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	/**
	 * GLSurfaceView runs it later, on its render thread.
	 */
	public void queueEvent(Runnable event) {
		event.run();
	}
}
