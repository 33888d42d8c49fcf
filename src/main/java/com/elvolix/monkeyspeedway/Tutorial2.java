package com.elvolix.monkeyspeedway;

import com.sarath.framework.Game;
import com.sarath.framework.Screen;

/**
 * Tutorial page shown before the fourth level: the second band of the tutorial sheet. Any tap
 * starts it.
 */
public class Tutorial2 extends Tutorial1 {

	public Tutorial2(Game game) {
		// The second 480-high band of the tutorial sheet.
		super(game, 480);
	}

	@Override
	Screen level() {
		// Leads to level 4 instead of level 1.
		return new GameScreen4(game);
	}
}
