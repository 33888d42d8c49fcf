/*
 * Checks on a real activity that the first screen matches the display's size and that touches come
 * back scaled into buffer pixels, each handed out once.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.sarath.framework.Input.TouchEvent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The framework: the display picks the frame buffer and the first screen; touches are scaled to it. */
public class FrameworkTest extends GameHarness {

	@Test
	public void displayPicksBufferAndFirstScreenAndTouchesArriveInBufferPixels() throws Exception {
		game = Robolectric.buildActivity(monkeyspeedway.class).create().start().visible().get();
		boolean large = renderView().getWidth() >= 800;
		assertEquals(large ? "LoadingScreen" : "ZLoadingScreen", screenName());
		int width = large ? 800 : 550, height = large ? 480 : 330;

		View view = renderView();
		// A press at the view's centre must land within one pixel of the buffer's centre, allowing
		// for truncation.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
		// The far corner must land within 2 of the buffer's last pixel: on a 1600x960 view, x 1599
		// scales to 1599*800/1600 = 799.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() - 1, view.getHeight() - 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		List<TouchEvent> events = game.getInput().getTouchEvents();
		assertEquals(2, events.size());
		assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
		assertEquals(width / 2, events.get(0).x, 1);
		assertEquals(height / 2, events.get(0).y, 1);
		assertEquals(TouchEvent.TOUCH_UP, events.get(1).type);
		assertEquals(width - 1, events.get(1).x, 2);
		assertEquals(height - 1, events.get(1).y, 2);
		// getTouchEvents empties the buffer, so a second call straight after finds nothing.
		assertEquals("taken once", 0, game.getInput().getTouchEvents().size());
	}
}
