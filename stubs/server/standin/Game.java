/*
 * Runs the game under Robolectric (the Android host here) with the stand-ins up: used by the start
 * command (StartGame) and by the tests.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnerex.immortalKing.obt.KingII2XMF;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public final class Game {
	/** Starts the platform stand-in and KingII2XMF through create, start and resume. */
	public static ActivityController<KingII2XMF> start() throws IOException {
		PlatformServer.start();
		PushServer.start();
		ActivityController<KingII2XMF> controller = Robolectric.buildActivity(KingII2XMF.class).setup();
		idle();
		return controller;
	}

	/** Runs what is due on the UI thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the UI thread until the condition holds, for ten seconds at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}
}
