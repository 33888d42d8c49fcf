/*
 * Runs one level of a side-scrolling runner. The constructor seeds lives and score from Settings
 * and turns the level text into a static tile list, then the framework calls update and paint each
 * frame. update moves through a five-state machine: Running advances the puppy, tiles and two
 * backgrounds, and ends in GameOver when the puppy drops below y 490 or in GameSuccess when
 * success is 1. The other states test touch-up points against fixed rectangles, and every screen
 * change first calls nullify to reset the shared statics.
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

public class GameScreen2 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	static int livesleft;
	/**
	 * Read in each running frame; a value of 1 ends the level as a success. nullify puts it back
	 * to 0.
	 */
	static int success = 0; 
	public static int scoreint;

	GameState state = GameState.Ready;

	private static Background bg1,bg2;
	String score = "0";
	@SuppressWarnings("rawtypes")
	public static ArrayList tilearray = new ArrayList();
	private static Puppy2 puppy; 
	private Image background, currentSprite, tiles;

	private Animation puppyAnimation;
	
	private int gameovertouch = 0;
	
	public GameScreen2(Game game) {
		super(game);
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
        if(Settings.levellock[1] == 1) {
        	 Assets.menutheme.pause();
         }
		// The two backgrounds start side by side, at x 0 and x 800.
		bg1 = new Background(0, 0);
		bg2 = new Background(800, 0);

		puppy = new Puppy2();
		background = Assets.background;
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		tiles = Assets.tiles;
		currentSprite = Assets.puppy2;
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(Assets.puppy1, 45);
		puppyAnimation.addFrame(Assets.puppy2, 45);
		puppyAnimation.addFrame(Assets.puppy3, 45);
		puppyAnimation.addFrame(Assets.puppy4, 45);
		// loadMap only appends, so a fresh list keeps tiles from an earlier instance out of this
		// level.
		tilearray = new ArrayList();
		loadMap();
	}

	/**
	 * Skips lines starting with '!' and turns every other character into a Tile2 at column i, row
	 * j. Shorter lines just yield fewer tiles: "12" and "3" give tiles (0,0,'1'), (1,0,'2') and
	 * (0,1,'3').
	 */
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;
		
	    Scanner scanner = new Scanner(monkeyspeedway.level2);	
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line == null)
				break;
			if (!line.startsWith("!")) {
				lines.add(line);
				width = Math.max(width, line.length());
			}
		}
		int height = lines.size();
		for (int j = 0; j < height; j++) {
			String line = (String) lines.get(j);
			for (int i = 0; i < width; i++) {
				if (i < line.length()) {
					char ch = line.charAt(i);
					Tile2 t = new Tile2(i, j, ch);
					tilearray.add(t);
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void update(float deltaTime) {

		List touchEvents = game.getInput().getTouchEvents();

		// These are separate ifs, not else-ifs, so a state set by one handler is handled in the
		// same call; Ready becomes Running and runs at once on the first frame.
		if (state == GameState.Ready)
			updateReady(touchEvents);
		if (state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		if (state == GameState.Paused)
			updatePaused(touchEvents);
		if (state == GameState.GameOver)
			updateGameOver(touchEvents);
		if (state == GameState.GameSuccess)
			updateGameSuccess(touchEvents);
	}

	@SuppressWarnings("rawtypes")
	private void updateReady(List touchEvents) {
		state = GameState.Running;
	}

	@SuppressWarnings("rawtypes")
	private void updateRunning(List touchEvents, float deltaTime) {
		score = "" + scoreint;
		animate();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Only touches right of x 400 make the puppy jump.
				if (event.x > 400) {
					puppy.jump();
				}
			}
		}
		puppy.update();
		updateTiles();
		// A jumping puppy shows a fixed frame; otherwise the running animation plays.
		if(puppy.isJumped())
			currentSprite = Assets.puppy2;
		else
			currentSprite = puppyAnimation.getImage();
			

		// A fall saves the score and shows the ad, but the lives and success checks below still
		// run in this same frame.
		if(puppy.getCenterY()>490) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
	// With no lives left, the puppy and backgrounds stop moving sideways and jump is called every
	// frame. The state stays Running until the fall check above fires.
	if(livesleft==0) {
		puppy.setSpeedX(0);
		bg1.setSpeedX(0);
		bg2.setSpeedX(0);
		puppy.jump();
	}
	else if(success==1) {
		// Lives and score go to Settings so the next level starts from them. Level lock 2 becomes
		// 3 and is saved, and the interstitial shows at most once while its flag is set.
		Settings.livesleft = livesleft;
		Settings.score = scoreint;
		if(Settings.levellock[0]==2){
			Settings.levellock[0]=3;
			Settings.save(game.getFileIO());
		}
		if(monkeyspeedway.show) {
			monkeyspeedway.interstitial.show();
			monkeyspeedway.show = false;
		}
		AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
		state = GameState.GameSuccess;
	}
		bg1.update();
		bg2.update();

	}
  private void updateTiles() {
	  for(int i=0; i< tilearray.size(); i++) {
		  Tile2 t = (Tile2) tilearray.get(i);
			t.update();
	  }
	  
}
	@SuppressWarnings("rawtypes")
	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			// resume, main menu and restart buttons
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 280, 200, 230, 80)) {
					Assets.button.play(10);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				} else if (inBounds(event, 400, 290, 170, 90)) {
					Assets.button.play(10);
					// Settings must be reset before the new screen is built, because the
					// constructor reads lives and score from Settings.
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new MainMenuScreen(game));

				} else if (inBounds(event, 210, 290, 170, 90)) {
					Assets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new GameScreen2(game));
					// The screen has been replaced, so no further events are handled here.
					return;
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			// buttons only react to a touch that started on this screen
			if(event.type == Input.TouchEvent.TOUCH_DOWN) {
				if(event.x > 0) {
					gameovertouch = 1;
				}
			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 200, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new GameScreen2(game));
					return;
				} else if (inBounds(event, 440, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10);

					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					if(monkeyspeedway.show) {
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					game.setScreen(new MainMenuScreen(game));

				}
			}
		}
	}
	@SuppressWarnings("rawtypes")
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Lives and score are not reset here, so the values stored on success carry into
				// the next level.
				if (inBounds(event, 330, 310, 160, 80)) {
					Assets.button.play(10);
					nullify();
					game.setScreen(new GameScreen3(game));
				}
			}
		}
	}
	/**
	 * Drops the static references and resets lives to 3 and score and flags to 0, so these statics
	 * do not carry into the next screen. Afterwards this instance can't be painted, since bg1, bg2
	 * and puppy are null, so each caller switches screens right after.
	 */
	private void nullify() {
		bg1 = null;
		bg2 = null;
		puppy = null;
		tilearray.clear();
		currentSprite = null;
		livesleft = 3;
		success = 0;
		scoreint = 0;
		gameovertouch = 0;
		System.gc();
	}

	/**
	 * Bounds are strict on both sides, so x 280 with width 230 accepts only 281 to 508.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	private void animate() {
		// Advances the animation by a fixed step of 15 whatever deltaTime is.
		puppyAnimation.update(15);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		// Later draws cover earlier ones: backgrounds, then score, tiles, sprite and finally the
		// state overlay.
		g.drawImage(background, bg1.getBgX(), bg1.getBgY());
		g.drawImage(background, bg2.getBgX(), bg2.getBgY());
		drawText(g, score, 20, 10);
		
		paintTiles(g);
		
		g.drawImage(currentSprite, puppy.getCenterX(), puppy.getCenterY());
		if (state == GameState.Ready)
			drawReadyUI();
		if (state == GameState.Running)
			drawRunningUI();
		if (state == GameState.Paused)
			drawPausedUI();
		if (state == GameState.GameOver)
			drawGameOverUI();
		if (state == GameState.GameSuccess)
			drawGameSuccessUI();

	}
	@SuppressWarnings("rawtypes")
    private void paintTiles(Graphics g) {
		
		for(int i=0;i<tilearray.size();i++) {
			Tile2 t = (Tile2) tilearray.get(i);
			// Only tiles with x between -40 and 800 are drawn. Each type char picks a 40 by 40
			// cell in the tile sheet ('5' uses the cell at 80,0), 'h' draws the house image whole,
			// and any other char draws nothing.
			if(t.getTileX() > -40 && t.getTileX() < 800) {
				if(t.type == '8') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40,0,40,40);
				else if(t.type == '5') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80,0,40,40);
				else if(t.type == '4') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80,40,40,40);
				else if(t.type == '6') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40,40,40,40);
				else if(t.type == 'q') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200,0,40,40);
				else if(t.type == 'h') 
					g.drawImage(Assets.house, t.getTileX(), t.getTileY());
				else if(t.type == '1') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160,0,40,40);
				else if(t.type == '2') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160,40,40,40);
				else if(t.type == '3') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 120,0,40,40);
				else if(t.type == 'b') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200,40,40,40);
				else if(t.type == '9') 
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0,40,40,40);
			}
		}
		
	}
	private void drawReadyUI() {
	}
	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// Draws the empty 165-wide row first, then the full row at source y 0 cropped to livesleft
		// times 55, so 2 lives show 110 px.
		g.drawImage(Assets.life, 320, 10,0,55,165,55);
		g.drawImage(Assets.life, 320, 10,0,0,livesleft*55,55);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		// The paused overlay is the lower half of the sheet. Game over uses the top left and
		// success the top right.
		g.drawImage(Assets.gameassets, 0, 0,0,480,800,480);
	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(Assets.gameassets, 0, 0,0,0,800,480);
	}
	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(Assets.gameassets, 0, 0,800,0,800,480);
	}

	/**
	 * Each digit takes a 31 px cell at (character - '0') * 31, so "27" draws source x 62 and then
	 * 217, moving x right 31 each time. A space moves 31 px without drawing.
	 */
	public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

			if (character == ' ') {
				x += 31;
				continue;
			}
			int srcx = 0;
			int srcw = 31;
			
			// digits are 31 px wide in the numbers sheet, '.' is a 10 px glyph after them
			if (character == '.') {
				srcx = 310;
				srcw = 10;
			} else {
				srcx = (character - '0') * 31;
			}

			g.drawImage(Assets.numbers, x, y, srcx, 0, srcw, 50);
			x += srcw;
		}
	}
	/**
	 * These static getters give other code the current backgrounds and puppy. They return null
	 * after nullify.
	 */
	public static Background getBg1() {
		return bg1;
	}
	public static Background getBg2() {
		return bg2;
	}
	public static Puppy2 getPuppy() {
		return puppy;
	}

	@Override
	public void pause() {
		// Only a running game pauses; in other states the call does nothing.
		if (state == GameState.Running) {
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
		// Back switches between Running and Paused, showing the ad while paused. Other states
		// ignore it.
		if (state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
	}
}
