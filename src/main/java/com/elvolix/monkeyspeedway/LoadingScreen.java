/*
 * Loads every image, the three sounds and the saved settings into the static Assets and Settings
 * fields during its first update, then replaces itself with MainMenuScreen. Its work therefore
 * runs once, and paint has nothing to draw. All images are decoded as RGB565.
 */
package com.elvolix.monkeyspeedway;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Screen;

public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);

	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();

		// The screens that follow read these Assets fields directly, so this screen must run
		// before any of them.
		Assets.puppy1 = g.newImage("puppy1.png", Graphics.ImageFormat.RGB565);
		Assets.puppy2 = g.newImage("puppy2.png", Graphics.ImageFormat.RGB565);
		Assets.puppy3 = g.newImage("puppy3.png", Graphics.ImageFormat.RGB565);
		Assets.puppy4 = g.newImage("puppy4.png", Graphics.ImageFormat.RGB565);
		Assets.tiles = g.newImage("tiles.png", Graphics.ImageFormat.RGB565);
		Assets.house = g.newImage("house.png", Graphics.ImageFormat.RGB565);
		Assets.gameassets = g.newImage("gameassets.png", Graphics.ImageFormat.RGB565);
		Assets.numbers = g.newImage("numbers.png", Graphics.ImageFormat.RGB565);
		Assets.life = g.newImage("life.png", Graphics.ImageFormat.RGB565);
		Assets.mainmenu = g.newImage("mainmenu.png", Graphics.ImageFormat.RGB565);
		Assets.hangingstone = g.newImage("hangstone.png", Graphics.ImageFormat.RGB565);
		Assets.firingstone = g.newImage("firing.png", Graphics.ImageFormat.RGB565);
		Assets.background = g.newImage("background.png", Graphics.ImageFormat.RGB565);
		Assets.level=g.newImage("level.png", Graphics.ImageFormat.RGB565);
		Assets.sound=g.newImage("sound.png", Graphics.ImageFormat.RGB565);
		Assets.tutorial=g.newImage("tutorial.png", Graphics.ImageFormat.RGB565);

		Assets.button = game.getAudio().createSound("button.ogg");
		Assets.bonus = game.getAudio().createSound("bonus.wav");
		Assets.lifemiss = game.getAudio().createSound("lifemiss.wav");

		// Settings are loaded after the assets and before the menu screen is built, so the menu's
		// constructor already sees the saved values.
		Settings.load(game.getFileIO());
		
		game.setScreen(new MainMenuScreen(game));

	}

	@Override
	public void paint(float deltaTime) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backButton() {

	}

}
