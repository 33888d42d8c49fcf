/*
 * Runs one game level: the constructor builds two scrolling backgrounds, a Puppy3, a four-frame
 * run animation and a grid of Tile3 objects parsed from monkeyspeedway.level3. After that, update
 * and paint dispatch on a five-value state each frame. While running, right-half touches make the
 * puppy jump, puppy and tiles advance, and either falling below y 490 or the static success flag
 * ends the level. Static fields are read elsewhere through the static getters and are reset by
 * nullify before every screen switch, while lives and score travel to and from Settings.
 */
package com.elvolix.monkeyspeedway;

import android.view.View;

import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Image;
import com.sarath.framework.Input.TouchEvent;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class GameScreen3 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	/**
	 * Ready lasts a single update, because updateReady switches straight to Running.
	 */
	GameState state = GameState.Ready;
	private static Background bg1, bg2;
	private Image background;
	private Image tiles;
	private static Puppy3 puppy;
	/**
	 * Raw list of Tile3; it is static so it is shared, and the constructor replaces it with a
	 * fresh list.
	 */
	public static ArrayList tilearray = new ArrayList();
	private Image currentSprite;
	private Animation puppyAnimation;
	/**
	 * Also used by drawRunningUI as a width multiplier of 55 px against a 165 px strip, so it fits
	 * the drawing for values 0 to 3.
	 */
	static int livesleft;
	String score = "0";
	/**
	 * Static, so it outlives this instance until nullify puts it back to 0; a value of 1 moves a
	 * running level to GameSuccess.
	 */
	static int success = 0;
	/**
	 * Seeded from Settings.score in the constructor, so the score carried from level 2 counts on
	 * every run.
	 */
	public static int scoreint;
	/**
	 * Set to 1 by a press seen during GameOver; the retry and menu buttons only react to a release
	 * once this is 1.
	 */
	private int gameovertouch = 0;

	public GameScreen3(Game game) {
		super(game);

		// Hides the ad while playing; pause, game over and success show it again.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1] == 1)
			Assets.menutheme.pause();
		// Placed 800 apart so the two copies of the background drawn in paint cover the screen
		// side by side.
		bg1 = new Background(0, 0);
		bg2 = new Background(800, 0);

		puppy = new Puppy3();

		background = Assets.background;

		scoreint = Settings.score;
		livesleft = Settings.livesleft;

		// Initialize images and animation
		tiles = Assets.tiles;
		currentSprite = Assets.puppy2;

		// Each frame gets 45, and animate advances the animation by 15 per running update.
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(Assets.puppy1, 45);
		puppyAnimation.addFrame(Assets.puppy2, 45);
		puppyAnimation.addFrame(Assets.puppy3, 45);
		puppyAnimation.addFrame(Assets.puppy4, 45);

		tilearray = new ArrayList();

		loadMap();

	}

	/**
	 * Makes two passes: the first keeps the non-'!' lines and finds the widest, the second creates
	 * one Tile3 per character at column i, row j. Short lines simply yield fewer tiles; for lines
	 * "ab" and "c" it makes tiles at (0,0), (1,0) and (0,1).
	 */
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;

		Scanner scanner = new Scanner(monkeyspeedway.level3);
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line == null) {
				break;
			}
			// Skipped lines add no row, so they do not shift the row index of later lines.
			if (!line.startsWith("!")) {
				lines.add(line);

				width = Math.max(width, line.length());
			}
		}

		int height = lines.size();

		for (int j = 0; j < height; ++j) {

			String line = (String) lines.get(j);

			for (int i = 0; i < width; ++i) {

				if (i < line.length()) {
					char ch = line.charAt(i);
					Tile3 t = new Tile3(i, j, ch);

					tilearray.add(t);
				}
			}
		}

	}

	/**
	 * The checks are separate ifs in order, so a state entered here runs its handler in the same
	 * call, for example Ready then Running, or Running then GameOver on the same touch list.
	 */
	@Override
	public void update(float deltaTime) {
		List touchEvents = game.getInput().getTouchEvents();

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

	private void updateReady(List touchEvents) {

		 state = GameState.Running;

	}

	private void updateRunning(List touchEvents, float deltaTime) {
		// Rebuilt each running frame so paint can draw the current score with drawText.
		score = "" + scoreint;
		animate();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_DOWN){
				// Only presses on the right half of the 800-wide screen trigger a jump.
				if (event.x > 400)
					puppy.jump();
			}

		}

		puppy.update();
		updateTiles();

		// Check if dog jumped
		if (puppy.isJumped()) {
			currentSprite = Assets.puppy2;
		} else {
			currentSprite = puppyAnimation.getImage();
		}

		// Fall
		if (puppy.getCenterY() > 490) {
			// Saves the score before switching to the game-over state.
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
		// With no lives left, the puppy and backgrounds stop and the puppy keeps jumping; the
		// state is left alone here, so only the fall check above ends the level.
		if (livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();

		} else if (success == 1) {

			// Carries lives and score into Settings so the next level starts from them.
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// Only a value of exactly 3 is raised to 4, so a higher value is kept.
			if(Settings.levellock[0] == 3){
			Settings.levellock[0] = 4;
			Settings.save(game.getFileIO());
			}
			// The interstitial shows at most once, because show is cleared right after.
			if(monkeyspeedway.show){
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
		for (int i = 0; i < tilearray.size(); i++) {

			Tile3 t = (Tile3) tilearray.get(i);
			t.update();
		}

	}

	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				// The three regions resume, go to the main menu and restart; the last two reset
				// Settings lives to 3 and score to 0.
				if (inBounds(event, 280, 200, 230, 80)) {
					Assets.button.play(10);
					
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				}
				else if (inBounds(event, 400, 290, 170, 90)) {
					Assets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new MainMenuScreen(game));
				} else if (inBounds(event, 210, 290, 170, 90)) {
					Assets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					
					nullify();
					game.setScreen(new GameScreen3(game));
					return;
				} 
			}
		}
	}

	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			
			if(event.type == TouchEvent.TOUCH_DOWN)
				if(event.x > 0)
					gameovertouch = 1;
			
			if (event.type == TouchEvent.TOUCH_UP) {
				// Left region restarts this level and right region goes to the menu, each only
				// after a press seen in this state.
				if (inBounds(event, 200, 330, 170, 80) && gameovertouch ==1) {
					Assets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new GameScreen3(game));
					return;
				} else if (inBounds(event, 440, 330, 170, 80) && gameovertouch ==1) {
					Assets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					if(monkeyspeedway.show){
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					game.setScreen(new MainMenuScreen(game));
				}
			}
		}
	}
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				if (inBounds(event, 330, 310, 160, 80)) {
					Assets.button.play(10);
					nullify();
					// A value of 1 sends the player to Tutorial2 once and clears the flag;
					// otherwise GameScreen4 follows.
					if(Settings.levellock[3] ==1){
						Settings.levellock[3] =  0;
						game.setScreen(new Tutorial2 (game));
					}
					else
					game.setScreen(new GameScreen4(game));
				}
			}
		}
	}

	/**
	 * Clears the shared static objects and counters so a later instance or caller of the getters
	 * sees no leftovers; tilearray is emptied in place rather than replaced.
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

	// Input helper Methods
	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// Bounds are strict on both sides: with x 280 and width 230, x values from 281 to 508
		// match.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
	
	
	private void animate() {
		puppyAnimation.update(15);
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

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

	private void paintTiles(Graphics g) {
		for (int i = 0; i < tilearray.size(); i++) {

			Tile3 t = (Tile3) tilearray.get(i);
			// Tiles are 40 px, so only those with x between -40 and 800 (exclusive) can be
			// visible. Each type picks a source cell in the tiles sheet, 'w' takes an 80x80 cell,
			// 'h' draws the separate house image, and any other character draws nothing.
			if (t.getTileX() > -40 && t.getTileX() < 800) {
				if (t.type == '8')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40, 40);
				else if (t.type == '5')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40, 40);
				else if (t.type == '4')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40, 40);
				else if (t.type == '6')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40, 40);
				else if (t.type == 'q')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40, 40);
				else if (t.type == 'h')
					g.drawImage(Assets.house, t.getTileX(), t.getTileY());
				else if (t.type == '1')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40, 40);
				else if (t.type == '2')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40, 40);
				else if (t.type == '3')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40, 40);
				else if (t.type == 'b')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40, 40);
				else if (t.type == '9')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 40, 40, 40);
				else if (t.type == 'w')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 240, 0, 80, 80);
			}
		}
	}

	private void drawReadyUI() {

	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// Draws the 165 px strip from source row 55, then overlays livesleft*55 px from row 0;
		// with 2 lives that overlay is 110 px wide.
		g.drawImage(Assets.life, 320, 10, 0, 55, 165, 55);
		g.drawImage(Assets.life, 320, 10, 0, 0, livesleft * 55, 55);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();

		g.drawARGB(100, 0, 0, 0);
		// The gameassets sheet holds 800x480 panels: paused at (0,480), game over at (0,0) and
		// success at (800,0).
		g.drawImage(Assets.gameassets, 0, 0, 0, 480, 800, 480);

	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();

		g.drawARGB(100, 0, 0, 0);
		g.drawImage(Assets.gameassets, 0, 0, 0, 0, 800, 480);

	}
	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();

		g.drawARGB(100, 0, 0, 0);
		g.drawImage(Assets.gameassets, 0, 0, 800, 0, 800, 480);

	}
	/**
	 * Digits are 31 px cells in Assets.numbers at (c-'0')*31, '.' is a 10 px cell at 310, and a
	 * space only advances 31; for "105" the source x values are 31, 0 and 155.
	 */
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
				srcX = 31 * 10;
				srcWidth = 10;
			} else {
				srcX = (character - '0') * 31;
				srcWidth = 31;
			}

			g.drawImage(Assets.numbers, x, y, srcX, 0, srcWidth, 50);
			x += srcWidth;
		}
	}

	/**
	 * These return the current static objects, which are null after nullify.
	 */
	public static Background getBg1() {
		return bg1;
	}

	public static Background getBg2() {
		return bg2;
	}

	public static Puppy3 getPuppy() {
		return puppy;
	}

	@Override
	public void pause() {
		// Only a running level is paused, and the ad is shown with the pause panel.
		if (state == GameState.Running) { 
					state = GameState.Paused;
					AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE); }
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backButton() {
		// Back toggles between Running and Paused; it is ignored in other states.
		if (state == GameState.Running){
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
					state = GameState.Paused;
		}
		else if (state == GameState.Paused){
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
		}
	}

}
