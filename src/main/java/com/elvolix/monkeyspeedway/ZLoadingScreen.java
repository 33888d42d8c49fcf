/*
 * On its first update, loads every image and sound into ZAssets and reads Settings, then switches
 * to the main menu. Its update body therefore runs once, and paint has nothing to draw.
 */
package com.elvolix.monkeyspeedway;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Graphics.ImageFormat;
import com.sarath.framework.Screen;

public class ZLoadingScreen extends Screen {
	public ZLoadingScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		// All images use RGB565, a 16-bit pixel format with no alpha channel.
		ZAssets.puppy1 = g.newImage("zpuppy1.png",ImageFormat.RGB565);
		ZAssets.puppy2 = g.newImage("zpuppy2.png",ImageFormat.RGB565);
                ZAssets.puppy3 = g.newImage("zpuppy3.png",ImageFormat.RGB565);
                ZAssets.puppy4 = g.newImage("zpuppy4.png",ImageFormat.RGB565);
                ZAssets.tiles = g.newImage("ztiles.png",ImageFormat.RGB565);
                ZAssets.house = g.newImage("zhouse.png",ImageFormat.RGB565);
                ZAssets.gameassets = g.newImage("zgameassets.png",ImageFormat.RGB565);
                ZAssets.numbers = g.newImage("znumbers.png",ImageFormat.RGB565);
                ZAssets.life = g.newImage("zlife.png",ImageFormat.RGB565);
                ZAssets.mainmenu = g.newImage("zmainmenu.png",ImageFormat.RGB565);
                ZAssets.hangingstone = g.newImage("zhangstone.png",ImageFormat.RGB565);
                ZAssets.firingstone = g.newImage("zfiring.png",ImageFormat.RGB565);
                ZAssets.background = g.newImage("zbackground.png",ImageFormat.RGB565); 
                ZAssets.level = g.newImage("zlevel.png",ImageFormat.RGB565);
                ZAssets.sound = g.newImage("zsound.png",ImageFormat.RGB565);
                ZAssets.tutorial = g.newImage("ztutorial.png",ImageFormat.RGB565);
		// Sounds are created through the game's audio object and stored in ZAssets next to the
		// images.
		ZAssets.button = game.getAudio().createSound("button.ogg");
                ZAssets.bonus = game.getAudio().createSound("bonus.wav");
                ZAssets.lifemiss = game.getAudio().createSound("lifemiss.wav");
		// Settings are loaded after the assets and before the main menu is built, because screens
		// such as ZLevelScreen read Settings.levellock.
		Settings.load(game.getFileIO());
		
		game.setScreen(new ZMainMenuScreen(game));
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
        public void backButton(){
        }
}
