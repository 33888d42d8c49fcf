/*
 * Runs the main menu: each update reads queued touch events, and a finger lift inside one of four
 * rectangles plays a click, then switches screen, opens About, or toggles music.
 * Settings.levellock[1] is the music flag (1 = playing), read by the constructor, toggle, pause
 * and resume, and saved by the toggle. soundx mirrors that flag as the x offset into the sound
 * sprite that paint draws.
 */
package com.elvolix.monkeyspeedway;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input.TouchEvent;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.List;

public class ZMainMenuScreen extends Screen {
	Intent intent;
	int soundx = 0;
	Context context = com.elvolix.monkeyspeedway.monkeyspeedway.context;

	public ZMainMenuScreen(Game game) {
		super(game);

		AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.play();
			soundx = 0;
		} else
			soundx = 69;

	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			// Only finger lifts count, so a press acts where the finger is released.
			if (event.type == TouchEvent.TOUCH_UP) {
				if (inBounds(event, 206, 69, 137, 69)) {
					ZAssets.button.play(10);
					game.setScreen(new ZLevelScreen(game));
				} else if (inBounds(event, 158, 172, 234, 69)) {
					ZAssets.button.play(10);
					game.setScreen(new ZHighScoresScreen(game));
				} else if (inBounds(event, 426, 14, 117, 55)) {
					ZAssets.button.play(10);
					intent = new Intent(context, About.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (inBounds(event, 467, 275, 69, 55)) {
					ZAssets.button.play(10);
					if (Settings.levellock[1] == 1) {
						Assets.menutheme.pause();
						Settings.levellock[1] = 0;
						soundx = 69;
					} else {
						// Restarts the theme from its beginning rather than continuing from the
						// pause point.
						Assets.menutheme.seekBegin();
						Assets.menutheme.play();
						Settings.levellock[1] = 1;
						soundx = 0;
					}
					Settings.save(game.getFileIO());
				}
			}
		}

	}

	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// Both edges are exclusive and the far edge is pulled in by one: for x=206, width=137 only
		// taps at 207 to 341 register.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(ZAssets.background, 0, 0);
		g.drawImage(ZAssets.mainmenu, 0, 0, 0, 0, 550, 330);
		// The button is drawn at y=275, where its tap region starts (55 high).
		g.drawImage(ZAssets.sound, 467, 275, soundx, 0, 69, 55);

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
		
		 // Kills the app's own process outright instead of leaving the screen.
		 android.os.Process.killProcess(android.os.Process.myPid());

	}

}
