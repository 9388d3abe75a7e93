/*
 * Robolectric tests that start QQRestaurant, take its GL view, and read the renderer from the
 * view's private mRenderer field. The tests drive the renderer by calling onSurfaceChanged and
 * onDrawFrame themselves with a null GL object, and send touch events through the view. After the
 * first frame and six more, the renderer compares the surface with the display. A mismatch shows a
 * prompt, stops the frame count and sets mTestScreenResolution. A match keeps counting frames.
 */
package com.tencent.game.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tencent.game.qqrestaurant.QQRestaurant;
import com.tencent.game.qqrestaurant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class m3eActivityTest {
	private QQRestaurant activity;
	private m3eGLSurfaceView view;
	private m3eRenderer renderer;

	@Before
	public void launch() {
		// The field is static and the prompt tests leave it true, which stops frames from being
		// counted. Resetting it lets each test draw.
		m3eRenderer.mTestScreenResolution = false;
		activity = Robolectric.buildActivity(QQRestaurant.class).setup().get();
		view = activity.findViewById(R.id.glsurfaceview);
		renderer = ReflectionHelpers.getField(view, "mRenderer");
	}

	/** The game's start: the activity comes up, the surface is sized, frames are drawn, the view is touched. */
	@Test
	public void launchShowsTheGameAndJoinsTheHelpers() {
		assertNotNull(renderer);
		assertNotNull(activity.mHandler);
		assertSame(activity, ReflectionHelpers.getField(m3eAJHelper.getInstance(), "context"));
		assertSame(activity, ReflectionHelpers.getField(m3eHttpHelper.getInstance(), "mActivity"));

		renderer.onSurfaceChanged(null, 320, 480);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		// The first frame sets mInitialed.
		assertTrue((Boolean) ReflectionHelpers.getField(renderer, "mInitialed"));
	}

	@Test
	public void touchesAreHandedOnAndConsumed() {
		renderer.mbTouched = false;
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0)));
		// A press alone leaves mbTouched false. A move sets it.
		assertFalse(renderer.mbTouched);
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 3, 4, 0)));
		assertTrue(renderer.mbTouched);
		// Every action is consumed, since dispatchTouchEvent returns true each time.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3, 4, 0)));
	}

	/** Sizes the surface, then draws the first frame and six rendered ones, so the check has run. */
	private long drawUntilChecked(int surfaceWidth, int surfaceHeight) {
		renderer.onSurfaceChanged(null, surfaceWidth, surfaceHeight);
		renderer.onDrawFrame(null);
		assertTrue((Boolean) ReflectionHelpers.getField(renderer, "mInitialed"));
		for (int i = 0; i < 6; i++)
			renderer.onDrawFrame(null);
		// Runs the main looper so that any prompt message sent to the activity's handler is
		// handled and its dialog shown.
		shadowOf(Looper.getMainLooper()).idle();
		// The first frame is not counted, so a surface matching the display gives 6 here.
		return ReflectionHelpers.getField(renderer, "mFrameCount");
	}

	private void assertPromptClosesGame(int surfaceWidth, int surfaceHeight, int messageId) {
		long frames = drawUntilChecked(surfaceWidth, surfaceHeight);
		assertTrue(m3eRenderer.mTestScreenResolution);
		renderer.onDrawFrame(null);
		// Once the prompt is up, a further frame leaves mFrameCount unchanged.
		assertEquals(frames, (long) ReflectionHelpers.getField(renderer, "mFrameCount"));

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.dlgTitlePrompt), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(messageId),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals(activity.getString(R.string.btnOK), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing OK is enough to end the game.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void screenLargerThanTheSurfaceIsPromptedAndClosesTheGame() {
		// A 10 by 10 surface is smaller than the display, so the prompt says the screen is larger.
		assertPromptClosesGame(10, 10, R.string.screenLarger);
	}

	@Test
	public void screenSmallerThanTheSurfaceIsPromptedAndClosesTheGame() {
		// A 10000 by 10000 surface is bigger than the display, so the prompt says the screen is
		// smaller.
		assertPromptClosesGame(10000, 10000, R.string.screenSmaller);
	}

	@Test
	public void screenOfTheSurfaceSizeKeepsRendering() {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		long frames = drawUntilChecked(dm.widthPixels, dm.heightPixels);
		assertEquals(6, frames);
		// The flag stays false, so the next frame is counted and the count becomes 7.
		assertFalse(m3eRenderer.mTestScreenResolution);
		renderer.onDrawFrame(null);
		assertEquals(7L, (long) ReflectionHelpers.getField(renderer, "mFrameCount"));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
