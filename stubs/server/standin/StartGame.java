/*
 * The start command's entry (README): launches KingII2XMF under Robolectric, the Android host
 * here, with the stand-ins running, and prints what happened.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bravalio.platform.android.Constant;
import com.obnerex.immortalKing.obt.KingII2XMF;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ActivityController<KingII2XMF> game = Game.start();
		ViewGroup content = game.get().findViewById(android.R.id.content);
		System.out.println("start: KingII2XMF resumed, content views: " + content.getChildCount() + " (game view and splash)");
		// waitFor polls for up to ten seconds and its result is not checked, so the next line
		// itself reports whether startup arrived.
		Game.waitFor(() -> !PlatformServer.calls("startup").isEmpty());
		System.out.println("start: SDK initialised " + Constant.isInitFinished + " for platform " + Constant.platformID
				+ " at " + Constant.platformURL + ", startup reached the platform: " + !PlatformServer.calls("startup").isEmpty());
		// Advances the main looper's clock by five seconds, running the delayed UI tasks that fall
		// due in that span without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("start: after 5 seconds, content views: " + content.getChildCount() + " (splash gone)");
		game.pause().stop().destroy();
		PlatformServer.stop();
	}
}
