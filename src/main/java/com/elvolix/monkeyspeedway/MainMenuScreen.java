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

/**
 * Main menu screen of the 800x480 set. Settings.levellock[1] doubles as the saved music on/off
 * switch (1 = on), and soundx picks which frame of the sound sprite is drawn.
 */
public class MainMenuScreen extends Screen {
	Intent intent;
	int soundx = 0;
	/**
	 * Read from the main activity's static field when the screen is built.
	 */
	Context context = com.elvolix.monkeyspeedway.monkeyspeedway.context;

	public MainMenuScreen(Game game) {
		super(game);

		AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.play();
			// soundx 0 shows the first 100-pixel frame of the sound sprite (music on); 100 shows
			// the second frame (music off).
			soundx = 0;
		} else
			soundx = 100;

	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				// Regions are x, y, width, height in the 800x480 layout drawn in paint.
				if (inBounds(event, 300, 100, 200, 100)) {
					Assets.button.play(10);
					game.setScreen(new LevelScreen(game));
				} else if (inBounds(event, 230, 250, 340, 100)) {
					Assets.button.play(10);
					game.setScreen(new HighScoresScreen(game));
				} else if (inBounds(event, 620, 20, 170, 80)) {
					Assets.button.play(10);
					// The About page is a separate activity. NEW_TASK lets startActivity run from
					// a Context that is not an Activity.
					intent = new Intent(context, About.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (inBounds(event, 679, 400, 100, 80)) {
					Assets.button.play(10);
					// The switch and soundx flip together, so the next paint shows the new state.
					if (Settings.levellock[1] == 1) {
						Assets.menutheme.pause();
						Settings.levellock[1] = 0;
						soundx = 100;
					} else {
						// Rewinds before playing so turning music back on starts the theme from
						// the beginning.
						Assets.menutheme.seekBegin();
						Assets.menutheme.play();
						Settings.levellock[1] = 1;
						soundx = 0;
					}
					// Saves at once, so the music choice survives a restart.
					Settings.save(game.getFileIO());
				}
			}
		}

	}

	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// Edges are exclusive: region 300,100,200,100 takes x 301 to 498 and y 101 to 198.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		g.drawImage(Assets.background, 0, 0);
		g.drawImage(Assets.mainmenu, 0, 0, 0, 0, 800, 480);
		// The drawn button sits exactly on the tap region checked in update.
		g.drawImage(Assets.sound, 679, 400, soundx, 0, 100, 80);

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
		// Back on the main menu ends the whole process.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

}
