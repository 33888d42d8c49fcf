/*
 * Runs level five of a side-scrolling game. It builds a tile map from the level5 text, then each
 * frame steps a state machine of Ready, Running, Paused, GameOver and GameSuccess. update moves
 * the puppy, the tiles and two backgrounds and reads taps. paint draws the backgrounds, the score
 * digits, on-screen tiles, the puppy and an overlay for the current state. The backgrounds, puppy,
 * tile list, lives, score and success flag are static, so they are shared and outlive the screen;
 * nullify resets them before each switch to another screen.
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

public class ZGameScreen5 extends Screen {
	enum GameState {
		Ready,
		Running,
		Paused,
		GameOver,
		GameSuccess
		}
	
	/**
	 * A new screen starts in Ready, which only moves to Running on the next update.
	 */
	GameState state = GameState.Ready;
	private static ZBackground bg1, bg2;
	private static ZPuppy5 puppy;
	
	private Image background, tiles, currentSprite;
	private Animation puppyAnimation;
	static int livesleft;
	static int success = 0;
	/**
	 * Raw list holding ZTile5 objects in row-major order, filled by loadMap.
	 */
	public static ArrayList tilearray = new ArrayList();
	public static int scoreint = 0;
	String score = "0";
	private int gameovertouch = 0;
	private int slowcounter = 0;
	
	public ZGameScreen5(Game game) {
		super(game);
		// Hides the ad banner while the level is played; pause, game over and success send
		// View.VISIBLE to show it again.
		AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
		if (Settings.levellock[1] == 1){
			Assets.menutheme.pause();
		}
		
		bg1 = new ZBackground(0, 0);
		// The second background starts 550 px to the right of the first.
		bg2 = new ZBackground(550, 0);
		puppy = new ZPuppy5();
		
		// Lives and score carry over from Settings, so a level entered after a success starts with
		// the previous level's totals.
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
		
		// The list is static and so may still hold another instance's tiles; replacing it keeps
		// loadMap from appending to an old map.
		tilearray = new ArrayList();
		loadMap();
		
	}
	
	private void loadMap(){

		ArrayList lines = new ArrayList();
		int width = 0;
		int height = 0;
	
		
		Scanner scanner = new Scanner(monkeyspeedway.level5);
    
		while(scanner.hasNextLine()){
			String line = scanner.nextLine();
			if(line == null){break;}
			// Lines starting with "!" are skipped and do not count toward width or height.
			if(!line.startsWith("!")){
				lines.add(line);
				width = Math.max(width, line.length());
			}
		}
		height = lines.size();
		for(int j = 0; j<height; j++){
			String line = (String)lines.get(j);
			// Shorter lines give fewer tiles: for rows "ab" and "abcd", width is 4, but only 2 + 4
			// = 6 tiles are made.
			for(int i = 0; i<width; i++){
				if(i<line.length()){
					char ch = line.charAt(i);
					ZTile5 t = new ZTile5(i, j, ch);
					tilearray.add(t);
					
				}
			}
		}
		
	}
	
	
	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// These are separate ifs, not else-ifs, so a state changed by one handler runs the next
		// handler in the same call: Ready becomes Running and updateRunning runs at once.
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
	private void updateReady(List touchEvents) {
		state = GameState.Running;
	}
	private void updateRunning(List touchEvents, float deltaTime) {
		score = "" + scoreint;
		animate();
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if (event.type == event.TOUCH_DOWN) {
				// A tap right of x 275 jumps and a tap left of it sets the slow value; a tap at
				// exactly 275 does neither.
				if(event.x > 275) puppy.jump();
				if(event.x < 275) {
					ZTile5.slow = -2;
					slowcounter = 1;
				}
			}
		}

		puppy.update();
		updateTiles();
		if(puppy.isJumped()){
			currentSprite = ZAssets.puppy2;				
		}else{
			currentSprite = puppyAnimation.getImage();
		}
		
		// Falling below y 340 ends the run: the score is added and saved before the game-over
		// overlay is shown.
		if(puppy.getCenterY() > 340){
			
			Settings.addScore(scoreint);
			Settings.save(game.getFileIO());
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.GameOver;
		}
		
		if (livesleft == 0) {
			puppy.setSpeedX(0);
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			puppy.jump();
			
		}
		else if(success == 1){
			// Lives and score are written back so the next level's constructor picks them up.
			Settings.livesleft = livesleft;
			Settings.score = scoreint;
			// Level six is unlocked only if level five was the highest unlocked.
			if(Settings.levellock[0] == 5) {
				Settings.levellock[0]=6;
				Settings.save(game.getFileIO());
			 }
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			if (monkeyspeedway.show) {
				monkeyspeedway.interstitial.show();
				monkeyspeedway.show = false;
			} 
			state = GameState.GameSuccess;
		}
		// A left tap sets the counter to 1, and it rises by one per Running update; on the update
		// where it is found at 120, slow and the counter reset. That is 120 updates counting the
		// tap's own, and each new left tap restarts the count.
		if(slowcounter>0){
			if(slowcounter < 120) {
				++slowcounter;
			}
			else {
				ZTile5.slow=0;
				slowcounter=0;
			}
		}
		
		bg1.update();
		bg2.update();
		
	}
	
	private void updateTiles() {
		for (int i = 0; i<tilearray.size(); i++){
			ZTile5 t = (ZTile5)tilearray.get(i);
			t.update();
		}
	}
	private void updatePaused(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			// Buttons act on TOUCH_UP only. From top to bottom they are resume, main menu and
			// restart.
			if(event.type == event.TOUCH_UP) {
				if (inBounds(event, 192, 137, 158, 55)) {
					ZAssets.button.play(10);
					AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
					state = GameState.Running;
				}
				else if(inBounds(event, 275, 199, 117, 62)){
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZMainMenuScreen(game));	
					
					
				}else if(inBounds(event, 144, 199, 117, 69)){
					ZAssets.button.play(10);
					Settings.livesleft = 3;
					Settings.score = 0;
					nullify();
					game.setScreen(new ZGameScreen5(game));
					// The return stops reading the old screen's remaining events after the new
					// screen is set.
					return;
				}
			}	
		}
	}
	private void updateGameOver(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == event.TOUCH_DOWN) {
				// A TOUCH_DOWN in this state must come first, so a release carried over from the
				// tap that ended the run cannot press a button.
				if(event.x > 0){
					gameovertouch=1;
				}
			}
			if(event.type == event.TOUCH_UP) {
				// Retry button; the menu button below also shows the interstitial once if it is
				// pending.
				if (inBounds(event, 137, 227, 117, 55) && gameovertouch==1){
					ZAssets.button.play(10);
					nullify();
					Settings.livesleft = 3;
					Settings.score = 0;
					game.setScreen(new ZGameScreen5(game));
					return;
				}
				if (inBounds(event, 302, 227, 117, 55) && gameovertouch==1){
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
	private void updateGameSuccess(List touchEvents) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			if(event.type == event.TOUCH_UP) {
				if (inBounds(event, 227, 213, 110, 55)){
					ZAssets.button.play(10);
					nullify();
					game.setScreen(new ZGameScreen6(game));
				}
			}
		}
	}
	/**
	 * Resets static state so the next screen does not inherit this run's objects, lives, score or
	 * flags.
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


		// Call garbage collector to clean up memory.
		System.gc();
	}
	
	/**
	 * Edges are excluded: for x 192 and width 158, only event x 193 through 348 counts as inside.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if(event.x > x && event.x < x + width - 1 
				&& event.y > y && event.y < y + height - 1)
			return true;
		else
			return false;
	}
	
	private void animate() {
		// Advances the four-frame puppy animation by a fixed 15 per Running update, whatever
		// deltaTime is.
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
	
	private void paintTiles(Graphics g) {
		for(int i=0; i<tilearray.size(); i++){
			ZTile5 t = (ZTile5)tilearray.get(i);
			// Draws only tiles whose x lies between -28 and 550, so off-screen tiles are skipped.
			// Each map character selects a 28x28 cell of the tile sheet, 'w' a 56x56 cell and
			// 'd'/'e' the two hangingstone pieces. Characters not listed draw nothing.
			if(t.getTileX()>-28 && t.getTileX()<550){
				if(t.type=='8'){

					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28, 28);
				}
				else if(t.type=='5'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28, 28);
				}
				else if(t.type=='4'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28, 28);
				}
				else if(t.type=='6'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28, 28);
				}
				else if(t.type=='q'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28, 28);
				}
				else if(t.type=='h'){
					// The house image is drawn 2 px below the tile's y.
					g.drawImage(ZAssets.house, t.getTileX(), t.getTileY()+2);
				}
				else if(t.type=='1'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28, 28);
				}
				else if(t.type=='2'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28, 28);
				}
				else if(t.type=='3'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28, 28);
				}
				else if(t.type=='b'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28, 28);
				}
				else if(t.type=='9'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 28, 28, 28);
				}
				else if(t.type=='w'){
					g.drawImage(tiles, t.getTileX(), t.getTileY(), 168, 0, 56, 56);
				}
				else if(t.type=='d'){
					g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 26, 84);
				}
				else if(t.type=='e'){
					g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 84, 26, 47);
				}
				
			}
		}
		
	}
	private void drawReadyUI() {
		
	}
	private void drawRunningUI() {
		Graphics g = game.getGraphics();
		
		// The bottom row of the life strip is drawn at its full 114 px (three 38 px icons); the
		// top row is then drawn over it, cut to livesleft*38. For 2 lives that is 76 px.
		g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
		g.drawImage(ZAssets.life, 220, 7, 0, 0, livesleft*38, 38);
	}
	private void drawPausedUI() { 
		Graphics g = game.getGraphics();

		g.drawARGB(100, 0, 0, 0);

		// Paused, game-over and success overlays are 550x330 regions of the same gameassets sheet.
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
	
	public void drawText(Graphics g, String line, int x, int y) {
		int len = line.length();
		for (int i = 0; i < len; i++) {
			
			char character = line.charAt(i);
			
			if (character == ' ') {
				x += 21;
				continue;
			}
			int srcX=0;
			int srcWidth=0;
			if(character == '.') {
				// The '.' glyph sits after the ten digits at srcX 210 and is only 10 px wide.
				srcX = 210;
				srcWidth = 10;
			}
			else {
				// Digit glyphs are 21 px wide, side by side in the numbers strip. For "305" at x
				// 14, '3' is cut from srcX 63, '0' from 0 at x 35 and '5' from 105 at x 56.
				srcX = (character - '0') * 21;
				srcWidth = 21;
			}

			g.drawImage(ZAssets.numbers, x, y, srcX, 0, srcWidth, 34);
			x += srcWidth;
		}

	}
	
	/**
	 * These static accessors return null after nullify has run.
	 */
	public static ZBackground getBg1() {
		return bg1;
	}
	public static ZBackground getBg2() {
		return bg2;
	}
	public static ZPuppy5 getPuppy() {
		return puppy;
	}


	@Override
	public void pause() {
		// Pausing only takes effect from Running, so a pause during game over or success keeps
		// that overlay.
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
		// The back button toggles between Running and Paused and shows or hides the ad to match;
		// in other states it does nothing.
		if (state == GameState.Running){
			AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
			state = GameState.Paused;
		}else if(state == GameState.Paused){
			AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
			state = GameState.Running;
		}
		
	}
}
