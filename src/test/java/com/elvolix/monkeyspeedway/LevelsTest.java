package com.elvolix.monkeyspeedway;

import static org.junit.Assert.assertEquals;

import com.sarath.framework.Game;
import com.sarath.framework.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Each level can be finished: its screen is stepped frame by frame, with a jump touched in on the
 * right half where a gap, mud, water or a firing stone comes up, and a slow-down on the left half
 * where a hanging stone is about to fall. Level 1 is finished without a touch.
 */
public class LevelsTest extends GameHarness {

	@Test
	public void everyLevelCanBeFinished() throws Exception {
		launch();
		for (int n = 1; n <= 8; n++) {
			// Each level starts from a fresh score and 3 lives, as from the menu.
			Settings.score = 0;
			Settings.livesleft = 3;
			Screen level = (Screen) Class.forName(getClass().getPackage().getName() + "." + z + "GameScreen" + n)
					.getConstructor(Game.class).newInstance(game);
			game.setScreen(level);
			assertEquals(z + "GameScreen" + n, "GameSuccess", play(level, n > 1));
		}
	}

	/** Steps the level until it is won or lost, and returns its state. */
	private String play(Screen level, boolean touches) throws Exception {
		// cell is the tile size in pixels. lead is how close, in pixels, a hazard may come before
		// the jump.
		int cell = std ? 40 : 28, lead = std ? 15 : 12;
		List<?> tiles = (List<?>) level.getClass().getField("tilearray").get(null);
		Method tileX = tiles.get(0).getClass().getMethod("getTileX"), tileY = tiles.get(0).getClass().getMethod("getTileY");
		Field type = tiles.get(0).getClass().getDeclaredField("type");
		boolean[] ground = new boolean[tiles.size()];
		List<Object> hazards = new ArrayList<Object>(), stones = new ArrayList<Object>();
		for (Object t : tiles) {
			char c = type.getChar(t);
			int x = (Integer) tileX.invoke(t), y = (Integer) tileY.invoke(t);
			// Tiles are read before any scrolling, so x / cell is the map column. A column counts
			// as ground when an '8' or '9' lies on row 11.
			ground[x / cell] |= y == 11 * cell && (c == '8' || c == '9');
			if (y >= 10 * cell && (c == 'q' || c == 'w' || c == 'r'))
				hazards.add(t);
			if (c == 'e')
				stones.add(t);
		}
		Method getPuppy = level.getClass().getMethod("getPuppy");
		Class<?> puppyClass = getPuppy.getReturnType();
		Method centerX = puppyClass.getMethod("getCenterX"), isJumped = puppyClass.getMethod("isJumped");
		// After 6000 frames the level counts as unfinished, and the assert fails.
		for (int f = 0; f < 6000; f++) {
			Object puppy = getPuppy.invoke(null);
			int x = (Integer) centerX.invoke(puppy), scroll = (Integer) tileX.invoke(tiles.get(0));
			// scroll is the first tile's x and goes negative as the map moves. Example: x 205,
			// scroll -400, cell 40 gives column (205 + 45 + 400) / 40 = 16.
			boolean jump = !ground[Math.max(0, (x + cell * 9 / 8 - scroll) / cell)];
			for (Object t : hazards) {
				int ahead = (Integer) tileX.invoke(t) - (x + cell * 25 / 8);
				// A tile whose type has become '0' is skipped; an 'r' is jumped three leads early.
				jump |= type.getChar(t) != '0' && ahead >= 0 && ahead <= (type.getChar(t) == 'r' ? 3 * lead : lead);
			}
			boolean slow = false;
			for (Object t : stones) {
				int sx = (Integer) tileX.invoke(t);
				// A stone on row 3 calls for the slow-down while its x is within cells 12.5 to
				// 13.5.
				slow |= (Integer) tileY.invoke(t) == 3 * cell && sx >= cell * 25 / 2 && sx < cell * 27 / 2;
			}
			// No jump while the puppy is still left of the screen or already in the air.
			if (touches && x >= 0 && jump && !(Boolean) isJumped.invoke(puppy))
				tap(600, 240);
			else if (touches && slow)
				tap(200, 240);
			else
				frame();
			String state = field(level, "state").toString();
			if (!state.equals("Running"))
				return state;
		}
		return "Running";
	}
}
