/*
 * Tests the main menu's buttons by tapping 800x480 layout points through the harness. It covers
 * start, Play, High scores, About, the music toggle and quit, checking the screen class, Settings,
 * the saved file and the menu theme's MediaPlayer after each.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

/** Jobs 1-6: start, Play, High scores, About, music on/off and quit, from the main menu. */
public class MenuTest extends GameHarness {

	@Test
	public void startReadsLevelsLoadsAssetsAndPlaysMenuMusic() throws Exception {
		launch();
		assertEquals(z + "MainMenuScreen", screenName());
		// Only checks that the two level texts were filled in at start.
		assertTrue(monkeyspeedway.level1.contains("s") && monkeyspeedway.level8.contains("l"));
		assertNotNull(std ? Assets.tiles : ZAssets.tiles);
		assertNotNull(std ? Assets.lifemiss : ZAssets.lifemiss);
		assertTrue(musicPlaying());
	}

	@Test
	public void playOpensLevelSelect() throws Exception {
		launch();
		tap(400, 150);
		assertEquals(z + "LevelScreen", screenName());
	}

	@Test
	public void highScoresShowTopThreeAndBackReturns() throws Exception {
		launch();
		Settings.highscores = new int[] { 900, 800, 700, 600, 500 };
		tap(400, 300);
		assertEquals(z + "HighScoresScreen", screenName());
		String[] lines = (String[]) field(screen(), "lines");
		// The first three table entries appear, each with a leading space.
		assertArrayEquals(new String[] { " 900", " 800", " 700" }, new String[] { lines[0], lines[1], lines[2] });
		game.onBackPressed();
		assertEquals(z + "MainMenuScreen", screenName());
		assertTrue("music goes on in the menu", musicPlaying());
	}

	@Test
	public void aboutOpensTheAboutActivity() throws Exception {
		launch();
		tap(705, 60);
		// getNextStartedActivity gives the intent the tap started, without running it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void musicToggleStopsRestartsFromTheBeginningAndIsSaved() throws Exception {
		launch();
		// Lets playback move on, so that the position 0 checked after the later restart means a
		// start from the beginning.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		tap(729, 420);
		assertFalse(musicPlaying());
		// soundx moves to 100 (69 small) when music is off and back to 0 when it is on.
		assertEquals(std ? 100 : 69, field(screen(), "soundx"));
		assertEquals(0, Settings.levellock[1]);

		// Reset in memory so that only the saved file can bring index 1 back to 0 on the next
		// launch.
		Settings.levellock = new int[] { 1, 1, 1, 1 };
		launch();
		assertEquals("the choice holds on the next launch", 0, Settings.levellock[1]);
		assertFalse(musicPlaying());
		tap(729, 465);
		assertTrue("the button's lower part toggles too", musicPlaying());
		assertEquals(0, ((MediaPlayer) field(Assets.menutheme, "mediaPlayer")).getCurrentPosition());
		assertEquals(0, field(screen(), "soundx"));
	}

	@Test
	public void backOnTheMenuEndsTheProcess() throws Exception {
		launch();
		game.onBackPressed();
		// Robolectric records the kill instead of ending the test process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
