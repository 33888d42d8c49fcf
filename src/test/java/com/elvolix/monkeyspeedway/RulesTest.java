/*
 * Checks two rules directly on the classes: two backgrounds one screen apart scroll without a gap,
 * and an animation shows each frame for its duration and wraps.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sarath.framework.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the levels rest on: the backgrounds wrap, the run animation cycles. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void backgroundsWrapAndKeepCoveringTheScreen() {
		for (int width : new int[] { 800, 550 }) {
			Background a = width == 800 ? new Background(0, 0) : new ZBackground(0, 0);
			Background b = width == 800 ? new Background(800, 0) : new ZBackground(550, 0);
			assertEquals(0, a.getSpeedX());
			a.setSpeedX(-1);
			b.setSpeedX(-1);
			// Three screen widths of one-pixel steps make each background wrap several times.
			for (int i = 0; i < 3 * width; i++) {
				a.update();
				b.update();
				assertEquals(width, Math.abs(a.getBgX() - b.getBgX()));
				// The left background stays within one width left of 0, so the pair covers the
				// screen.
				assertTrue(Math.min(a.getBgX(), b.getBgX()) <= 0 && Math.min(a.getBgX(), b.getBgX()) > -width);
			}
			assertEquals(0, a.getBgY());
		}
	}

	@Test
	public void animationShowsEachFrameForItsTimeAndWraps() {
		// Four frames of 45 at steps of 15 show each image for 3 updates; 12 updates make one
		// cycle, and the second cycle checks the wrap.
		Image[] images = { new Image() { }, new Image() { }, new Image() { }, new Image() { } };
		Animation animation = new Animation();
		for (Image image : images)
			animation.addFrame(image, 45);
		for (int cycle = 0; cycle < 2; cycle++)
			for (int i = 0; i < 12; i++) {
				assertSame("update " + i, images[i / 3], animation.getImage());
				animation.update(15);
			}
	}
}
