/*
 * Runs one game level: the constructor builds two backgrounds, the puppy and a tile grid from the
 * level text, update advances a small state machine from touch input each frame, and paint draws
 * the scene with an overlay for the current state. Backgrounds, puppy, tile list, lives, score and
 * the success flag are static, so other code can reach them through the getters and fields, and
 * they outlive this object. nullify must therefore run before leaving for another screen. Lives
 * and score reach the next screen through Settings.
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

public class GameScreen4 extends Screen {
	enum GameState {
		Ready, Running, Paused, GameOver, GameSuccess
	}

	GameState state = GameState.Ready;

	private static Background bg1, bg2;
	private static Puppy4 puppy;
	static int livesleft;
	public static int scoreint;
	String score = "0";

	public static ArrayList tilearray = new ArrayList();
	private int gameovertouch = 0;
	private int slowcounter = 0;
	static int success = 0;

	private Image currentSprite, background, tiles;
	private Animation puppyAnimation;

	public GameScreen4(Game game) {
		super(game);
		//Admob
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1]==1)
			Assets.menutheme.pause();
		
		// Initialize game objects here
		bg1 = new Background(0, 0);
		// Placed one 800-px screen width to the right of bg1, so the two images sit side by side.
		bg2 = new Background(800, 0);
		puppy = new Puppy4();
		// Score and lives are loaded from Settings so they carry over from the previous level; the
		// success branch writes them back for the next one.
		scoreint = Settings.score;
		livesleft = Settings.livesleft;

		// Defining Images
		background = Assets.background;
		tiles = Assets.tiles;
		currentSprite = Assets.puppy2;

		puppyAnimation = new Animation();
		puppyAnimation.addFrame(Assets.puppy1, 45);
		puppyAnimation.addFrame(Assets.puppy2, 45);
		puppyAnimation.addFrame(Assets.puppy3, 45);
		puppyAnimation.addFrame(Assets.puppy4, 45);
		// The static list may still hold tiles from an earlier instance, so a fresh list is made
		// before loading.
		tilearray = new ArrayList();
		loadMap();

	}
	/**
	 * Pass one keeps every line not starting with "!" and records the longest length as width;
	 * pass two makes one Tile4 per character at column i, row j. Shorter lines make no tiles past
	 * their end, so lines "ab" and "abcd" give width 4 and six tiles.
	 */
	private void loadMap() {
        ArrayList lines = new ArrayList();
        int width = 0;
        

        Scanner scanner = new Scanner(monkeyspeedway.level4);

        
        // 1st pass. Read the whole file and find it's size
        while (scanner.hasNextLine()) {
        	String line;
            line = scanner.nextLine();
 
            // no more lines to read
            if (line == null) {
                break;
            }
 
           

            if (!line.startsWith("!")) {
                lines.add(line);
                width = Math.max(width, line.length());
            }
        
           
        }
        

        int height = lines.size();

        
        
        // 2nd pass. Parse the read strings and load the map
        for (int j = 0; j < height; j++) {
            String line = (String) lines.get(j);
            for (int i = 0; i < width; i++) {

                if (i < line.length()) {
                    char ch = line.charAt(i);
                    Tile4 t = new Tile4(i, j, ch);
                    tilearray.add(t);
                }

            }
        }
    }
	@Override
	public void update(float deltaTime) {

		// The checks are separate ifs, not else-if, so a state set by one handler runs the next
		// handler in the same frame with the same events: Ready becomes Running at once, and a
		// fall to GameOver is followed by updateGameOver.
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

	/**
	 * Touches are ignored; play starts on the first frame.
	 */
	private void updateReady(List touchEvents) {
		state = GameState.Running;

	}

	private void updateRunning(List touchEvents, float deltaTime) {

		score = "" + scoreint;
		// Call individual update methods here
		animate();
		// Handle touch input: right half jumps, left half slows down
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN) {
				// A touch at exactly x = 400 neither jumps nor slows.
				if (event.x > 400) {
					puppy.jump();
				}
				if (event.x < 400) {
					Tile4.slow = -2;
					// Starts the slow-down timer below; touching again restarts it at 1.
					slowcounter = 1;
				}
			}
		}
		// Update Puppy Y
		puppy.update();

		updateTiles();

		if (puppy.isJumped()) {
			currentSprite = Assets.puppy2;
		} else {
			currentSprite = puppyAnimation.getImage();
		}

		// The puppy has fallen below the 480-px-high screen, so the score is added and saved and
		// the game ends.
		if (puppy.getCenterY() > 490) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			//Admob
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
		//level end and lives
		if (livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
		} else if (success == 1) {

			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// The next level unlocks and is saved only when this level is the furthest unlocked,
			// so replaying it never lowers progress. Otherwise lives and score are kept in
			// Settings without a save.
			if (Settings.levellock[0] == 4) {
				Settings.levellock[0] = 5;
				Settings.save(game.getFileIO());
				
			}
			//Admob
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			// The interstitial is shown at most once per set show flag.
			if(monkeyspeedway.show){
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show=false;
			}
			state = GameState.GameSuccess;
		}
		
		//Slow-down timer
		if(slowcounter>0){
			// Counts running frames: the touch frame leaves the counter at 2, and on about the
			// 120th frame it reaches 120 and the normal speed returns.
			if(slowcounter<120)
				slowcounter++;
			else
				{
				Tile4.slow=0;
				slowcounter=0;
				}
		}
		bg1.update();
		bg2.update();

	}

	private void updateTiles() {
		for (int i = 0; i < tilearray.size(); i++) {
			Tile4 t = (Tile4) tilearray.get(i);
			t.update();
		}

	}

	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			// Buttons act on release, not press.
			if (event.type == TouchEvent.TOUCH_UP) {
				// Resume Button
				if (inBounds(event, 280, 200, 230, 80)) {
					Assets.button.play(10);
					//Admob
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;

				}
				// Quit Button
				else if (inBounds(event, 400, 290, 170, 90)) {
					Assets.button.play(10);
					//Reset lives to 3 and score to zero
					Settings.livesleft=3;
					Settings.score=0;
					nullify();
					game.setScreen(new MainMenuScreen(game));
				}
				// Retry Button
				else if (inBounds(event, 210, 290, 170, 90)) {
					Assets.button.play(10);
					Settings.livesleft=3;
					Settings.score=0;
					nullify();
					game.setScreen(new GameScreen4(game));
					// Stops reading this screen's remaining events once the new screen is set.
					return;
				}
			}
		}

	}

	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);

			// A release only counts after a press seen in this state, and nullify clears the flag
			// again.
			if (event.type == TouchEvent.TOUCH_DOWN && event.x > 0) {
				gameovertouch = 1;
			}

			if (event.type == TouchEvent.TOUCH_UP) {
				// Retry restarts this level with 3 lives and score 0.
				if (inBounds(event, 200, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10);
					nullify();
					//Reset lives to 3 and score to zero
					Settings.livesleft=3;
					Settings.score=0;
					game.setScreen(new GameScreen4(game));
					return;
				}

				if (inBounds(event, 440, 330, 170, 80) && gameovertouch == 1) {
					Assets.button.play(10);
					Settings.livesleft=3;
					Settings.score=0;
					nullify();
					if(monkeyspeedway.show){
						monkeyspeedway.interstitial.show();
						monkeyspeedway.show=false;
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
				// Lives and score were already stored in Settings on success, so the next level
				// keeps them.
				if (inBounds(event, 330, 310, 160, 80)) {
					Assets.button.play(10);
					nullify();
					game.setScreen(new GameScreen5(game));

				}
			}
		}

	}

	/**
	 * Resets the static state so the next screen starts fresh. Without success = 0, a new
	 * GameScreen4 would end at once on its first running frame.
	 */
	private void nullify() {
		// Set all variables to null. You will be recreating them in the
		// constructor.
		bg1 = null;
		bg2 = null;
		puppy = null;
		tilearray.clear();
		currentSprite = null;
		livesleft = 3;
		success = 0;
		scoreint = 0;
		gameovertouch = 0;
		slowcounter=0;

		// Call garbage collector to clean up memory.
		System.gc();

	}

	// **Utility Functions
	private boolean inBounds(TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;

	}

	private void animate() {
		// Advances by a fixed 15 each running frame, whatever deltaTime is.
		puppyAnimation.update(15);
	}

	/**
	 * Drawing order puts tiles over the background, the puppy over the tiles, and the state
	 * overlay on top of all.
	 */
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

		// Draw Background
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
			Tile4 t = (Tile4) tilearray.get(i);
			// Only tiles at least partly on the 800-px screen are drawn. A 40-px tile at x = -40
			// is fully off-screen and skipped.
			if (t.getTileX() > -40 && t.getTileX() < 800) {
				// Most types copy a 40x40 cell from the tiles sheet. One type copies an 80x80
				// block, one draws the whole house image, and two copy upper or lower parts of the
				// hanging stone image.
				if (t.type == 56)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40, 40);
				else if (t.type == 53)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40, 40);
				else if (t.type == 52)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40, 40);
				else if (t.type == 54)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40, 40);
				else if (t.type == 113)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40, 40);
				else if (t.type == 104)
					g.drawImage(Assets.house, t.getTileX(), t.getTileY());
				else if (t.type == 49)					
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40, 40);
				else if (t.type == 50)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40, 40);
				else if (t.type == 51)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40, 40);
				else if (t.type == 98)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40, 40);
				else if (t.type == 57)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 40, 40, 40);
				else if (t.type == 119)
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 240, 0, 80, 80);
				else if (t.type == 100)
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 37, 120);
				else if (t.type == 101)
					g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 120, 37, 70);
			}
		}
	}

	private void drawReadyUI() {

	}

	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		// Draws three empty slots, each 55 px wide, from the sheet's second row. The next line
		// covers them from the left with the first row, cut to livesleft * 55 px. Two lives show
		// 110 of the 165 px, and zero lives show none.
		g.drawImage(Assets.life, 320, 10, 0, 55, 55 * 3, 55);
		g.drawImage(Assets.life, 320, 10, 0, 0, livesleft * 55, 55);
	}

	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// A partly transparent black fill dims the scene behind the menu.
		g.drawARGB(100, 0, 0, 0);
		// Pause menu
		g.drawImage(Assets.gameassets, 0, 0, 0, 480, 800, 480);

	}

	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		// The gameassets sheet holds three 800x480 panels: game over at (0,0), success at (800,0)
		// and pause at (0,480).
		g.drawImage(Assets.gameassets, 0, 0, 0, 0, 800, 480);

	}

	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(Assets.gameassets, 0, 0, 800, 0, 800, 480);
	}

	/**
	 * Digit glyphs are 31 px wide at x = digit * 31 in the numbers sheet. '.' uses a 10-px glyph
	 * at 310, and a space only moves 31 px. For "42" at x = 20, '4' comes from 124 and '2' from
	 * 62, drawn at x = 51.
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

	public static Background getBg1() {
		return bg1;
	}

	public static Background getBg2() {
		return bg2;
	}

	public static Puppy4 getPuppy() {
		return puppy;
	}

	@Override
	public void pause() {
		// Only a running game pauses. resume does nothing, so play goes on only through the Resume
		// button or the back button.
		if (state == GameState.Running) {
			//Admob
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
		// Back toggles between Running and Paused and is ignored in the other states.
		if (state == GameState.Running) {
			//Admob
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		} else if (state == GameState.Paused) {
			//Admob
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}

	}

}
