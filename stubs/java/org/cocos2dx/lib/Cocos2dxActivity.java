/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is a host that cannot be had here).
 * It gives the game activity a content view holding the GL view stand-in, and runs the events
 * queued for the GL thread at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxGLSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		glView = new Cocos2dxGLSurfaceView(this);
		frame.addView(glView);
		setContentView(frame);
	}

	public static Cocos2dxGLSurfaceView getGLView() {
		return glView;
	}

	/**
	 * Cocos2d-x runs this later, on its GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		glView.queueEvent(runnable);
	}
}
