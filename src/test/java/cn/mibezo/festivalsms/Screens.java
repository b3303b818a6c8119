/*
 * Test helpers that follow screen changes: next turns the last recorded start into a running
 * activity, and settle waits for background loading.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Moves from screen to screen the way the app starts them. */
class Screens {

	/** Starts the activity that from started last, checking that it is of the class expected. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Built from the recorded intent, so its extras reach the new activity just as they would
		// on a device.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Lets MyAsyncTask's worker finish, its result reach the main looper and the screen lay out again. */
	static void settle(Callable<Boolean> done) throws Exception {
		// Up to 200 polls 20 ms apart, about four seconds in all, idling the main looper each
		// time. It returns without failing if done never holds.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final 100 ms of looper time lets posted layout and delayed work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
