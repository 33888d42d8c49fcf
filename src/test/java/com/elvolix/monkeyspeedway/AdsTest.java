/*
 * Drives the running game to check when the banner shows and when the interstitial is asked for
 * and shown.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 15: the interstitial is asked for at start and after back, shown at a level's end; the banner. */
public class AdsTest extends GameHarness {

	@Test
	public void interstitialArrivesAfterStartAndBackAsksAgain() throws Exception {
		launch();
		assertTrue(monkeyspeedway.show);
		monkeyspeedway.show = false;
		// Inside the main menu's play region (x 301 to 498, y 101 to 198), so this opens the level
		// screen.
		tap(400, 150);
		game.onBackPressed();
		assertFalse(monkeyspeedway.show);
		// The renewed request is seen only after pending main-thread work has run.
		idle();
		assertTrue(monkeyspeedway.show);
	}

	@Test
	public void interstitialIsShownAtTheLevelsEndOnce() throws Exception {
		launch();
		startLevel(1);
		// Sets the private flag by reflection, as if the finish had been reached.
		puppy().getClass().getDeclaredField("succes").setBoolean(puppy(), true);
		runUntil("GameSuccess", 200);
		assertFalse(monkeyspeedway.show);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void bannerShowsInMenusAndHidesInPlay() throws Exception {
		launch();
		assertEquals(View.VISIBLE, banner().getVisibility());
		startLevel(1);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		toMenu();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
	}
}
