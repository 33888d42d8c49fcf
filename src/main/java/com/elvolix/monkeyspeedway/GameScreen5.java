/*
 * Runs one level of a side-scrolling runner: the constructor turns a text map into tiles, then the
 * framework calls update and paint each frame, both dispatching on a five-value state. In Running,
 * touches on the right half make the puppy jump and touches on the left half slow the tiles for a
 * while; the puppy, tiles and backgrounds then advance. Running ends in GameOver when the puppy
 * falls below y 490, or in GameSuccess when the static success flag is 1. The Paused, GameOver and
 * GameSuccess states test taps against fixed rectangles, and each call nullify before switching
 * screens, because the static fields outlive this instance.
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

public class GameScreen5 extends Screen {

	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	/**
	 * Holds one Tile5 for every map character, in row-major load order; it is replaced in the
	 * constructor and cleared in nullify.
	 */
	public static ArrayList tilearray = new ArrayList();
	GameState state = GameState.Ready;
	String score = "0";
	/**
	 * Only read and reset here; while it is 1 and lives remain, updateRunning switches to
	 * GameSuccess.
	 */
	static int success = 0;
	private static Puppy5 puppy;
	private static Background bg1, bg2;
	private Image currentSprite, background, tiles;
	private Animation puppyAnimation;
	/**
	 * gameovertouch makes a game-over button need a press seen in GameOver before its release
	 * counts; slowcounter is 0 when no slow-down is active.
	 */
	private int gameovertouch = 0, slowcounter = 0;
	public static int scoreint;
	static int livesleft;

	public GameScreen5(Game game) {
		super(game);
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.pause();
		}
		bg1 = new Background(0, 0);
		bg2 = new Background(800, 0);
		puppy = new Puppy5();
		// Score and lives carry over from Settings, and the success path writes them back.
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		background = Assets.background;
		tiles = Assets.tiles;
		currentSprite = Assets.puppy2;
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(Assets.puppy1, 45);
		puppyAnimation.addFrame(Assets.puppy2, 45);
		puppyAnimation.addFrame(Assets.puppy3, 45);
		puppyAnimation.addFrame(Assets.puppy4, 45);
		// Replaced before loadMap so this screen never draws tiles left over from an earlier one.
		tilearray = new ArrayList();
		loadMap();
	}

	/**
	 * Lines starting with "!" are skipped and width is the longest kept line; a short line yields
	 * no tiles past its end. For example, lines "12" and "3" give tiles (0,0,'1'), (1,0,'2') and
	 * (0,1,'3').
	 */
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;
		@SuppressWarnings("resource")
		Scanner scanner = new Scanner(monkeyspeedway.level5);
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
					Tile5 t = new Tile5(i, j, ch);
					tilearray.add(t);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(float deltaTime) {

		// The state checks are separate ifs, not else-ifs, so a handler that changes state lets
		// the next one run in the same call; Ready becomes Running and updateRunning runs at once.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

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

		// Rebuilt each frame so that paint's drawText shows the current scoreint.
		score = "" + scoreint;
		animate();

		// Touch Events: right half jumps, left half slows the tiles down
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// A touch at exactly x 400 neither jumps nor slows.
				if (event.x > 400) {
					puppy.jump();
				}
				if (event.x < 400) {
					// Tile5.slow is static and shared by every tile, and each new left tap
					// restarts the counter at 1.
					Tile5.slow = -2;
					slowcounter = 1;
				}
			}
		}

		// Puppy Status
		puppy.update();
		updateTiles();
		// While jumping use the jump sprite, otherwise the running animation
		if (puppy.isJumped()) {
			currentSprite = Assets.puppy2;
		} else {
			currentSprite = puppyAnimation.getImage();
		}

		// Falling below 490 records and saves the score before the game-over overlay shows.
		if (puppy.getCenterY() > 490) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}

		// The state is not changed here; while livesleft is 0 the success branch is never reached.
		if (livesleft == 0) {

			// Out of lives: stop all movement and make the puppy jump
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		} else if (success == 1) {
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// The level unlock advances, and Settings is saved, only when levellock[0] is exactly
			// 5.
			if (Settings.levellock[0] == 5) {
				Settings.levellock[0] = 6;
				Settings.save(game.getFileIO());
			}
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			// The interstitial is shown only while the show flag is set, and the flag is cleared
			// at once.
			if (monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}
			state = GameState.GameSuccess;
		}

		// Restore normal tile speed once the slow-down period has elapsed
		if (slowcounter > 0) {
			if (slowcounter < 120) {
				slowcounter++;
			} else {
				Tile5.slow = 0;
				slowcounter = 0;
			}
		}

		// Parallax effect update
		bg1.update();
		bg2.update();

	}

	private void updateTiles() {
		Tile5 t;
		// Every tile is updated, including off-screen ones that paintTiles skips.
		for (int i = 0; i < tilearray.size(); i++) {
			t = (Tile5) tilearray.get(i);
			t.update();
		}
	}

	@SuppressWarnings("rawtypes")
	private void updatePaused(List touchEvents) {

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {

				// Resume
				if (inBounds(event, 280, 200, 230, 80)) {
					Assets.button.play(10f);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				}

				// Main Menu
				else if (inBounds(event, 400, 290, 170, 90)) {
					Assets.button.play(10f);
					// Settings is reset here so the next game starts with 3 lives and a score of
					// 0, and nullify resets the statics.
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new MainMenuScreen(game));
				}

				// Restart
				else if (inBounds(event, 210, 290, 170, 90)) {
					Assets.button.play(10f);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new GameScreen5(game));
					return;
				}

			}
		}

	}

	@SuppressWarnings("rawtypes")
	private void updateGameOver(List touchEvents) {

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// Any press with x above 0 arms the buttons for the next release.
				if (event.x > 0) {
					gameovertouch = 1;
				}
			}
			if (event.type == TouchEvent.TOUCH_UP) {

				// Restart
				if (inBounds(event, 200, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10f);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new GameScreen5(game));
					return;
				}

				// Main Menu
				else if (inBounds(event, 440, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10f);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					if (monkeyspeedway.show) {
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
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_UP) {
				if (inBounds(event, 330, 310, 160, 80)) {
					Assets.button.play(10f);
					nullify();
					game.setScreen(new GameScreen6(game));
				}
			}
		}
	}

	/**
	 * The constructor never sets success, so this reset keeps a fresh GameScreen5 from going
	 * straight to GameSuccess; after this call, the static getters return null.
	 */
	private void nullify() {

		// Drop references and reset the level state.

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
		

		// Call garbage collector to clean up memory.
		System.gc();

	}

	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		// The bounds are strict, so inBounds(event, 280, 200, 230, 80) accepts x from 281 to 508
		// and y from 201 to 278.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	private void animate() {
		// Advances the running animation by a fixed 15 per update, whatever deltaTime is.
		puppyAnimation.update(15);
	}

	@Override
	public void paint(float deltaTime) {
		// The draw order puts the backgrounds first, then the score, tiles and puppy, with the
		// state overlay on top.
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
		Tile5 t;

		for (int i = 0; i < tilearray.size(); i++) {
			t = (Tile5) tilearray.get(i);
			// Tiles are culled to x between -40 and 800, so a 40-pixel tile that is partly off the
			// left edge is still drawn.
			if (t.getTileX() > -40 && t.getTileX() < 800) {
				// Each type character selects a source region: most select a 40x40 cell of the
				// tiles sheet, 'w' an 80x80 one, 'h' the whole house image, and 'd' or 'e' parts
				// of hangingstone. Other characters draw nothing.
				if (t.type == '8') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40,
							40);
				} else if (t.type == '5') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40,
							40);
				} else if (t.type == '4') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40,
							40);
				} else if (t.type == '6') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40,
							40);
				} else if (t.type == 'q') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40,
							40);
				} else if (t.type == 'h') {
					g.drawImage(Assets.house, t.getTileX(), t.getTileY());
				} else if (t.type == '1') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40,
							40);
				} else if (t.type == '2') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40,
							40);
				} else if (t.type == '3') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40,
							40);
				} else if (t.type == 'b') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40,
							40);
				} else if (t.type == '9') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 40, 40,
							40);
				} else if (t.type == 'w') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 240, 0, 80,
							80);
				} else if (t.type == 'd') {
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 37,
							120);
				} else if (t.type == 'e') {
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 120, 37,
							70);
				}
			}
		}

	}

	private void drawReadyUI() {

	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// The full 165-pixel strip from row 55 is drawn first, then livesleft*55 pixels from row 0
		// on top; with 2 lives, 110 pixels are covered and the third slot keeps the row-55 look.
		g.drawImage(Assets.life, 320, 10, 0, 55, 165, 55);
		g.drawImage(Assets.life, 320, 10, 0, 0, livesleft * 55, 55);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Each overlay dims the screen, then draws its own 800x480 region of gameassets: paused at
		// (0,480), game over at (0,0) and success at (800,0).
		g.drawARGB(100, 0, 0, 0);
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

	public void drawText(Graphics g, String line, int x, int y) {

		// Digit glyphs are 31 pixels wide at srcX = digit*31, '.' is 10 wide at 310, and a space
		// only advances 31. For example, "57" at x 20 draws source 155 at x 20 and source 217 at x
		// 51.
		int len = line.length();
		int srcX = 0;
		int srcWidth = 0;
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

			if (character == ' ') {
				x += 31;
				continue;
			}

			if (character == '.') {
				srcX = 310;
				srcWidth = 10;
			} else {
				srcX = (character - '0') * 31;
				srcWidth = 31;
			}

			g.drawImage(Assets.numbers, x, y, srcX, 0, srcWidth, 50);
			x += srcWidth;
		}
	}

	public static Background getBg1() {
		return bg1;
	}

	public static Background getBg2() {
		return bg2;
	}

	public static Puppy5 getPuppy() {
		return puppy;
	}

	@Override
	public void pause() {
		// Only a running game pauses, and the ad view is shown with the pause overlay.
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
		// The back button toggles between Running and Paused, showing or hiding the ad view to
		// match; in other states it does nothing.
		if (state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
	}

}
