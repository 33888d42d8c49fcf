/*
 * Runs one level of a side-scrolling game. It builds a tile map from level text, then each frame
 * moves a puppy, two backgrounds and the tiles, and draws them under an overlay chosen by the game
 * state. update and paint both branch on GameState. The state goes from Ready straight to Running,
 * then to Paused, GameOver or GameSuccess. Lives, score, success and the world objects are static,
 * so they outlive this instance; nullify resets them before any screen switch, and Settings
 * carries lives and score between screens.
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

public class ZGameScreen2 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	/**
	 * updateReady ignores touches, so Ready lasts a single frame before Running.
	 */
	GameState state = GameState.Ready;
	private static ZBackground bg1;
	private static ZBackground bg2;
	private static ZPuppy2 puppy;

	/**
	 * The constructor reloads livesleft from Settings, but success is reset only by nullify;
	 * success == 1 ends the level in updateRunning.
	 */
	static int livesleft = 3;
	static int success = 0;
	public static int scoreint;
	String score = "0";
	private int gameovertouch = 0;

	private Image background;
	private Image tiles;
	private Image currentSprite;
	public static ArrayList tilearray = new ArrayList();
	private Animation puppyAnimation;

	public ZGameScreen2(Game game) {
		super(game);
		// Hides the ad while the level is played; overlays and pause show it again.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.pause();
		}
		bg1 = new ZBackground(0, 0);
		// The second background starts 550 to the right of the first, the same width the overlays
		// and tile culling use.
		bg2 = new ZBackground(550, 0);
		puppy = new ZPuppy2();
		background = ZAssets.background;

		// Score and lives continue from Settings, which a cleared level or a menu reset writes.
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		tiles = ZAssets.tiles;
		currentSprite = ZAssets.puppy2;

		puppyAnimation = new Animation();
		puppyAnimation.addFrame(ZAssets.puppy1, 45);
		puppyAnimation.addFrame(ZAssets.puppy2, 45);
		puppyAnimation.addFrame(ZAssets.puppy3, 45);
		puppyAnimation.addFrame(ZAssets.puppy4, 45);

		// A fresh list, so tiles left in the static list by an earlier screen are dropped.
		tilearray = new ArrayList();
		loadMap();
	}

	/**
	 * Lines starting with "!" are skipped; each remaining character becomes a ZTile2 at column i,
	 * row j. Short lines make no tiles past their end, so lines "88" and "8" give three tiles.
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
					ZTile2 t = new ZTile2(i, j, ch);
					tilearray.add(t);
				}

			}

		}

	}

	@Override
	public void update(float deltaTime) {
		// These are plain ifs, so a handler that changes state lets the next matching handler run
		// in the same frame; Ready becomes Running and updateRunning runs at once.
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
		score = "" + scoreint;
		animate();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// Only presses with x greater than 275 trigger a jump.
				if (event.x > 275) {
					puppy.jump();
				}

			}

		}
		puppy.update();

		updateTiles();

		// A fixed sprite is shown while jumped; otherwise the running animation frame.
		if (puppy.isJumped()) {
			currentSprite = ZAssets.puppy2;
		} else {

			currentSprite = puppyAnimation.getImage();
		}

		// Falling below y 340 ends the game: the score is recorded and saved, and the ad is shown.
		if (puppy.getCenterY() > 340) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());

			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;

		}
		// With no lives left, scrolling stops and jump is called every frame; state is not changed
		// here.
		if (livesleft == 0) {
			puppy.setSpeedX(0);

			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		} else if (success == 1) {
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			if (Settings.levellock[0] == 2) {
				Settings.levellock[0] = 3;
				Settings.save(game.getFileIO());
			}

			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			if (monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}
			state = GameState.GameSuccess;
		}
		// Backgrounds update even after their speed is set to 0.
		bg1.update();
		bg2.update();
	}

	private void updateTiles() {
		for (int i = 0; i < tilearray.size(); i++) {
			ZTile2 t = (ZTile2) tilearray.get(i);
			t.update();

		}

	}

	/**
	 * Three release targets: resume, main menu and restart. Both exits reset saved lives to 3 and
	 * score to 0 before nullify.
	 */
	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 192, 137, 158, 55)) {
					ZAssets.button.play(10);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;

				} else if (inBounds(event, 275, 199, 117, 62)) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();

					game.setScreen(new ZMainMenuScreen(game));

				}

				else if (inBounds(event, 144, 199, 117, 69)) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();

					game.setScreen(new ZGameScreen2(game));
					return;

				}

			}

		}

	}

	/**
	 * A release counts only after a press with x > 0 has been seen in this state, which sets
	 * gameovertouch.
	 */
	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if (event.x > 0) {
					gameovertouch = 1;

				}

			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new ZGameScreen2(game));
					return;
				}
				if (inBounds(event, 302, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					if (monkeyspeedway.show) {
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					game.setScreen(new ZMainMenuScreen(game));

				}

			}

		}

	}

	/**
	 * Lives and score are not reset here, so the values stored in updateRunning carry into the
	 * next level.
	 */
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (inBounds(event, 227, 213, 110, 55)) {

					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZGameScreen3(game));

				}
			}
		}

	}

	/**
	 * The constructor rebuilds bg1, bg2 and puppy; until then the static getters return null.
	 */
	private void nullify() {

		// Release and reset the fields; the constructor recreates them.
		bg1 = null;
		bg2 = null;
		puppy = null;
		tilearray.clear();
		currentSprite = null;
		livesleft = 3;
		success = 0;
		scoreint = 0;
		gameovertouch = 0;

		// Call garbage collector to clean up memory.
		System.gc();

	}

	/**
	 * Both edges are exclusive: with x 192 and width 158, event.x must be 193 to 348.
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
		puppyAnimation.update(15);
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawImage(background, bg1.getBgX(), bg1.getBgY());
		g.drawImage(background, bg2.getBgX(), bg2.getBgY());
		drawText(g, score, 14, 7);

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

	/**
	 * Only tiles with x between -28 and 550, exclusive, are drawn. Each type picks a 28 by 28 cell
	 * of the tile sheet by its source offset; 'h' uses the house image 2 pixels lower, and other
	 * characters draw nothing.
	 */
	private void paintTiles(Graphics g) {

		for (int i = 0; i < tilearray.size(); i++) {
			ZTile2 t = (ZTile2) tilearray.get(i);

			if (t.getTileX() > -28 && t.getTileX() < 550) {
				if (t.type == '8') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28,
							28);
				}

				else if (t.type == '5') {

					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28,
							28);
				}

				else if (t.type == '4') { // type == '4' browntile

					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28,
							28);

				} else if (t.type == '6') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28,
							28);

				}

				else if (t.type == 'q') { // type == 'q' checks
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28,
							28);
				} else if (t.type == 'h') { // type == 'h' house
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY() + 2);

				} else if (t.type == '1') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28,
							28);
				}

				else if (t.type == '2') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28,
							28);

				} else if (t.type == '3') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28, 28);

				}

				else if (t.type == 'b') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28,
							28);
				} else if (t.type == '9') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 28, 28, 28);

				}

			}

		}

	}

	private void drawReadyUI() {

	}

	private void drawRunningUI() {

		Graphics g = game.getGraphics();
		// The empty bar of 114 pixels, three lives of 38, is drawn first. The full row is then
		// cropped to livesleft × 38, so 2 lives show 76 pixels.
		g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
		g.drawImage(ZAssets.life, 220, 7, 0, 0, (livesleft) * 38, 38);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		// The paused overlay uses the lower half of the sheet; game over uses the top left and
		// success the top right.
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 330, 550, 330);

	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 0, 550, 330);

	}

	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 550, 0, 550, 330);

	}

	/**
	 * Digits are 21 wide at source x (ch - '0') × 21, '.' is 10 wide at 210, and space only
	 * advances 21. For "40", '4' comes from 84 at x and '0' from 0 at x + 21.
	 */
	public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			char character = line.charAt(i);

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
				srcX = (character - '0') * 21;
				srcWidth = 21;
			}

			g.drawImage(ZAssets.numbers, x, y, srcX, 0, srcWidth, 34);
			x += srcWidth;
		}

	}

	public static ZBackground getBg1() {
		return bg1;
	}

	public static ZBackground getBg2() {
		return bg2;
	}

	public static ZPuppy2 getPuppy() {
		return puppy;
	}

	/**
	 * Only a running game is paused; the ad is shown over the pause overlay.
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

	/**
	 * Back toggles between Running and Paused and is ignored in every other state.
	 */
	@Override
	public void backButton() {
		if (state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;

		} else if (state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;

		}

	}

}
