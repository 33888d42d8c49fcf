/*
 * Runs one level of the side-scrolling run. The constructor builds the map from
 * monkeyspeedway.level8 into tilearray. After that, update dispatches on GameState each frame, and
 * paint draws the scrolling backgrounds, the visible tiles, the puppy and a state overlay. While
 * Running, taps on the right make the puppy jump and taps on the left set ZTile8.slow to -2 for a
 * counted stretch of updates. Score, lives, the success flag, bg1, bg2 and puppy are static, so
 * they outlive any one instance until nullify resets them. Entering GameOver, GameSuccess or
 * Paused shows the banner through admobHandler, and returning to Running hides it.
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

public class ZGameScreen8 extends Screen {

    
	/**
	 * Static so the getters at the end can hand them to other classes; two backgrounds let the
	 * image cover the screen width as it scrolls.
	 */
	private static ZBackground bg1, bg2; 
	private static ZPuppy8 puppy;
	/**
	 * scoreint feeds the score string and is saved on game over or success; livesleft sets how
	 * much of the life strip is drawn, and the run stops when it reaches 0; success equal to 1
	 * ends the level as a win. All are static, shared by every instance and reset only in nullify.
	 */
	public static int scoreint;
	public static ArrayList tilearray = new ArrayList();
	static int livesleft, success=0;
	
	enum GameState { Ready, Running, Paused, GameOver, GameSuccess}
        
	GameState state = GameState.Ready;
	
	String score = "0";
	
	private int gameovertouch = 0; 					//Can be used to detect touches in the Game Over Screen
	/**
	 * Stays 0 while no slowdown is running.
	 */
	private int slowcounter = 0;					//Counter used to keep the time for the slowdown
	
	//Animations and Graphics
	private Image background;
	private Image tiles;
	private Image currentSprite;
	private Animation puppyAnimation;	

	//Constructor
	public ZGameScreen8(Game game) {
		super(game);
                // The banner is hidden whenever play starts or resumes, and shown whenever play
                // stops.
                AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                
                //Pause the menu music if it is enabled
                if(Settings.levellock[1] == 1){
                    Assets.menutheme.pause();
                }
		
		// bg2 starts one screen width (550) to the right of bg1, so the pair spans two widths side
		// by side.
		bg1 = new ZBackground(0, 0);
		bg2 = new ZBackground(550, 0);
		puppy = new ZPuppy8();
		
		//Get Score and Monkey lives from Settings
		scoreint = Settings.score;
		livesleft = Settings.livesleft;
		
		//Link files from Assets to local ones for increased performance
		background = ZAssets.background;
		tiles = ZAssets.tiles;
		currentSprite = ZAssets.puppy2;
		
		//Animation for the puppy
		puppyAnimation = new Animation();
		puppyAnimation.addFrame(ZAssets.puppy1, 45);
		puppyAnimation.addFrame(ZAssets.puppy2, 45);
		puppyAnimation.addFrame(ZAssets.puppy3, 45);
		puppyAnimation.addFrame(ZAssets.puppy4, 45);
				
		//Reinitiate tilearray to create tiles
		tilearray = new ArrayList();
		loadMap();
	}

	//Create the level map from the blueprint loaded from level8 File
	private void loadMap() {
		// Lines starting with '!' are skipped, and width is the longest kept line. Each character
		// then becomes one ZTile8 at column i and row j, and shorter lines yield fewer tiles: for
		// "ab" and "c", width is 2 and tiles are made at (0,0), (1,0) and (0,1). Spaces are passed
		// to ZTile8 like any other character.
		ArrayList lines = new ArrayList();
		int width = 0;
		
		Scanner scanner = new Scanner(monkeyspeedway.level8);
		
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			if (line == null) {
				break;
			}
			
			if(!line.startsWith("!")) {
				lines.add(line);
				width = Math.max(width, line.length());
			}
		}
		
		
		int height = lines.size();
		for(int j=0; j<height; j++) {
			
			String line = (String)lines.get(j);
			for(int i=0; i<width; i++) {
				if(i < line.length()) {
					char ch = line.charAt(i);
					ZTile8 t = new ZTile8(i, j, ch);
					tilearray.add(t);
				}
			}
		}
	}
	
	//Inherited method 
	@Override
	public void update(float deltaTime) {
		// The checks are separate ifs, so a state set by one handler is handled again in the same
		// call; updateReady switching to Running lets updateRunning run at once.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		//Screen Updates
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

	//Ready Update
	private void updateReady(List touchEvents) {
		// Ready lasts a single update: drawReadyUI draws nothing and play starts immediately.
		state = GameState.Running;
	}
	
	//Running Update
	private void updateRunning(List touchEvents, float deltaTime) {
		// score is the string paint draws; it is refreshed from scoreint on each running update.
		score = "" + scoreint;
		animate();
		
		//Touch detections
		int len = touchEvents.size();
		for(int i=0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_DOWN) {
				
				//Create point for jumps and rewinds
				if(event.x > 275){ 		//Right side
					puppy.jump();
				}				
				if(event.x < 275){ 		//Left side
					// ZTile8.slow is static, so the slowdown applies to every tile together;
					// tapping again restarts the count at 1.
					ZTile8.slow = -2;
					slowcounter = 1; 					//Starts the timer for the 2 seconds
				}
			}			
		}
		
		//GameObject Updates
		puppy.update();
		updateTiles();
		
		
		//Change puppy sprite after Jump
		if(puppy.isJumped()){
			currentSprite = ZAssets.puppy2;
		}else {
			currentSprite = puppyAnimation.getImage();
		}
		
		//GameOver detection, Pit or Monkey Death
		if(puppy.getCenterY() > 340 ) {
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
                        AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
                
		//Stone hit detection
		if((livesleft == 0)){
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
			}
		
		//Game Success detection
		else if(success == 1){
                    // Lives and carried score reset before addScore records this run's total, and
                    // levellock[0] = 8 marks level 8 as reached for ZLevelScreen. The interstitial
                    // shows only while monkeyspeedway.show is true, and the flag is then cleared.
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    Settings.addScore(scoreint);
                    Settings.levellock[0] = 8;
                    Settings.save(game.getFileIO());
                    AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
                    if(monkeyspeedway.show){
                        monkeyspeedway.interstitial.show(); 
                        monkeyspeedway.show = false;
                    }
                    state = GameState.GameSuccess;
                }
		
		//2 Second slowdown counter initialization and detection
                if(slowcounter > 0){
			if(slowcounter < 120) {
				slowcounter++;
			}else {
				ZTile8.slow = 0;	//Sets the tilearray Slowdown to zero
				slowcounter = 0;	//Sets itself as nil
			}
		}
		
		// Backgrounds update last, after any speed change made above.
		bg1.update();
		bg2.update();
		
	}
	/**
	 * Every tile updates each running frame, on or off screen; only painting is limited to visible
	 * tiles.
	 */
	private void updateTiles() {
		
	for(int i=0; i<tilearray.size(); i++){
		ZTile8 t = (ZTile8) tilearray.get(i);
		t.update();		
		}
	}
	
	//Pause Update
	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for(int i=0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				// The top button resumes and hides the banner. The two lower buttons reset saved
				// lives to 3 and score to 0 and call nullify before opening the main menu or a
				// fresh copy of this level.
				if(inBounds(event, 192, 137, 158, 55)) {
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
                                    game.setScreen(new ZGameScreen8(game));
                                    // Stops the loop once the new screen is set, so no further
                                    // events are handled against the reset fields.
                                    return;
				}				
			}
		}		
	}
	
	//GameOver Update
	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for(int i=0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			// A touch-down in this state must come first. gameovertouch then stays 1 until
			// nullify, and only after that do touch-ups on the restart (left) or menu (right)
			// buttons act.
			if(event.type == TouchEvent.TOUCH_DOWN) {				
					if(event.x > 0){
						gameovertouch = 1;			//Reset to 0 in nullify()
					}
			}
			if(event.type == TouchEvent.TOUCH_UP) {
				if(inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
                                    ZAssets.button.play(10);
                                    nullify();
                                    Settings.livesleft = 3;
                                    Settings.score = 0;
                                    game.setScreen(new ZGameScreen8(game));
                                    return;
				}		
				else if(inBounds(event, 302, 227, 117, 55) && gameovertouch == 1) {
                                    ZAssets.button.play(10);
                                    Settings.livesleft = 3;
                                    Settings.score = 0;
                                    nullify();
                                    // As on success, the interstitial appears at most once for
                                    // each time monkeyspeedway.show is set.
                                    if(monkeyspeedway.show){
                                        monkeyspeedway.interstitial.show(); 
                                        monkeyspeedway.show = false;
                                    }
                                    game.setScreen(new ZMainMenuScreen(game));
				}
			}
		}		
	}
	
	//GameSuccess Update
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for(int i=0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP) {
				// The single button returns to the main menu; lives, score and the level unlock
				// were already saved when success was detected.
				if(inBounds(event, 227, 213, 110, 55)) {
                                    ZAssets.button.play(10);
                                    nullify();
                                    game.setScreen(new ZMainMenuScreen(game));
				} 				
			}		
		}				
	}
	
	
	/**
	 * Resets the static state shared by every instance, so the next ZGameScreen8 starts with no
	 * success, a zero score and null getters. livesleft here is this class's copy; callers reset
	 * Settings.livesleft themselves.
	 */
	private void nullify(){
		//Nullify all the values in this Screen to facilitate GC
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
		
		
	/**
	 * Edges are excluded on all sides: for (192, 137, 158, 55) a touch counts only for x from 193
	 * to 348 and y from 138 to 190.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if(event.x > x && event.x < x + width - 1 && 
			event.y > y && event.y < y + height - 1) {
			return true;
		} else 
			return false;
	}
	
	//Will run at intervals of 15 to create the animation
	private void animate() {
		// Uses a fixed step of 15 rather than deltaTime, so the animation speed follows the update
		// rate.
		puppyAnimation.update(15);
	}
	
	//Inherited Paint method
	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();
				
		// Paint order sets the layering: backgrounds, score, tiles, puppy, then the state overlay
		// on top.
		g.drawImage(background, bg1.getBgX(), bg1.getBgY());
		g.drawImage(background, bg2.getBgX(), bg2.getBgY());
		
		drawText(g, score, 14, 7);
		
		paintTiles(g);							//Paint all the Tiles
		
		
		g.drawImage(currentSprite, puppy.getCenterX(), puppy.getCenterY());
					
		
		//Screen Paints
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
	
	//Will paint tiles based on their type
	private void paintTiles(Graphics g) {
		
		for(int i=0; i<tilearray.size(); i++){
			ZTile8 t = (ZTile8) tilearray.get(i);
			// Tiles are drawn only when x lies between -28 and 550, from one tile width left of
			// the screen to its right edge. Most types cut a 28 by 28 cell from the tiles sheet at
			// the given source x and y. 'w' cuts a 56 by 56 block, while 'h', 'd', 'e', 'r' and
			// 'l' draw from their own images. Any other character draws nothing.
			if((t.getTileX() > -28) && (t.getTileX() < 550)){
				
				if(t.type == '8') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28, 28);
				} else if(t.type == '5') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28, 28);
				} else if(t.type == '4') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28, 28);
				} else if(t.type == '6') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28, 28);
				} else if(t.type == 'q') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28, 28);
				}else if(t.type == 'h') {
					// The house image is drawn whole, shifted 2 pixels down.
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY() + 2);
				} 
				else if(t.type == '1') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28, 28);
				} else if(t.type == '2') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28, 28);
				} else if(t.type == '3') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28, 28);
				}
				else if(t.type == 'b') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28, 28);
				} else if(t.type == '9') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 28, 28, 28);
				}
				else if(t.type == 'w') {
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 168, 0, 56, 56);
				}
				else if(t.type == 'd') {
					// 'd' and 'e' take the upper 84 rows and the next 47 rows of the hanging stone
					// image.
					g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 26, 84);
				}else if(t.type == 'e') {
					g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 84, 26, 47);
				}else if(t.type == 'r') {
					g.drawImage(ZAssets.firingstone, t.getTileX(), t.getTileY());
				}else if(t.type == 'l') {
					g.drawImage(ZAssets.life, t.getTileX(), t.getTileY(), 0, 0, 38, 38);
				}
			}		
		}
	}
	
	//Paints Ready specific UI
	private void drawReadyUI() {
	}
	
	//Paints Running specific UI
	private void drawRunningUI() {
		Graphics g = game.getGraphics();
                
                // The first call draws a 114-wide strip (three 38-pixel slots) from row 38; the
                // second overlays livesleft slots from row 0. With 2 lives, 76 pixels of the row-0
                // strip cover the first two slots.
                g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
                g.drawImage(ZAssets.life, 220, 7, 0, 0, livesleft * 38, 38);
	}
	
	//Paints Paused specific UI
	private void drawPausedUI() {
		Graphics g = game.getGraphics();
		// Each overlay darkens the scene with a translucent black fill, then draws a 550 by 330
		// panel from gameassets: pause from (0, 330), game over from (0, 0), success from (550,
		// 330).
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 330, 550, 330);
	}
	
	//Paints Gameover specific UI
	private void drawGameOverUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 0, 0, 550, 330);
	}
	
	//Paints GameSuccess specific UI
	private void drawGameSuccessUI() {
		Graphics g = game.getGraphics();
		g.drawARGB(100, 0, 0, 0);
		g.drawImage(ZAssets.gameassets, 0, 0, 550, 330, 550, 330);
	}
	
	/**
	 * Draws digits from the numbers strip, each 21 wide at srcX = digit * 21; '.' is 10 wide at
	 * 210, and a space is a 21-pixel gap. Example: "120" at x 14 draws '1' from 21 at x 14, '2'
	 * from 42 at x 35 and '0' from 0 at x 56.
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
				srcX = 21 * 10;
				srcWidth = 10;
			} else {
				srcX = (character - '0') * 21;
				srcWidth = 21;
			}

			g.drawImage(ZAssets.numbers, x, y, srcX, 0, srcWidth, 34);
			x += srcWidth;
		}
	}
	
	//Getter methods accessible to other Classes
	public static ZBackground getBg1() {
		return bg1;
	}

	public static ZBackground getBg2() {
		return bg2;
	}
	
	public static ZPuppy8 getPuppy() {
		return puppy;
	}

	//Inherited Screen methods
	@Override
	public void pause() {
	    	// Only a running game pauses; every other state is left as it is.
	    	if(state == GameState.Running) {
                AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
                state = GameState.Paused;	}
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

        //Toggle between Running and Paused if backbutton is pressed
        @Override 
        public void backButton(){
            // Toggles Running and Paused, showing the banner when pausing and hiding it when
            // resuming; in other states the back button does nothing.
            if(state == GameState.Running) {
                AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
                state = GameState.Paused;	}
            else if(state == GameState.Paused) {
                AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                state = GameState.Running;	}

        }
        
    
}
