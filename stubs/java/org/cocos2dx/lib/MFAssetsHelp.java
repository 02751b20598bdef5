/*
 * Stand-in for the engine's asset helper: the storage checks that the game calls.
 */
package org.cocos2dx.lib;

import android.os.Environment;

import java.io.File;

public class MFAssetsHelp {
	public static boolean CheckSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes of the folder's file system. */
	public static long getDirFreeMemory(String path) {
		return new File(path).getUsableSpace();
	}
}
