/*
 * Tests a level's run, the left-half slow-down, finishing, game over and pause. It steps frames
 * through the harness and reaches the level classes' statics and the puppy by reflection.
 * flatGround swaps a level's tile list for a row of plain ground so that positions and speeds
 * become predictable, and finish forces a win by setting the puppy's succes field and stepping to
 * GameSuccess. Pixel values come in pairs chosen by std: the first for the 800x480 set, the second
 * for the small one.
 */
package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sarath.framework.Screen;

import java.util.List;

import org.junit.Test;

/** Jobs 9-13: running a level, the slow-down, finishing, game over and pause. */
public class GameTest extends GameHarness {

	int puppyX() throws Exception {
		return (Integer) call(puppy(), "getCenterX");
	}

	int puppyY() throws Exception {
		return (Integer) call(puppy(), "getCenterY");
	}

	@SuppressWarnings("unchecked")
	List<Object> tiles(int n) throws Exception {
		// Field.get hands back the static list itself, so clearing or adding to it changes the map
		// the level is using.
		return (List<Object>) stat("GameScreen" + n, "tilearray");
	}

	/**
	 * Builds a Tile n of the current set (ZTile n on the small one) through its (int, int, char)
	 * constructor.
	 */
	Object tile(int n, int col, int row, char type) throws Exception {
		return Class.forName(getClass().getPackage().getName() + "." + z + "Tile" + n)
				.getConstructor(int.class, int.class, char.class).newInstance(col, row, type);
	}

	/** Replaces level n's map by flat ground, with mud at column mud. */
	List<Object> flatGround(int n, int mud) throws Exception {
		List<Object> tiles = tiles(n);
		tiles.clear();
		// Row 11 is the ground row here; a mud column of -1, as the slow-down test passes, matches
		// no column and leaves only '8' ground.
		for (int col = 0; col < 80; col++)
			tiles.add(tile(n, col, 11, col == mud ? 'q' : '8'));
		return tiles;
	}

	@Test
	public void puppyRunsInScrollsPicksUpJumpsAndLands() throws Exception {
		launch();
		startLevel(1);
		List<Object> tiles = flatGround(1, 13);
		// Banana and star sit one row above the ground at columns 9 and 11, in the puppy's path;
		// they are expected to score 50 and 20.
		tiles.add(tile(1, 9, 10, 'a'));
		tiles.add(tile(1, 11, 10, 'b'));
		frames(80);
		// After 80 frames the puppy has run in and stopped near x 205 (about 141 on the small set,
		// 550/800 of it).
		int stop = puppyX(), ground = std ? 365 : 256;
		assertTrue(stop > (std ? 200 : 137) && stop < (std ? 210 : 145));
		int bgX = (Integer) call(call(screen().getClass(), "getBg1"), "getBgX");
		frames(120);
		assertEquals("the puppy stays, the scene scrolls", stop, puppyX());
		assertTrue((Integer) call(call(screen().getClass(), "getBg1"), "getBgX") < bgX);
		assertEquals("ground holds it", ground, puppyY(), 1);
		assertEquals("banana +50, star +20", 70, stat("GameScreen1", "scoreint"));
		// One life of the default 3 is lost at the mud in column 13.
		assertEquals("mud costs a life", 2, stat("GameScreen1", "livesleft"));
		// The screen keeps the score as text too, and it must match scoreint.
		assertEquals("70", field(screen(), "score"));

		// tap already steps a frame, so the height is read after the touch has had its effect.
		tap(300, 240);
		assertEquals("the left half does not jump on level 1", ground, puppyY(), 1);
		tap(600, 240);
		// top keeps the smallest y, the peak, since y grows downward; the second tap at frame 5
		// comes in mid-air, and if it jumped again the peak would exceed one jump's 136 (91
		// small).
		int top = ground;
		for (int i = 0; i < 60; i++) {
			if (i == 5)
				tap(600, 240);
			frame();
			top = Math.min(top, puppyY());
		}
		assertEquals("one jump's height: a jump in mid-air is refused", ground - (std ? 136 : 91), top, 2);
		assertEquals("it lands on the ground", ground, puppyY(), 1);
	}

	@Test
	public void leftHalfSlowsTheSceneForAboutTwoSeconds() throws Exception {
		launch();
		startLevel(4);
		Object tile = flatGround(4, -1).get(0);
		frames(80);
		int speed = std ? 5 : 4;
		assertEquals(speed, step(tile));
		// The tap's own frame plus step's frame plus 118 frames plus the last step's frame make
		// 121, by which the speed is back.
		tap(200, 240);
		assertEquals(speed - 2, step(tile));
		frames(118);
		assertEquals(speed, step(tile));
	}

	/**
	 * Returns how far tile 0 moved left in one frame, which is the scroll speed.
	 */
	private int step(Object tile) throws Exception {
		int x = (Integer) call(tile, "getTileX");
		frame();
		return x - (Integer) call(tile, "getTileX");
	}

