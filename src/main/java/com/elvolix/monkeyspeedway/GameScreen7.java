/*
 * Runs one level of a side-scrolling game: it builds tiles from level text, then each frame moves
 * the puppy, the tiles and two backgrounds, and switches between ready, running, paused, game-over
 * and success states on touch input. update dispatches on the current state, and paint draws the
 * scene, the score and that state's overlay. The backgrounds, puppy, tile list, score, lives and
 * success flag are static, so other classes can reach them. nullify resets them before another
 * screen is set. Score and lives come in from Settings and are written back on success so the next
 * level continues them.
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

public class GameScreen7 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	/**
	 * Both default to 0 and are checked every running frame: livesleft 0 starts the death motion,
	 * and success 1 finishes the level. Only nullify resets success here.
	 */
	static int livesleft, success = 0;
	GameState state = GameState.Ready;

	private Image currentSprite, background, tiles;

	private Animation puppyAnimation;

	private static Background bg1, bg2;
	private static Puppy7 puppy;
	/**
	 * Raw list of Tile7; the constructor replaces it, so a new screen never keeps the previous
	 * instance's tiles.
	 */
	public static ArrayList tilearray = new ArrayList();

	String score = "0";
	public static int scoreint;

	private int gameovertouch = 0;

	/**
	 * 0 means no slowdown; otherwise counts frames since a left-half tap until Tile7.slow is
	 * restored.
	 */
	private int slowcounter = 0;

	public GameScreen7(Game game) {
		super(game);
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1] == 1)
			Assets.menutheme.pause();
		bg1 = new Background(0, 0);
		// Placed 800 to the right of the first, matching the 800-wide visible range paintTiles
		// uses.
		bg2 = new Background(800, 0);

		puppy = new Puppy7();
		// Copied from Settings so score and lives carry over from the previous level or restart.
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
		tilearray = new ArrayList();
		loadMap();
	}

	/**
	 * Two passes: the first keeps non-'!' lines and records the longest length, the second makes
	 * one Tile7 per character at column i, row j. For the lines "ab" and "c", width is 2 and the
	 * tiles are (0,0,'a'), (1,0,'b') and (0,1,'c'); short lines get no tiles past their end.
	 */
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;
		Scanner scanner = new Scanner(monkeyspeedway.level7);
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line == null)
				break;
			// lines starting with '!' are comments in the level data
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
					Tile7 t = new Tile7(i, j, ch);
					tilearray.add(t);
				}
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		// The state checks are separate ifs, not else-ifs, so a handler that changes state lets
		// the next one run in the same frame with the same events. Ready turns into Running at
		// once, and Running can fall straight into updateGameOver.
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

	// Update methods
	private void updateReady(List touchEvents) {
		state = GameState.Running;
	}

	private void updateRunning(List touchEvents, float deltaTime) {
		score = "" + scoreint;
		animate();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Right of x 400 jumps, left slows the tiles; a touch at exactly 400 does neither.
				// A new left tap restarts the slowdown count from 1.
				if (event.x > 400)
					puppy.jump();
				if (event.x < 400) {
					Tile7.slow = -2;
					slowcounter = 1;
				}
			}
		}
		/** all the updates */
		puppy.update();
		updateTiles();
		if (puppy.isJumped()) {
			currentSprite = Assets.puppy2;
		} else {
			currentSprite = puppyAnimation.getImage();
		}
		// The puppy is past y 490 and has fallen off, so the score is stored and saved before game
		// over is shown.
		if (puppy.getCenterY() > 490) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
		// With no lives left the state stays Running: horizontal motion stops and jump is called
		// every frame. The success branch runs only while lives remain.
		if (livesleft == 0) {
			/** The death animation of the puppy */
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		} else if (success == 1) {
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// Unlocks level 8 only when 7 is the highest level reached, so replaying an earlier
			// level never lowers the lock.
			if (Settings.levellock[0] == 7) {
				Settings.levellock[0] = 8;
				Settings.save(game.getFileIO());
			}
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			if (monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}
			state = GameState.GameSuccess;
		}
		// The tap sets 1 and this step adds 1 each frame up to 120; the frame after that resets
		// slow, so a slowdown lasts about 120 frames.
		if (slowcounter > 0) {
			if (slowcounter < 120)
				slowcounter++;
			else {
				Tile7.slow = 0;
				slowcounter = 0;
			}
		}
		bg1.update();
		bg2.update();
	}

	private void updateTiles() {
		for (int i = 0; i < tilearray.size(); i++) {
			Tile7 t = (Tile7) tilearray.get(i);
			t.update();
		}
	}

	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The three pause buttons are resume, main menu and restart. Restart puts 3 lives
				// and score 0 into Settings before the new GameScreen7 reads them, then returns so
				// no later event acts on this screen.
				if (inBounds(event, 280, 200, 230, 80)) {
					Assets.button.play(10f);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				} else if (inBounds(event, 400, 290, 170, 90)) {
					Assets.button.play(10f);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new MainMenuScreen(game));
				} else if (inBounds(event, 210, 290, 170, 90)) {
					Assets.button.play(10f);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new GameScreen7(game));
					return;
				}
			}
		}
	}

	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			// A TOUCH_UP counts only after a TOUCH_DOWN has been seen in game over. A finger that
			// was already down when the state changed therefore presses nothing on release.
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (event.x > 0)
					gameovertouch = 1;
			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 200, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10f);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new GameScreen7(game));
					return;
				} else if (inBounds(event, 440, 330, 170, 80)
						&& gameovertouch == 1) {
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

	/**
	 * Lives and score were already written to Settings when success was reached, so GameScreen8
	 * starts from them.
	 */
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 330, 310, 160, 80)) {
					Assets.button.play(10f);
					nullify();
					game.setScreen(new GameScreen8(game));
				}
			}
		}
	}

	/**
	 * Restores the shared statics to a fresh-level state (3 lives, score 0, no success) before
	 * another screen takes over.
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
		slowcounter = 0;
		System.gc();
	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// The bounds are strict at both ends, so edges do not count. inBounds(event, 280, 200,
		// 230, 80) accepts x 281..508 and y 201..278.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	private void animate() {
		// Passes a fixed 15 each frame; deltaTime is not used.
		puppyAnimation.update(15);
	}

	// Draw Methods
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
		// Draw order sets layering: backgrounds, then score, tiles and puppy, then the state
		// overlay on top.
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
			Tile7 t = (Tile7) tilearray.get(i);
			// Skips tiles outside x -40..800 because a 40-wide tile there would not be visible.
			// Each type picks a source rectangle in a sheet, mostly 40x40 cells, while 'w' takes
			// 80x80. Unlisted types draw nothing.
			if (t.getTileX() > -40 && t.getTileX() < 800) {
				if (t.type == '8') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40, 40);
				} else if (t.type == '5') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40, 40);
				} else if (t.type == '4') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40, 40);
				} else if (t.type == '6') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40, 40);
				} else if (t.type == 'q') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40, 40);
				} else if (t.type == 'h') {
					g.drawImage(Assets.house, t.getTileX(), t.getTileY());
				} else if (t.type == '1') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40, 40);
				} else if (t.type == '2') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40, 40);
				} else if (t.type == '3') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40, 40);
				} else if (t.type == 'b') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40, 40);
				} else if (t.type == '9') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 40, 40, 40);
				} else if (t.type == 'w') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 240, 0, 80, 80);
				} else if (t.type == 'd') {
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 37, 120);
				} else if (t.type == 'e') {
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 120, 37, 70);
				} else if (t.type == 'r') {
					g.drawImage(Assets.firingstone, t.getTileX(), t.getTileY());
				}
			}
		}
	}

	private void drawReadyUI() {
	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// Draws the full 165-wide empty row, then crops the filled row to livesleft*55; 2 lives
		// shows 110 pixels.
		g.drawImage(Assets.life, 320, 10, 0, 55, 165, 55);
		g.drawImage(Assets.life, 320, 10, 0, 0, livesleft * 55, 55);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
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

	/**
	 * Digits are 31-wide cells, so '7' starts at srcX 217; '.' uses a 10-wide cell at 310, and a
	 * space only advances x. Score "120" at x 20 draws glyphs at 20, 51 and 82. Other characters
	 * fall into the digit formula.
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

	/** getters */
	public static Background getBg1() {
		return bg1;
	}

	public static Background getBg2() {
		return bg2;
	}

	public static Puppy7 getPuppy() {
		return puppy;
	}

	/**
	 * Only Running is paused; other states stay as they are.
	 */
	@Override
	public void pause() {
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
		// Toggles between Running and Paused, showing or hiding the ad to match; the back button
		// does nothing in the other states.
		if (state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
	}

}
