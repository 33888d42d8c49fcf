/*
 * Runs one level of a side-scrolling game: builds a list of tiles from level text, then each frame
 * routes touches by game state, moves the puppy, tiles and two backgrounds, and paints them with
 * an overlay for the current state. The state moves from Ready to Running, then to Paused,
 * GameOver or GameSuccess. The scene objects, tile list, score, lives and success flag are static
 * and reachable through public fields and getters. nullify resets these before the screen is
 * replaced.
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

public class ZGameScreen4 extends Screen {

	/**
	 * update and paint each check the current state against every value in turn.
	 */
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	private static ZBackground bg1;
	private static ZBackground bg2;
	private static ZPuppy4 puppy;
	/**
	 * Holds ZTile4 objects. The constructor replaces it, loadMap fills it, and nullify clears it
	 * in place.
	 */
	public static ArrayList tilearray = new ArrayList();
	GameState state = GameState.Ready;

	private Image background;
	private Image tiles;
	private Animation puppyAnimation;
	private Image currentSprite;
	/**
	 * Rebuilt from scoreint each running frame and drawn by drawText, which only draws digits, '.'
	 * and spaces.
	 */
	String score = "0";
	public static int scoreint;
	static int livesleft;
	/**
	 * When this reads 1 during a running frame, the level ends in GameSuccess. The constructor
	 * never resets it, so nullify must set it back to 0 before a new instance starts.
	 */
	static int success = 0;
	/**
	 * Set to 1 by a touch-down on the game-over screen, and required before a button release
	 * counts there.
	 */
	private int gameovertouch = 0;
	/**
	 * Zero means no slowdown. Otherwise it counts running frames until the slowdown ends.
	 */
	private int slowcounter = 0;

	public ZGameScreen4(Game game) {
		super(game);
		
		// Hides the ad view during play. Pause, game over and success send View.VISIBLE to show it
		// again.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);

		// Initialize game objects here
		if (Settings.levellock[1] == 1) {
			Assets.menutheme.pause();
		}

		bg1 = new ZBackground(0, 0);
		bg2 = new ZBackground(550, 0);
		puppy = new ZPuppy4();
		// Score and lives come from Settings, so values saved by an earlier screen carry into this
		// level.
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		background = ZAssets.background;
		tiles = ZAssets.tiles;
		currentSprite = ZAssets.puppy2;
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(ZAssets.puppy1, 45);
		puppyAnimation.addFrame(ZAssets.puppy2, 45);
		puppyAnimation.addFrame(ZAssets.puppy3, 45);
		puppyAnimation.addFrame(ZAssets.puppy4, 45);

		// A fresh list, because the static list may still hold tiles from an earlier instance.
		tilearray = new ArrayList();
		loadMap();

	}
	
	/**
	 * Each non-'!' line becomes row j, and each character at column i becomes a tile at (i, j),
	 * spaces included. Width is the longest line, but a shorter line only yields tiles up to its
	 * own length. For example, a 3-character row in a 5-wide map gives 3 tiles.
	 */
	private void loadMap ()	{
		ArrayList lines = new ArrayList();
		int width = 0;

		Scanner scanner = new Scanner(monkeyspeedway.level4);

		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line == null) {
				break;
			}

			// lines starting with '!' are skipped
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
					ZTile4 t = new ZTile4(i, j, ch);
					tilearray.add(t);
				}
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		// The checks run in sequence on the same events. A state set by one handler lets the next
		// handler run in the same frame; for example, Ready becomes Running and updateRunning runs
		// at once.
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
		// Ready lasts only until the first update.
		state = GameState.Running;
	}

	private void updateRunning(List touchEvents, float deltaTime) {
		score = "" + scoreint;

		animate(); // animations

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_DOWN) {
				// right half jumps, left half slows the tiles
				if (event.x > 275) {
					puppy.jump();
				}
				if (event.x < 275) {
					// ZTile4.slow is static and shared by every tile. A new touch restarts the
					// counter at 1, which extends the slowdown.
					ZTile4.slow = -2;
					slowcounter = 1;
				}
			}
		}

		puppy.update();
		updateTiles(); // update position of traps and platforms

		if (puppy.isJumped()) {
			currentSprite = ZAssets.puppy2;
		} // isjumped = true
		else {
			currentSprite = puppyAnimation.getImage();
		} // isjumped = false

		// GAME OVER CONDITION (Fall in hole)
		if (puppy.getCenterY() > 340) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			
			state = GameState.GameOver;
		}

		// GAME OVER CONDITION (RAN OUT OF LIVES)
		if (livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		} else if (success == 1) {
			// Score and lives go to Settings so that the next screen's constructor picks them up.
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// Unlocks level 5 only when the stored value is exactly 4, so a replay never lowers a
			// higher unlock.
			if (Settings.levellock[0] == 4) {
				Settings.levellock[0] = 5;
				Settings.save(game.getFileIO());
			}
			
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			
			if (monkeyspeedway.show){
				// Clearing the flag keeps the interstitial from showing again until something sets
				// the flag back to true.
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			}
			
			state = GameState.GameSuccess;
		}
		// The counter is frame-based, not deltaTime-based. A touch sets it to 1, this block raises
		// it to 2 in the same frame, and the frame after it reaches 120 resets it, so the slowdown
		// lasts about 120 running frames.
		if (slowcounter > 0) {
			if (slowcounter < 120) {
				slowcounter++;
			} else {
				ZTile4.slow = 0;
				slowcounter = 0;
			}
		}

		bg1.update();
		bg2.update();
	}

	private void updateTiles() {
		for (int i = 0; i < tilearray.size(); i++) {
			ZTile4 t = (ZTile4) tilearray.get(i);
			t.update();
		}
	}

	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Arguments are x, y, width, height. This box resumes play; the next two go to the
				// menu or restart the level.
				if (inBounds(event, 192, 137, 158, 55)) {
					ZAssets.button.play(10);
					
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					
					state = GameState.Running;

				} else if (inBounds(event, 275, 199, 117, 62)) {
					ZAssets.button.play(10);
					// Settings are reset before the new screen is built, because the constructor
					// reads score and lives from them.
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZMainMenuScreen(game));
				} else if (inBounds(event, 144, 199, 117, 69)) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZGameScreen4(game));
					// Stops handling the remaining events once the screen is replaced.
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
				if (event.x > 0)
					{gameovertouch = 1;}
			}
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// Left box restarts this level; the right box at x 302 returns to the menu.
				if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new ZGameScreen4(game));
					return;
				}
				if (inBounds(event, 302, 227, 117, 55) && gameovertouch == 1) {
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					
					if (monkeyspeedway.show){
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show = false;
					}
					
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
				if (inBounds(event, 227, 213, 110, 55)) {
					ZAssets.button.play(10);
					nullify();
					// nullify leaves Settings alone, so the score and lives saved on success carry
					// into ZGameScreen5.
					game.setScreen(new ZGameScreen5(game));
				}
			}
		}
	}

	/**
	 * Drops the static scene references and resets the static counters, so the next screen starts
	 * from zero, including the success flag.
	 */
	private void nullify() {
		bg1 = null;
		bg2 = null;
		puppy = null;

		tilearray.clear();
		currentSprite = null;
		success = 0;
		livesleft = 3;
		scoreint = 0;
		gameovertouch = 0;
		slowcounter = 0;

		System.gc();

	}

	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		// The bounds are strict and exclude the far edge. For x = 192 and width = 158, touches
		// from 193 to 348 count.
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}

	private void animate() {
		// Passes a fixed 15 instead of deltaTime.
		puppyAnimation.update(15);
	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

		g.drawImage(background, bg1.getBgX(), bg1.getBgY());
		g.drawImage(background, bg2.getBgX(), bg2.getBgY());

		drawText(g, score, 14, 7); // show score

		paintTiles(g); // paint the traps and platforms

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
			ZTile4 t = (ZTile4) tilearray.get(i);
			// Skips tiles entirely off screen, keeping x between -28 and 550, both exclusive.
			if (t.getTileX() > -28 && t.getTileX() < 550) {
				// Each type picks a 28×28 cell of the tile sheet by its source x and y. 'w' takes
				// a 56×56 block, 'h' draws the house image, 'd' and 'e' take parts of the hanging
				// stone, and any other character draws nothing.
				if (t.type == '8') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28,
							28);
				} else if (t.type == '5') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28,
							28);
				} else if (t.type == '4') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28,
							28);
				} else if (t.type == '6') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28,
							28);
				} else if (t.type == 'q') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28,
							28);
				} else if (t.type == 'h') {
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY());
				} else if (t.type == '1') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28,
							28);
				} else if (t.type == '2') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28,
							28);
				} else if (t.type == '3') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28,
							28);
				} else if (t.type == 'b') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28,
							28);
				} else if (t.type == '9') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 28, 28, 28);
				} else if (t.type == 'w') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 168, 0, 56,
							56);
				} else if (t.type == 'd') {
					g.drawImage(ZAssets.hangingstone, t.getTileX(),
							t.getTileY(), 0, 0, 26, 84);
				} else if (t.type == 'e') {
					g.drawImage(ZAssets.hangingstone, t.getTileX(),
							t.getTileY(), 0, 84, 26, 47);
				}
			}
		}
	}

	private void drawReadyUI() {
	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// First draws the full empty bar, 114 = 3 × 38 wide, from source row 38. It then covers it
		// with livesleft × 38 of the filled row; for example, 2 lives draws 76 px and 0 lives
		// draws nothing.
		g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
		g.drawImage(ZAssets.life, 220, 7, 0, 0, livesleft * 38, 38);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Darken the entire screen so you can display the Paused screen.
		g.drawARGB(100, 0, 0, 0);
		// The gameassets sheet holds 550×330 panels: paused at (0,330), game over at (0,0),
		// success at (550,0).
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
	 * Digits come from a strip 21 px wide each at srcX = digit × 21, '.' is 10 px at 210, and a
	 * space only advances x. For example, "305" at x 14 uses srcX 63, 0 and 105, drawn at x 14, 35
	 * and 56.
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
	 * These static getters return null after nullify until a new instance is constructed.
	 */
	public static ZBackground getBg1() {
		return bg1;
	}

	public static ZBackground getBg2() {
		return bg2;
	}

	public static ZPuppy4 getPuppy() {
		return puppy;
	}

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
		if (state == GameState.Running) {
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
	}

}
