/*
 * Tests Settings against the file the game writes, Cache.monkeyspeedway, in both directions. The
 * layout is one number per line, five high scores then four level locks, and loading a missing,
 * short or bad file keeps the defaults.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Job 14: high scores and level locks are written to and read from the game's file, in order. */
public class SettingsTest extends GameHarness {

	/**
	 * Writes raw text to the game's file through the game's own FileIO, to feed load any content.
	 */
	private void write(String text) throws Exception {
		try (OutputStream out = game.getFileIO().writeFile("Cache.monkeyspeedway")) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void saveThenLoadGivesBackScoresAndLocksInOrder() throws Exception {
		launch();
		Settings.highscores = new int[] { 50, 40, 30, 20, 10 };
		Settings.levellock = new int[] { 5, 0, 0, 1 };
		Settings.save(game.getFileIO());
		assertEquals("five scores, then four locks, a line each", "50\n40\n30\n20\n10\n5\n0\n0\n1\n",
				new String(Files.readAllBytes(game.getFileStreamPath("Cache.monkeyspeedway").toPath()), StandardCharsets.UTF_8));
		// Cleared so that every value checked after load must come from the file.
		Settings.highscores = new int[5];
		Settings.levellock = new int[4];
		Settings.load(game.getFileIO());
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, Settings.highscores);
		assertArrayEquals(new int[] { 5, 0, 0, 1 }, Settings.levellock);
	}

	@Test
	public void missingShortOrBadFileKeepsTheDefaults() throws Exception {
		launch();
		game.deleteFile("Cache.monkeyspeedway");
		// Puts the defaults back, because launch may have changed them.
		resetStatics();
		Settings.load(game.getFileIO());
		assertArrayEquals(new int[] { 129, 118, 117, 106, 100 }, Settings.highscores);

		write("900\n800\n");
		Settings.load(game.getFileIO());
		// Two lines replace the top two scores; the missing lines leave the rest and the locks as
		// they were.
		assertArrayEquals(new int[] { 900, 800, 117, 106, 100 }, Settings.highscores);
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, Settings.levellock);

		resetStatics();
		write("700\nseven\n600\n");
		Settings.load(game.getFileIO());
		// Reading stops at the first line that is not a number, so 600 after it is not read.
		assertArrayEquals(new int[] { 700, 118, 117, 106, 100 }, Settings.highscores);
	}

	@Test
	public void addScoreKeepsTheTableSorted() {
		Settings.addScore(118);
		// 118 goes in below the existing 118, and 100 falls off the end.
		assertArrayEquals("a tie does not displace", new int[] { 129, 118, 118, 117, 106 }, Settings.highscores);
		Settings.addScore(5);
		// 5 is below the lowest score, so the table is unchanged.
		assertArrayEquals(new int[] { 129, 118, 118, 117, 106 }, Settings.highscores);
		Settings.addScore(500);
		assertArrayEquals(new int[] { 500, 129, 118, 118, 117 }, Settings.highscores);
	}
}
