/*
 * Robolectric tests that call m3eAJHelper as the engine would and check the lines logged under the
 * "AppleJuice" tag. Each test starts the game activity, so the helper has a context. It then
 * clears the log, so only lines from the test's own calls are compared.
 */
package com.tencent.game.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.game.qqrestaurant.QQRestaurant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The engine's calls on m3eAJHelper, as they reach the AppleJuice stand-in. */
@RunWith(RobolectricTestRunner.class)
public class m3eAJHelperTest {
	/**
	 * The helper is a singleton, so its state carries over from one test to the next.
	 */
	private final m3eAJHelper helper = m3eAJHelper.getInstance();

	@Before
	public void launch() {
		Robolectric.buildActivity(QQRestaurant.class).setup();
		ShadowLog.clear();
	}

	private static List<String> appleJuiceLog() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppleJuice"))
			lines.add(item.msg);
		return lines;
	}

	@Test
	public void signInAndSignOutRunThroughBothHandlers() {
		helper.AJLaunch();
		helper.AJLogout();
		// Nothing is logged yet, because both calls only post messages. The lines appear once the
		// main looper runs them.
		assertEquals(0, appleJuiceLog().size());
		shadowOf(Looper.getMainLooper()).idle();
		// Sign-in passes 2110977 and 5 as its two arguments. The order of the lines matches the
		// order of the calls.
		assertEquals(List.of("LaunchAuthView 2110977 5", "Logout"), appleJuiceLog());
	}

	@Test
	public void gameLogReordersArgumentsAndKeepsValuesUnderItsHandle() {
		int handle = helper.AJStartLog(7001, 2, 3);
		int other = helper.AJStartLog(7002, 1, 1);
		helper.AJAddLogInt(handle, 42);
		helper.AJAddLogString(other, "elsewhere");
		helper.AJAddLogString(handle, "dish");
		helper.AJEndLog(handle);
		// AJStartLog(7001, 2, 3) arrives as StartLog 2 3 7001, so the first argument becomes the
		// log id and the other two keep their order. Each handle keeps only the values added under
		// it.
		assertEquals(List.of(
				"StartLog 2 3 7001 -> " + handle,
				"StartLog 1 1 7002 -> " + other,
				"AddInt 42 " + handle,
				"AddString elsewhere " + other,
				"AddString dish " + handle,
				"EndLog " + handle + " [42, dish]"), appleJuiceLog());
		// The handles come from a counter that goes up by one on every StartLog, so the two calls
		// get consecutive handles.
		assertEquals(handle + 1, other);
	}

	@Test
	public void microblogUidsArriveAsTheSameLongs() {
		helper.AJAddListenMicroblog(new int[] {10001, Integer.MAX_VALUE, -5});
		helper.AJGetFollowStatusStatus(new int[] {20002});
		helper.AJAddListenMicroblog(new int[0]);
		helper.AJGetFollowStatusStatus(new int[0]);
		// Each int becomes a long of the same value, including Integer.MAX_VALUE and negatives.
		// Empty arrays are passed on as empty arrays.
		assertEquals(List.of(
				"AddListenMicroblog [10001, 2147483647, -5]",
				"GetFollowStatusStatus [20002]",
				"AddListenMicroblog []",
				"GetFollowStatusStatus []"), appleJuiceLog());
	}

	@Test
	public void versionCheckReachesTheApplicationService() {
		helper.AJCheckApplicationVersion();
		// The line is checked without idling the looper, because the call is logged at once.
		assertEquals(List.of("CheckApplicationVersion"), appleJuiceLog());
	}
}
