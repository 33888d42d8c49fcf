package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input.TouchEvent;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

/**
 * Shows saved high scores on the 800x480 set. Only the first three of the five are drawn.
 */
public class HighScoresScreen extends Screen {
	String lines[] = new String[5];

	public HighScoresScreen(Game game) {
		super(game);
		// The banner shows on menu screens.
		AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);

		for (int i = 0; i < 5; i++) {
			// The leading space makes drawText move 31 pixels before drawing the first digit.
			lines[i] = " " + Settings.highscores[i];
		}
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				// Every release plays the click; leaving happens only through backButton.
				if (event.x > 0) {
					Assets.button.play(10);
				}
			}
		}
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.background, 0, 0);
		// Draws the mainmenu sheet's second band, rows 480 to 959.
		g.drawImage(Assets.mainmenu, 0, 0, 0, 480, 800, 480);
		int y = 129;
		// Rows are spaced 80 pixels apart starting at y=129.
		for (int i = 0; i < 3; i++) {
			drawText(g, lines[i], 320, y);
			y += 80;
		}
	}

	public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

			if (character == ' ') {
				x += 31;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') {
				srcX = 310;
				srcWidth = 10;
			} else {
				// Digits are 31 wide in the numbers strip, so '7' starts at 217. '.' sits after
				// the ten digits at 310 and is 10 wide.
				srcX = (character - '0') * 31;
				srcWidth = 31;
			}

			// Every glyph is 50 high from the strip's top.
			g.drawImage(Assets.numbers, x, y, srcX, 0, srcWidth, 50);
			x += srcWidth;
		}
	}

	@Override
	public void pause() {
		// levellock[1] is the music switch, so the theme is touched only when music is on.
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