	void finish(int n, int score) throws Exception {
		startLevel(n);
		// getDeclaredField sees only fields a class declares itself, so for any Puppy the lookup
		// goes to Puppy.class, otherwise to the puppy's own class.
		setStat("GameScreen" + n, "scoreint", score);
		(puppy() instanceof Puppy ? Puppy.class : puppy().getClass()).getDeclaredField("succes").setBoolean(puppy(), true);
		runUntil("GameSuccess", 200);
		// Runs main-looper work so view changes, such as the banner the callers check, have taken
		// effect.
		idle();
	}

	@Test
	public void finishUnlocksSavesAndNextCarriesScoreAndLivesEveryTime() throws Exception {
		launch();
		int[] carried = new int[2];
		// Two passes show that coming back from the menu carries the same score and lives again;
		// lives start at 2 so carrying differs from the default 3.
		for (int run = 0; run < 2; run++) {
			setStat("GameScreen1", "livesleft", 2);
			finish(1, 150);
			carried[run] = (Integer) stat("GameScreen1", "scoreint");
			assertEquals(View.VISIBLE, banner().getVisibility());
			// Lowered first so that only a value read back from the file can make it 2.
			Settings.levellock[0] = 1;
			Settings.load(game.getFileIO());
			assertEquals("level 2 unlocked and saved", 2, Settings.levellock[0]);
			tap(410, 350);
			assertEquals(z + "GameScreen2", screenName());
			assertEquals(carried[run], stat("GameScreen2", "scoreint"));
			assertEquals(2, stat("GameScreen2", "livesleft"));
			frame();
			game.onBackPressed();
			// Back pauses the new level; this point is the pause screen's menu button.
			tap(485, 335);
			assertEquals(z + "MainMenuScreen", screenName());
		}
		assertTrue(carried[0] >= 150);
		assertEquals("the same score is carried both times", carried[0], carried[1]);
		finish(2, 200);
		Object fromTwo = stat("GameScreen2", "scoreint");
		tap(410, 350);
		assertEquals(z + "GameScreen3", screenName());
		assertEquals("level 3 starts from the score carried from level 2", fromTwo, stat("GameScreen3", "scoreint"));
	}

	@Test
	public void levelEightsFinishRecordsTheHighScoreAndGoesToTheMenu() throws Exception {
		launch();
		// finish sets the score to 1000, but scoreint is read again in case frames changed it.
		finish(8, 1000);
		int score = (Integer) stat("GameScreen8", "scoreint");
		// Zeroed so that only load can put the score back.
		Settings.highscores = new int[5];
		Settings.load(game.getFileIO());
		assertEquals(score, Settings.highscores[0]);
		assertEquals(8, Settings.levellock[0]);
		tap(410, 350);
		assertEquals(z + "MainMenuScreen", screenName());
	}

	@Test
	public void noLivesLeftEndsInGameOverWithTheScoreSavedThenRetryOrMenu() throws Exception {
		launch();
		startLevel(1);
		setStat("GameScreen1", "scoreint", 300);
		setStat("GameScreen1", "livesleft", 0);
		runUntil("GameOver", 200);
		assertEquals("GameOver", state());
		Settings.highscores = new int[5];
		Settings.load(game.getFileIO());
		assertEquals(300, Settings.highscores[0]);

		Screen over = screen();
		// Retry must give a fresh GameScreen1 with score 0 and 3 lives.
		tap(285, 370);
		assertNotSame(over, screen());
		assertEquals(z + "GameScreen1", screenName());
		assertEquals(0, stat("GameScreen1", "scoreint"));
		assertEquals(3, stat("GameScreen1", "livesleft"));
		setStat("GameScreen1", "livesleft", 0);
		runUntil("GameOver", 200);
		tap(525, 370);
		assertEquals(z + "MainMenuScreen", screenName());
	}

	@Test
	public void backOrTheAppGoingAwayPausesThenResumeRetryMenu() throws Exception {
		launch();
		startLevel(1);
		game.onBackPressed();
		// idle lets the main-looper work run before the banner's visibility is read.
		idle();
		assertEquals("Paused", state());
		assertEquals(View.VISIBLE, banner().getVisibility());
		game.onBackPressed();
		idle();
		assertEquals("Running", state());
		assertEquals(View.GONE, banner().getVisibility());

		// Pausing the activity, not only Back, pauses the level.
		controller.pause();
		assertEquals("Paused", state());
		tap(395, 240);
		assertEquals("Running", state());
		game.onBackPressed();
		Screen paused = screen();
		// Retry from the pause screen builds a new screen object.
		tap(295, 335);
		assertNotSame(paused, screen());
		assertEquals(z + "GameScreen1", screenName());
		frame();
		game.onBackPressed();
		tap(485, 335);
		assertEquals(z + "MainMenuScreen", screenName());
	}
}
