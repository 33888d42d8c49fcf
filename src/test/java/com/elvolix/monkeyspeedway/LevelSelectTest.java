/*
 * Checks the level screen's buttons, locked levels, and the one-time tutorials before levels 1 and
 * 4 by tapping 800x480 layout points through the harness.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 7 and 8: choosing a level, and the tutorials before levels 1 and 4. */
public class LevelSelectTest extends GameHarness {

	@Test
	public void unlockedLevelStartsLockedDoesNothingBackReturns() throws Exception {
		launch();
		// With levels 1 and 2 open, column three (x 475) stays on the level screen and column two
		// (x 325) starts.
		Settings.levellock[0] = 2;
		tap(400, 150);
		tap(475, 160);
		assertEquals("level 3 is locked", z + "LevelScreen", screenName());
		tap(325, 160);
		assertEquals(z + "GameScreen2", screenName());

		toMenu();
		tap(400, 150);
		game.onBackPressed();
		assertEquals(z + "MainMenuScreen", screenName());
	}

	@Test
	public void tutorialShowsOnceTapStartsLevelBackReturns() throws Exception {
		launch();
		tap(400, 150);
		tap(175, 160);
		assertEquals(z + "Tutorial1", screenName());
		tap(400, 240);
		assertEquals(z + "GameScreen1", screenName());

		Settings.levellock[0] = 4;
		toMenu();
		tap(400, 150);
		tap(625, 160);
		assertEquals(z + "Tutorial2", screenName());
		game.onBackPressed();
		assertEquals(z + "LevelScreen", screenName());
		tap(625, 160);
		assertEquals("shown once", z + "GameScreen4", screenName());
		Settings.load(game.getFileIO());
		// Indexes 2 and 3 hold the tutorial flags; their sum being 0 after load means both were
		// cleared in the file.
		assertEquals("the seen flags are saved", 0, Settings.levellock[2] + Settings.levellock[3]);
	}
}
