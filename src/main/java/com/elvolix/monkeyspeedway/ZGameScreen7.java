/*
 * Runs one playable level as a framework Screen: the constructor turns a text map into tile
 * objects, and the game loop then calls update and paint on each frame. update dispatches on a
 * GameState value. Ready passes straight to Running, and Running moves on to Paused, GameOver or
 * GameSuccess according to touches, the puppy's height and the static success flag. Score, lives
 * and level progress move between this screen and Settings. The banner ad is hidden while play
 * runs and shown when it stops. The static fields can be reached by other classes in the package
 * through getters, and nullify resets them before each screen change.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Image;
import com.sarath.framework.Input;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ZGameScreen7 extends Screen { 

	/**
	 * Starts from Settings.score on construction; updateRunning turns it into the score string
	 * each frame.
	 */
	public static int scoreint;
	private static ZBackground bg1, bg2;
	private static ZPuppy7 puppy;
	/**
	 * Raw list holding ZTile7 objects; it is static, so the tiles are shared through the class
	 * rather than the instance.
	 */
	public static ArrayList tilearray = new ArrayList();
	private Image background;
	private Image tiles;
	private Image currentSprite;
	private Animation puppyAnimation;
	GameState state = GameState.Ready;
	String score = "0";
	/**
	 * Set by any press seen during GameOver; the game-over buttons only react to a release after
	 * this is 1.
	 */
	private int gameovertouch = 0;
	static int livesleft;
	/**
	 * Frame counter for the slow effect: 0 means inactive, otherwise it counts up from 1 to 120.
	 */
	private int slowcounter = 0;
	static int success = 0;
	
	// Variable Setup
	public ZGameScreen7(Game game) {
		super(game);
		
		// The banner is hidden when play starts or resumes, and shown when it stops.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		
		if(Settings.levellock[1] == 1)
			Assets.menutheme.pause();
				
		bg1 = new ZBackground(0,0);
		// The second copy starts 550 pixels to the right, the same width paint uses as its right
		// culling edge, so the two images sit side by side.
		bg2 = new ZBackground(550,0);			
		puppy = new ZPuppy7();
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		
		// Image references
		background = ZAssets.background;
		tiles = ZAssets.tiles;
		currentSprite = ZAssets.puppy2;
		
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(ZAssets.puppy1, 45);
		puppyAnimation.addFrame(ZAssets.puppy2, 45);
		puppyAnimation.addFrame(ZAssets.puppy3, 45);
		puppyAnimation.addFrame(ZAssets.puppy4, 45);
		
		// A fresh list replaces the static one, so tiles left by an earlier instance of this
		// screen are not kept.
		tilearray = new ArrayList();
		loadMap();
	}
	
	// Load Map
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;
		
		Scanner scan = new Scanner(monkeyspeedway.level7);
			
		while(scan.hasNextLine()) {
			String line = scan.nextLine();
			if(line == null)
				break;
			
			// Lines starting with "!" are skipped, and width tracks the longest kept line.
			if(!line.startsWith("!")) {
				lines.add(line);
				width = Math.max(width, line.length());
			}
		
		}
		
		int height = lines.size();
			
		// Every character, spaces included, becomes a tile at column i and row j; a short line
		// yields no tiles past its end, e.g. rows "ab" and "abcd" give width 4 but only 2 tiles in
		// row 0.
		for(int j = 0; j < height; j++) {
			String line = (String)lines.get(j);
			for(int i = 0; i < width; i++) {
				
				if(i < line.length()) {
					char ch = line.charAt(i);
					ZTile7 t = new ZTile7(i,j,ch);
					tilearray.add(t);	
				}
			}
		}
		
	}
	
	// State Heirarchy
	@Override
	public void update(float deltaTime) {
		// The checks are separate ifs, not else-ifs, so a handler that changes state lets the next
		// handler run in the same frame; Ready becomes Running and updateRunning runs at once.
		List touchEvents = game.getInput().getTouchEvents();
		
		if(state == GameState.Ready)
			updateReady(touchEvents);
		
		if(state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		
		if(state == GameState.Paused)
			updatePaused(touchEvents);
		
		if(state == GameState.GameOver)
			updateGameOver(touchEvents);
		
		if(state == GameState.GameSuccess)
			updateGameSuccess(touchEvents);
	}
	
	// Ready Update
	private void updateReady(List touchEvents) {
		state = GameState.Running;
	}

	// Running Update
	private void updateRunning(List touchEvents, float deltaTime) {
		
		score = "" + scoreint;
		
		// Animating objects
		animate();
		
		// Taking touch input
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Presses right of x 275 jump, and presses left of it set ZTile7.slow to -2 and
				// restart the slow counter; a press at exactly 275 does neither.
				if(event.x > 275)
					puppy.jump();
				if(event.x < 275) {
					ZTile7.slow = -2;
					slowcounter = 1;
				}
			}
		}
	 
		puppy.update();
		
		updateTiles();
		
		
		// Finding current sprite
		if(puppy.isJumped()) {
			currentSprite = ZAssets.puppy2;
		}
		else
			currentSprite = puppyAnimation.getImage();
			
		// Dropping below y 340 ends the run: the score is added and saved, and the banner is
		// shown.
		if(puppy.getCenterY() > 340) {
			
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
		
		
		// With no lives left the puppy and backgrounds stop and jump is called on every frame; the
		// state is not changed here.
		if(livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		}
		
		else if(success == 1) {
			// Lives and score go into Settings so the next level keeps them; level 8 is unlocked
			// only when levellock[0] is exactly 7, and the interstitial shows only while the show
			// flag is set, which is then cleared.
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			if(Settings.levellock[0] == 7) {
				Settings.levellock[0] = 8;
				Settings.save(game.getFileIO());
			}
			
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);

			if(monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}
			
			state = GameState.GameSuccess;
			
		}
		
		// A left press sets the counter to 1, and it becomes 2 in the same frame; it reaches 120
		// on the 119th frame, and slow is reset on the 120th, counting the press frame as the
		// first. Another left press restarts the count.
		if(slowcounter > 0) {
			if(slowcounter < 120) {
				slowcounter++;
			}
			else  {
				ZTile7.slow = 0;
				slowcounter = 0;
			}
		}
		
		bg1.update();
		bg2.update();
	
	}

	// Updating tile objects
	private void updateTiles() {
		for(int i = 0; i < tilearray.size(); i++) {
			ZTile7 t = (ZTile7) tilearray.get(i);
			t.update();
		}
	}
	
	// Paused Update
	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Three regions act in turn: resume, main menu and restart; both menu and restart
				// reset Settings lives to 3 and score to 0.
				if (inBounds(event, 192, 137, 158, 55)) {
					ZAssets.button.play(10);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				}
				else if(inBounds(event, 275, 199, 117, 62)) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZMainMenuScreen(game));		
				}
				else if(inBounds(event, 144, 199, 117, 69)) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZGameScreen7(game));
					// Returning stops the rest of the events being handled by this screen once it
					// has been replaced.
					return;
				}
			}
		}

	}

	// Game Over Update
	private void updateGameOver(List touchEvents) {
		// Taking touch input
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				if(event.x > 0)
					gameovertouch = 1;
			}
			
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Left button restarts this level and right button goes to the menu; both need
				// gameovertouch to be set first.
				if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new ZGameScreen7(game));
					return;
				}
				
				else if(inBounds(event, 302, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					if(monkeyspeedway.show) {
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					game.setScreen(new ZMainMenuScreen(game));
				}
			}
		}
	}
	
	// Game Success Update
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 227, 213, 110, 55)) {
					ZAssets.button.play(10);
					nullify();
					// Moves on to the next level's screen after the shared state is cleared.
					game.setScreen(new ZGameScreen8(game));
				}
			}
		}
	}
	
	// Nullification
	private void nullify() {
		// Clears the shared static state so the next screen starts fresh; tilearray is cleared in
		// place, so anything else holding that list sees it empty.
		bg1 = null;
		bg2 = null;
		puppy = null;
		tilearray.clear();
		currentSprite = null;
		livesleft = 3;
		success = 0;
		scoreint = 0;
		gameovertouch = 0;
		slowcounter = 0;
		System.gc();
	}
	
	// Touchbounds
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// Bounds are strict on both ends: for x 192 and width 158, event.x is accepted only from
		// 193 to 348.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	// Updating animation sprites
	private void animate() {
		// Moves the run animation forward once per running frame.
		puppyAnimation.update(15);
	}
	
	// Individual Paints based on STATES
	@Override
	public void paint(float deltaTime) {
		// Drawn back to front: backgrounds, score, tiles, puppy, then the overlay for the current
		// state.
		Graphics g = game.getGraphics();
		
		// Drawing the background
		g.drawImage(background, bg1.getBgX(), bg1.getBgY());
		g.drawImage(background, bg2.getBgX(), bg2.getBgY());
		
		// Drawing the score
		drawText(g, score, 14, 7);
		// Drawing the tiles
		paintTiles(g);	
		// Drawing the character
		g.drawImage(currentSprite, puppy.getCenterX(), puppy.getCenterY());
		
		if(state == GameState.Ready)
			drawReadyUI();
		if(state == GameState.Running)
			drawRunningUI();
		if(state == GameState.Paused)
			drawPausedUI();
		if(state == GameState.GameOver)
			drawGameOverUI();
		if(state == GameState.GameSuccess)
			drawGameSuccessUI();	
		
	}

	// Drawing tile objects
	private void paintTiles(Graphics g) {
		for(int i = 0; i < tilearray.size(); i++) {
			ZTile7 t = (ZTile7) tilearray.get(i);
			// Tiles are drawn only when their x lies between -28 and 550, so a 28-pixel tile still
			// partly on screen is kept.
			if(t.getTileX() > -28 && t.getTileX() < 550) {
				if(t.type=='8') {
					// Each type picks a cell of the tile sheet by source x and y; 'w' takes a 56
					// by 56 cell, 'd' and 'e' come from the hanging stone sheet, and any other
					// character, spaces included, draws nothing.
					g.drawImage(tiles,t.getTileX(),t.getTileY(),28,0,28,28);
				}
				// Vertical block
				else if(t.type=='5') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),56,0,28,28);
				}
				// Horizontal block
				else if(t.type=='4') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),56,28,28,28);
				}
				// Suspended Block
				else if(t.type=='6') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),28,28,28,28);
				}
				else if(t.type=='q') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),140,0,28,28);
				}	
				// Draw House
				else if(t.type=='h') {
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY()+2);
				}			
				// Bottom right
				else if(t.type=='1') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),112, 0,28,28);
				}
				// Top right
				else if(t.type=='2') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),112, 28,28,28);
				}
				// Top left
				else if(t.type=='3') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),84, 0,28,28);
				}
				// Bottom Left
				else if(t.type=='b') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),140, 28,28,28);
				}
				// Top edge
				else if(t.type=='9') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),0, 28,28,28);
				}
				// Glider Block
				else if(t.type=='w') {
					g.drawImage(tiles,t.getTileX(),t.getTileY(),168, 0,56,56);
				}
				// Hanging stone
				else if(t.type=='d') {
					g.drawImage(ZAssets.hangingstone,t.getTileX(),t.getTileY(),0, 0,26,84);
				}
				// Hanging stone shaft
				else if(t.type=='e') {
					g.drawImage(ZAssets.hangingstone,t.getTileX(),t.getTileY(),0, 84,26,47);
				}
				// Firing stone
				else if(t.type=='r') {
					g.drawImage(ZAssets.firingstone,t.getTileX(),t.getTileY());
				}
			}
		}	
	}

	// Drawing Ready UI
	private void drawReadyUI() {
	}

	// Drawing Running UI
	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// A full 114-pixel row from y 38 of the life sheet is drawn first, then livesleft*38
		// pixels from row 0 are laid over it; 2 lives cover 76 pixels.
		g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
		g.drawImage(ZAssets.life, 220, 7, 0, 0, livesleft*38, 38);

	}
	
	// Drawing Paused UI
	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Each overlay darkens the screen with alpha 100 black, then draws a 550 by 330 panel from
		// gameassets; paused uses source y 330.
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 330, 550, 330);

	}

	// Drawing GameOver UI
	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 0, 550, 330);
	}

	// Drawing GameSuccess UI
	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		// Success uses the panel at source x 550, to the right of the game-over panel.
		g.drawImage(ZAssets.gameassets, 0, 0, 550, 0, 550, 330);
	}
	
	// Paints the score from the number sprite sheet
	public void drawText(Graphics g, String line, int x, int y) {

		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

			// A space only advances x by 21 pixels.
			if (character == ' ') {
				x += 21;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') {
				srcX = 210;
				srcWidth = 10;
			} else {
				// Digits take 21-pixel cells at digit*21, so '7' reads from x 147; the '.' cell is
				// 10 pixels wide at x 210.
				srcX = (character - '0') * 21;
				srcWidth = 21;
			}

			g.drawImage(ZAssets.numbers, x, y, srcX, 0, srcWidth, 34);
			x += srcWidth;
		}
	}
	
	// Getters for various Objects
	public static ZBackground getBg1() {
		// These return the current static objects, which are null after nullify until a new screen
		// is built.
		return bg1;
	}

	public static ZBackground getBg2() {
		return bg2;
	}

	public static ZPuppy7 getPuppy() {
		return puppy;
	}
	
	// Android State Methods
	@Override
	public void pause() {
		// Only a running game is paused; in any other state nothing changes.
		if(state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	
	@Override
	public void backButton() {
		// Back toggles between Running and Paused and does nothing in Ready, GameOver or
		// GameSuccess.
		if(state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		}
		else if(state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
	}

	// State Enumeration
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

}
