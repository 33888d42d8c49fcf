/*
 * Shows the level-select grid of eight 100-pixel buttons in two rows, at x 125, 275, 425 and 575
 * and at y 110 and 270, numbered left to right, top row first. update maps a released touch to a
 * button and opens level N's GameScreen only when Settings.levellock[0] is at least N; level one
 * is always open. paint draws every button, then a lock image over each button that the same test
 * keeps closed. Levels one and four go through a tutorial screen on first use.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Image;
import com.sarath.framework.Input;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

public class LevelScreen extends Screen {
	private Image level;

	public LevelScreen(Game game) {
		super(game);
		// The ad view is shown while this screen is up.
		AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);

		level = Assets.level;
	}

	@Override
	public void update(float deltaTime) {

		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 125, 110, 100, 100)) {
					Assets.button.play(10);
					// A value of 1 in levellock[2] means the tutorial is still due. It is cleared
					// and saved before switching, so later taps on level one go straight to
					// GameScreen1.
					if (Settings.levellock[2] == 1) {
						Settings.levellock[2] = 0;
						Settings.save(game.getFileIO());
						game.setScreen(new Tutorial1(game));
					} else {
						game.setScreen(new GameScreen1(game));
					}
				} else if (inBounds(event, 275, 110, 100, 100)) {
					// A locked button plays no sound and does nothing.
					if (Settings.levellock[0] >= 2) {
						Assets.button.play(10);
						game.setScreen(new GameScreen2(game));
					}
				} else if (inBounds(event, 425, 110, 100, 100)) {
					if (Settings.levellock[0] >= 3) {
						Assets.button.play(10);
						game.setScreen(new GameScreen3(game));
					}
				} else if (inBounds(event, 575, 110, 100, 100)) {
					if (Settings.levellock[0] >= 4) {
						Assets.button.play(10);

						// levellock[3] works for level four the way levellock[2] works for level
						// one.
						if (Settings.levellock[3] == 1) {
							Settings.levellock[3] = 0;
							Settings.save(game.getFileIO());
							game.setScreen(new Tutorial2(game));
						} else {
							game.setScreen(new GameScreen4(game));
						}
					}
				} else if (inBounds(event, 125, 270, 100, 100)) {
					if (Settings.levellock[0] >= 5) {
						Assets.button.play(10);
						game.setScreen(new GameScreen5(game));
					}

				} else if (inBounds(event, 275, 270, 100, 100)) {
					if (Settings.levellock[0] >= 6) {
						Assets.button.play(10);
						game.setScreen(new GameScreen6(game));
					}
				} else if (inBounds(event, 425, 270, 100, 100)) {
					if (Settings.levellock[0] >= 7) {
						Assets.button.play(10);
						game.setScreen(new GameScreen7(game));
					}
				} else if (inBounds(event, 575, 270, 100, 100)) {
					if (Settings.levellock[0] >= 8) {
						Assets.button.play(10);
						game.setScreen(new GameScreen8(game));
					}
				}

			}

		}
	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// Edges are exclusive and the far edge loses a pixel. For the button at x 125, touches
		// count from x 126 to 223.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1) {
			return true;
		} else
			return false;
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		// The backdrop is the 800x480 region starting at x 800 of the mainmenu image.
		g.drawImage(Assets.mainmenu, 0, 0, 800, 0, 800, 480);
		g.drawImage(level, 125, 110, 0, 0, 100, 100);
		g.drawImage(level, 275, 110, 100, 0, 100, 100);
		g.drawImage(level, 425, 110, 200, 0, 100, 100);
		g.drawImage(level, 575, 110, 300, 0, 100, 100);
		g.drawImage(level, 125, 270, 400, 0, 100, 100);
		g.drawImage(level, 275, 270, 0, 100, 100, 100);
		g.drawImage(level, 425, 270, 100, 100, 100, 100);
		g.drawImage(level, 575, 270, 200, 100, 100, 100);

		// Each closed level gets the region at (400,100) of the level sheet drawn over its button;
		// the thresholds match those in update.
		if (Settings.levellock[0] < 2)
			g.drawImage(level, 275, 110, 400, 100, 100, 100);
		if (Settings.levellock[0] < 3)
			g.drawImage(level, 425, 110, 400, 100, 100, 100);
		if (Settings.levellock[0] < 4)
			g.drawImage(level, 575, 110, 400, 100, 100, 100);
		if (Settings.levellock[0] < 5)
			g.drawImage(level, 125, 270, 400, 100, 100, 100);
		if (Settings.levellock[0] < 6)
			g.drawImage(level, 275, 270, 400, 100, 100, 100);
		if (Settings.levellock[0] < 7)
			g.drawImage(level, 425, 270, 400, 100, 100, 100);
		if (Settings.levellock[0] < 8)
			g.drawImage(level, 575, 270, 400, 100, 100, 100);

	}

	@Override
	public void pause() {
		// Music is paused and resumed only when levellock[1] is 1.
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.pause();
		}

	}

	@Override
	public void resume() {
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.play();
		}

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backButton() {
		Assets.button.play(10);
		game.setScreen(new MainMenuScreen(game));

	}

}
