/*
 * Runs one level of a side-scrolling game. The constructor builds two background copies, the
 * puppy, a four-frame run animation and a tile grid parsed from monkeyspeedway.level1. Each frame,
 * update dispatches on the GameState value, and paint draws the backgrounds, the score, the
 * visible tiles and the puppy, then an overlay for the current state. The static fields for lives,
 * success, score, tiles, backgrounds and puppy are reset by nullify before each switch to another
 * screen, because constructing a new instance does not reset them.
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

public class GameScreen1 extends Screen {
    /**
     * Static so that getBg1 and getBg2 can expose them to other classes. nullify sets them to
     * null.
     */
    private static Background bg1, bg2;
    private static Puppy puppy;
    /**
     * Raw list of Tile1 objects in row-major order, rebuilt on each construction.
     */
    public static ArrayList tilearray = new ArrayList();
    /**
     * Reset to 3 only by nullify. When it reaches 0, updateRunning stops all scrolling.
     */
    static int livesleft = 3;
    /**
     * updateRunning treats the value 1 as level complete and switches to GameSuccess.
     */
    static int success=0;
    enum GameState {
        Ready, Running, Paused, GameOver, GameSuccess
    }
    GameState state = GameState.Ready;
    public static int scoreint=0;
    String score = "0";
    private Image background;
    private Image tiles;
    private Image currentSprite;
    private Animation puppyAnimation;
    /**
     * Set to 1 by any touch-down in the game-over state. The game-over buttons react to a touch-up
     * only after that.
     */
    private int gameovertouch=0;
    public GameScreen1(Game game) {
        super(game);
        AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
        // The menu theme is paused only when levellock[1] equals 1.
        if(Settings.levellock[1]==1)
            Assets.menutheme.pause();
        // Initialize game objects here
        bg1 = new Background(0, 0);
        // Starts 800 px to the right of bg1, so the two copies sit side by side and cover the
        // scroll.
        bg2 = new Background(800, 0);
        puppy = new Puppy();
        background = Assets.background;
        tiles = Assets.tiles;
        currentSprite = Assets.puppy2;
        puppyAnimation = new Animation();
        puppyAnimation.addFrame(Assets.puppy1, 45);
        puppyAnimation.addFrame(Assets.puppy2, 45);
        puppyAnimation.addFrame(Assets.puppy3, 45);
        puppyAnimation.addFrame(Assets.puppy4, 45);
        // Replaces the static list, so tiles from an earlier level are dropped even if they were
        // never cleared.
        tilearray = new ArrayList();
        loadMap();
    }
    /**
     * Makes two passes. The first collects the lines that do not start with '!' and records the
     * longest line length. The second creates one Tile1 per character, using the column as x and
     * the row as y. For example, the lines "ab" and "c" give a width of 2 and three tiles:
     * (0,0,'a'), (1,0,'b') and (0,1,'c').
     */
    private void loadMap(){
        ArrayList lines = new ArrayList();
        int width = 0;
        //reading map from java code
        //scanning from the code
        Scanner scanner = new Scanner(monkeyspeedway.level1);
        while (scanner.hasNextLine()){
            String line = scanner.nextLine();
            if(line == null)
                break;
            if(!line.startsWith("!")){
                lines.add(line);
                width = Math.max(width, line.length());
            }
        }
        int height = lines.size();
        for(int j = 0; j < height; j++){
            String line = (String) lines.get(j);
            // The width only bounds the loop. The length check skips the missing columns of
            // shorter lines.
            for(int i = 0; i < width; i++){
                if(i<line.length()){
                    char ch = line.charAt(i);
                    Tile1 t = new Tile1(i, j, ch);
                    tilearray.add(t);
                }
            }
        }
    }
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
        if(state == GameState.GameSuccess)
            updateGameSuccess(touchEvents);
    }
    private void updateReady(List touchEvents) {
        state = GameState.Running;
    }
    private void updateRunning(List touchEvents, float deltaTime) {
        // Rebuilt every frame from the static scoreint so that drawText shows the current value.
        score = ""+scoreint;
        animate();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN){
                // Only touches on the right half of the 800-wide layout make the puppy jump.
                if(event.x > 400){
                    puppy.jump();
                }
            }
        }
        // Check miscellaneous events like death:
        puppy.update();
        updateTiles();
        // While jumping the puppy shows the fixed puppy2 frame. Otherwise it shows the current
        // animation frame.
        if(puppy.isJumped()){
            currentSprite = Assets.puppy2;
        }else{
            currentSprite = puppyAnimation.getImage();
        }
        // A puppy below y 490, past the 480-high screen, ends the run: the score is added and
        // saved, the ad is shown, and the state becomes GameOver.
        if(puppy.getCenterY()>490){
            Settings.addScore(scoreint);
            Settings.save(game.getFileIO());
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.GameOver;
        }
        // With no lives left, the puppy and both backgrounds stop and the puppy jumps. The state
        // changes only through the fall check above.
        if(livesleft==0){
            puppy.setSpeedX(0);
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            puppy.jump();
        }else if(success == 1){
            Settings.livesleft=livesleft;
            Settings.score=scoreint;
            if(Settings.levellock[0]==1){
                Settings.levellock[0]=2;
                Settings.save(game.getFileIO());
            }
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            if(monkeyspeedway.show){
                monkeyspeedway.interstitial.show();
                monkeyspeedway.show=false;
            }
            state = GameState.GameSuccess;
        }
        // The backgrounds move after the lives check, so a zeroed speed takes effect in this same
        // frame.
        bg1.update();
        bg2.update();
    }
    private void updateTiles(){
        for(int i=0; i<tilearray.size(); i++){
            Tile1 t = (Tile1)tilearray.get(i);
            t.update();
        }

    }
    /**
     * Handles three buttons on touch-up: resume, main menu and retry. The return after retry stops
     * processing the remaining events once the screen is replaced.
     */
    private void updatePaused(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                if (inBounds(event, 280, 200, 230, 80)) {
                    //Resume
                    Assets.button.play(10);
                    AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                    state = GameState.Running;
                } else if (inBounds(event, 400, 290, 170, 90)) {
                    // Mainmenu
                    if(monkeyspeedway.show){
                        monkeyspeedway.interstitial.show();
                        monkeyspeedway.show=false;
                    }
                    Assets.button.play(10);
                    // Resets the shared counters so that the next screen starts with 3 lives and a
                    // score of 0.
                    nullify();
                    game.setScreen(new MainMenuScreen(game));
                } else if (inBounds(event, 210, 290, 170, 90)) {
                    // Retry
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new GameScreen1(game));
                    return;
                }
            }
        }
    }
    /**
     * A touch-up on a button counts only after a touch-down has been seen in this state.
     */
    private void updateGameOver(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_DOWN){
                if(event.x>0){
                    gameovertouch=1;
                }
            }
            if(event.type == Input.TouchEvent.TOUCH_UP){
                if(inBounds(event, 200, 330, 170, 80) && gameovertouch==1){
                    //Retry
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new GameScreen1(game));
                    return;
                }else if(inBounds(event, 440, 330, 170, 80) && gameovertouch==1){
                    //Main Menu
                    if(monkeyspeedway.show){
                        monkeyspeedway.interstitial.show();
                        monkeyspeedway.show=false;
                    }
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        }
    }
    private void updateGameSuccess(List touchEvents){
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The next-level button opens GameScreen2 after resetting the shared state.
                if (inBounds(event, 330, 310, 160, 80)) {
                    //Next Level
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new GameScreen2(game));
                }
            }
        }
    }
    /**
     * Drops the shared objects and restores the starting counters. The tile list is cleared in
     * place rather than replaced. System.gc only requests a collection.
     */
    private void nullify() {
        bg1 = null;
        bg2 = null;
        puppy = null;
        tilearray.clear();
        currentSprite = null;
        livesleft=3;
        success=0;
        scoreint=0;
        gameovertouch=0;
        System.gc();

    }
    /**
     * Both sides use strict comparisons, with one pixel trimmed from the far edge. With x 280 and
     * width 230, event.x from 281 to 508 passes.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height){
        if (event.x > x && event.x < x + width - 1
                && event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
    }
    private void animate(){
        puppyAnimation.update(15);
    }
    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawImage(background, bg1.getBgX(), bg1.getBgY());
        g.drawImage(background, bg2.getBgX(), bg2.getBgY());
        drawText(g, score, 20, 10);
        paintTiles(g);
        // The centre coordinates are used as the top-left position of the sprite.
        g.drawImage(currentSprite, puppy.getCenterX(), puppy
                .getCenterY());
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
     * Draws only tiles whose x lies between -40 and 800, that is, from one tile width off the left
     * edge to the right edge of the screen. Each known type selects a 40x40 cell of the tile
     * sheet, 'h' draws the whole house image, and any other character draws nothing.
     */
    private void paintTiles(Graphics g){
        for(int i=0; i<tilearray.size(); i++){
            Tile1 t = (Tile1)tilearray.get(i);
            if(t.getTileX()>-40 && t.getTileX()<800){
                if(t.type == '8'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40, 40);
                }else if(t.type == '5'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40, 40);
                }else if(t.type == '4'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40, 40);
                }else if(t.type == '6'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40, 40);
                }else if(t.type == 'q'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40, 40);
                }else if(t.type == 'h'){
                    g.drawImage(Assets.house, t.getTileX(), t.getTileY());
                }else if(t.type == '1'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40, 40);
                }else if(t.type == '2'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40, 40);
                }else if(t.type == '3'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40, 40);
                }else if(t.type == 'b'){
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40, 40);
                }
            }
        }
    }
    private void drawReadyUI() {

    }
    private void drawRunningUI() {
        Graphics g = game.getGraphics();
        // First draws the 165 px row at source y 55 as three 55 px slots. It then overlays
        // livesleft*55 px from row 0, so 2 lives cover 110 px.
        g.drawImage(Assets.life, 320, 10, 0, 55, 165, 55);
        g.drawImage(Assets.life, 320, 10, 0, 0, livesleft*55, 55);
    }
    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // Darken the entire screen so you can display the Paused screen.
        g.drawARGB(100, 0, 0, 0);
        // Each overlay is an 800x480 region of gameassets: paused at (0,480), game over at (0,0)
        // and success at (800,0).
        g.drawImage(Assets.gameassets, 0, 0, 0, 480, 800, 480);
    }
    private void drawGameOverUI() {
        Graphics g = game.getGraphics();
        g.drawARGB(100, 0, 0, 0);
        g.drawImage(Assets.gameassets, 0, 0, 0, 0, 800, 480);
    }
    private void drawGameSuccessUI(){
        Graphics g = game.getGraphics();
        g.drawARGB(100, 0, 0, 0);
        g.drawImage(Assets.gameassets, 0, 0, 800, 0, 800, 480);
    }
    /**
     * Digits are 31 px cells in the numbers sheet at srcX = digit*31. A '.' uses the 10 px cell at
     * 310, and a space only advances x by 31. For "25", '2' is taken from srcX 62 and '5' from
     * 155, drawn 31 px further right.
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

    public static Puppy getPuppy() {
        return puppy;
    }
    /**
     * Only a running level pauses and shows the ad. Other states are left unchanged.
     */
    @Override
    public void pause() {
        if (state == GameState.Running){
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
     * Toggles between Running and Paused, showing the ad when pausing and hiding it when resuming.
     * It does nothing in Ready, GameOver or GameSuccess.
     */
    @Override
    public void backButton() {
        if(state==GameState.Running){
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state=GameState.Paused;
        }else if(state==GameState.Paused){
            AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
            state=GameState.Running;
        }
    }
}
