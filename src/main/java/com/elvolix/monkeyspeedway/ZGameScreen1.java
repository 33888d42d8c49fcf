/*
 * Runs level 1 of the game. The constructor builds two scrolling backgrounds, the puppy, its
 * four-frame run animation and a list of ZTile1 tiles read from monkeyspeedway.level1. Each frame,
 * update dispatches on the game state, and paint draws the backgrounds, score, visible tiles,
 * puppy and an overlay for the state. While running, taps right of x 275 make the puppy jump, then
 * the puppy and tiles update. Falling below y 340 ends the game, and the success flag moves play
 * to the success state. Backgrounds, puppy, tiles, lives, success and score are static, and
 * nullify resets them before the screen is left.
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

public class ZGameScreen1 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	GameState state = GameState.Ready;

	/**
	 * These are static so tiles can reach them through the getters; they hold the objects of the
	 * most recently constructed screen.
	 */
	private static ZBackground bg1, bg2;
	private static ZPuppy puppy;
	private Image background;
	private Image tiles;
	private Image currentSprite;
	private Animation puppyAnimation;
	public static ArrayList tilearray = new ArrayList();
	/**
	 * Shared level counter; nullify restores 3 lives, and likewise success 0 and score 0, for the
	 * next screen.
	 */
	static int livesleft = 3;
	static int success = 0;
	public static int scoreint = 0;
	String score = "0";
	/**
	 * Set once a touch-down arrives in the game-over state; the game-over buttons respond only
	 * after that.
	 */
	private int gameovertouch = 0;

	public ZGameScreen1(Game game) {
		super(game);
		// The banner is hidden when play starts or resumes, and shown when it stops.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
	
		if(Settings.levellock[1] == 1)
			Assets.menutheme.pause();
		bg1 = new ZBackground(0, 0);
		// The second background starts 550 px to the right, so the two images are drawn side by
		// side.
		bg2 = new ZBackground(550, 0);
		puppy = new ZPuppy();
		background = ZAssets.background;
		tiles = ZAssets.tiles;

		currentSprite = ZAssets.puppy2;
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(ZAssets.puppy1, 45);
		puppyAnimation.addFrame(ZAssets.puppy2, 45);
		puppyAnimation.addFrame(ZAssets.puppy3, 45);
		puppyAnimation.addFrame(ZAssets.puppy4, 45);
		// A fresh list replaces the static one before loadMap fills it.
		tilearray = new ArrayList();
		loadMap();

	}

	/**
	 * Reads the level text line by line, skips lines starting with '!', and creates one tile per
	 * character, using its column and row as the grid position. Shorter lines are not padded to
	 * the widest, so a row "88" at index 2 yields only tiles (0,2) and (1,2).
	 */
	private void loadMap() {
		ArrayList lines = new ArrayList();
		int width = 0;
		Scanner scanner = new Scanner(monkeyspeedway.level1);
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
					ZTile1 t = new ZTile1(i, j, ch);
					tilearray.add(t);
				}
			}
		}

	}

	/**
	 * The checks are separate ifs, so a state changed by one handler is handled again in the same
	 * frame; Ready becomes Running and runs at once.
	 */
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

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
		// The score text is refreshed on each running frame for paint's drawText.
		score = "" + scoreint;
		animate();
		int len = touchEvents.size();

		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if ((event.x > 275))
					puppy.jump();
			}
		}
		// The puppy updates before the tiles are checked against it.
		puppy.update();
		updateTiles();
		if (puppy.isJumped())
			currentSprite = ZAssets.puppy2;
		else
			currentSprite = puppyAnimation.getImage();
		// A puppy centre below y 340 counts as falling off: the score is saved and the game-over
		// state begins.
		if (puppy.getCenterY() > 340) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;

		}

		// With no lives left, horizontal motion stops and a jump is requested on every frame.
		if (livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();

		} else if (success == 1) {

			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// Level 2 unlocks by changing levellock[0] from 1 to 2; the save happens only on that
			// change.
			if(Settings.levellock[0] == 1)
			{
			Settings.levellock[0] = 2;
			Settings.save(game.getFileIO());
			}
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			// The interstitial shows once, after which the flag stays false.
			if (monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}

			state = GameState.GameSuccess;

		}

		bg1.update();
		bg2.update();

	}

	private void updateTiles() {
		for (int i = 0; i < tilearray.size(); i++) {
			ZTile1 t = (ZTile1) tilearray.get(i);

			t.update();

		}

	}

	/**
	 * Three buttons act on touch-up: resume, return to the main menu, and restart by building a
	 * new level-1 screen.
	 */
	private void updatePaused(List touchEvents) {

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {

				// inBounds is strict on every side, so this box accepts x from 193 to 348 and y
				// from 138 to 190.
				if (inBounds(event, 192, 137, 158, 55)) {
					ZAssets.button.play(10);
					
				AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
				
					state = GameState.Running;
				}

				else if (inBounds(event, 275, 199, 117, 62)) {
					if (monkeyspeedway.show) {
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZMainMenuScreen(game));

				}

				else if (inBounds(event, 144, 199, 117, 69)) {
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZGameScreen1(game));
					// Returns at once so that no later events are handled by the replaced screen.
					return;

				}

			}

		}

	}

	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				if ((event.x > 0))
					gameovertouch = 1;
			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {

				// The left button restarts level 1 and the right button returns to the main menu.
				if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZGameScreen1(game));
					return;
				} else if (inBounds(event, 302, 227, 117, 55)
						&& gameovertouch == 1) {

					if (monkeyspeedway.show) {
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZMainMenuScreen(game));
				}
			}
		}

	}

	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The continue button opens level 2.
				if (inBounds(event, 227, 213, 110, 55)) {
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZGameScreen2(game));

				}

			}

		}

	}
	

	private void nullify() {

		// Drops the level objects and resets the shared level state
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

	// Check if the finger in the right bounds
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	/**
	 * Advances the run animation by a fixed 15 each frame, regardless of deltaTime.
	 */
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

	private void paintTiles(Graphics g) {

		for (int i = 0; i < tilearray.size(); i++) {
			ZTile1 t = (ZTile1) tilearray.get(i);
			// Only tiles with x between -28 and 550 are drawn, each from a 28 by 28 cell of the
			// tiles sheet, while 'h' draws the house image 2 px lower. Types not listed here are
			// not drawn.
			if (t.getTileX() > -28 && t.getTileX() < 550) {
				if (t.type == '8')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28,
							28);
				else if (t.type == '5')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28,
							28);
				else if (t.type == '4')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28,
							28);
				else if (t.type == '6')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28,
							28);
				else if (t.type == 'q')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28,
							28);

				else if (t.type == 'h')
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY() + 2);
				else if (t.type == '1')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28,
							28);
				else if (t.type == '2')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28,
							28);
				else if (t.type == '3')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28,
							28);
				else if (t.type == 'b')
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28,
							28);

				

			}
		}
	}

	private void drawReadyUI() {

	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// Draws the empty three-life strip 114 px wide, then overlays the full-life row cropped to
		// livesleft times 38 px, so 2 lives show 76 px.
		g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
		g.drawImage(ZAssets.life, 220, 7, 0, 0, livesleft * 38, 38);

	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Dims the screen with translucent black before drawing the pause panel from the lower 550
		// by 330 region of gameassets.
		g.drawARGB(100, 0, 0, 0);

		g.drawImage(ZAssets.gameassets, 0, 0, 0, 330, 550, 330);

	}

	/**
	 * The game-over panel is the top-left 550 by 330 region; the success panel uses the region to
	 * its right.
	 */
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
	 * Draws characters from the numbers strip: digits are 21 px wide at source x digit times 21,
	 * '.' is 10 px wide at x 210, and a space leaves a 21 px gap. For "305" at x 14, '3' uses srcX
	 * 63, then '0' uses srcX 0 at x 35, then '5' uses srcX 105 at x 56.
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

	/**
	 * Static accessors for the tiles; they return whatever the last constructor or nullify left in
	 * place.
	 */
	public static ZBackground getBg1() {
		return bg1;
	}
	public static ZBackground getBg2() {
		return bg2;
	}

	public static ZPuppy getPuppy() {
		return puppy;
	}

	/**
	 * Only a running game pauses on a system pause, and the banner is then shown.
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
	 * Back switches between running and paused, showing the banner when paused and hiding it on
	 * resume; other states ignore it.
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
