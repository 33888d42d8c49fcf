package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

/**
 * Tutorial page shown before the first level. Any tap starts that level. Tutorial2 is the same
 * page for level 4.
 */
public class Tutorial1 extends Screen {
	/** Top of this page's band in the tutorial sheet. */
	private final int srcY;

	public Tutorial1(Game game) {
		// This page uses the sheet's top band.
		this(game, 0);
	}

	Tutorial1(Game game, int srcY) {
		super(game);
		this.srcY = srcY;
		// The banner is hidden on tutorial pages.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
	}

	/** The level this page leads to. */
	Screen level() {
		// A new level screen is built on each qualifying release.
		return new GameScreen1(game);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for (int i = 0, len = touchEvents.size(); i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Only releases with x above 0 start the level.
				if (event.x > 0)
					game.setScreen(level());
			}
		}

	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		// srcY selects the band: 0 here and 480 for Tutorial2.
		g.drawImage(Assets.tutorial, 0, 0, 0, srcY, 800, 480);
	}

	@Override
	public void pause() {
		if (Settings.levellock[1] == 1)
			Assets.menutheme.pause();
	}

	@Override
	public void resume() {
		if (Settings.levellock[1] == 1)
			Assets.menutheme.play();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void backButton() {
		Assets.button.play(10);
		// Back goes to the level list with a click.
		game.setScreen(new LevelScreen(game));

	}

}
