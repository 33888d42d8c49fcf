/*
 * Runs one level of a side-scrolling game. The constructor builds a grid of Tile6 objects from the
 * level text. Each frame, update moves through a small state machine (Ready, Running, Paused,
 * GameOver, GameSuccess), and paint draws the backgrounds, score, tiles, sprite and an overlay for
 * the current state. The backgrounds, puppy, tile list, lives, score and success flag are static,
 * so the getters can hand them out without an instance, and nullify must clear them before moving
 * to another screen. Settings carries lives and score between screens and is saved when a run ends
 * or the next level unlocks.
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

public class GameScreen6 extends Screen {
    /**
     * Ready lasts a single update: updateReady switches to Running on the first frame without
     * waiting for a touch.
     */
    enum GameState{
        Ready,
        Running,
        Paused,
        GameOver,
        GameSuccess
    }

    /**
     * Replaced on every construction and set to null by nullify, so getBg1, getBg2 and getPuppy
     * return null once this screen has been left.
     */
    private static Background bg1,bg2;
    private static Puppy6 puppy;
    private Image tiles,background,currentSprite;

    private Animation puppyAnimation;
    GameState state=GameState.Ready;
    /**
     * Raw list holding only Tile6 objects; each element is cast back to Tile6 when read.
     */
    public static ArrayList tilearray=new ArrayList();
    /**
     * When this is 1 and lives remain, updateRunning completes the level; within this class it is
     * only ever reset to 0, in nullify.
     */
    static int success=0;
    static int livesleft;
    public static int scoreint;
    String score="0";
    /**
     * A TOUCH_UP only presses a game-over button after a TOUCH_DOWN has been seen while in
     * GameOver, so the finger that was down when the run ended cannot trigger a button by lifting.
     */
    private int gameovertouch=0;
    /**
     * 0 means no slow-down is active; otherwise it counts updates from 1 up to 120, then clears
     * Tile6.slow.
     */
    private int slowcounter=0;

    public GameScreen6(Game game){
        super(game);
        // The banner is hidden whenever play starts or resumes, and shown whenever play stops, so
        // the two must stay paired with the state changes below.
        AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
        // The menu music is paused only when levellock[1] is 1; otherwise it keeps playing.
        if(Settings.levellock[1]==1)
            Assets.menutheme.pause();
        bg1=new Background(0,0);
        // The second background starts at x=800, right after the first, so the pair spans two
        // widths of the 800-pixel screen that paint culls against.
        bg2=new Background(800,0);
        puppy=new Puppy6();
        // Lives and score are read from Settings, so values saved on completing the previous level
        // carry into this one.
        scoreint=Settings.score;
        livesleft=Settings.livesleft;
        tiles=Assets.tiles;
        background=Assets.background;

        currentSprite = Assets.puppy2;

        puppyAnimation = new Animation();
        puppyAnimation.addFrame(Assets.puppy1, 45);
        puppyAnimation.addFrame(Assets.puppy2, 45);
        puppyAnimation.addFrame(Assets.puppy3, 45);
        puppyAnimation.addFrame(Assets.puppy4, 45);

        // tilearray is static, so it is replaced before loadMap appends; otherwise tiles from an
        // earlier instance would be drawn too.
        tilearray=new ArrayList();
        loadMap();

    }

    private void loadMap(){
        ArrayList lines=new ArrayList();
        int width=0;
        int height=0;

        Scanner scanner=new Scanner(monkeyspeedway.level6);

        while (true){
            String line;
            if(scanner.hasNextLine())
                line=scanner.nextLine();
            else
                break;
            if(line==null)
                break;

            // lines starting with '!' are comments in the level data
            if(!line.startsWith("!")){
                lines.add(line);
                // width is the longest kept line; shorter rows are simply ragged, because the
                // i<line.length() check below makes no tiles past their end.
                width=Math.max(width,line.length());
            }
        }
        height=lines.size();
        for(int j=0;j<height;j++){
            String line=(String)lines.get(j);
            for(int i=0;i<width;i++){

                if(i<line.length()){
                    char ch=line.charAt(i);
                    // Every character, spaces included, becomes a tile at column i and row j; for
                    // example, kept row 2 "8 5" yields tiles at (0,2), (1,2) and (2,2).
                    Tile6 t=new Tile6(i,j,ch);
                    tilearray.add(t);
                }
            }
        }

    }
    @Override
    public void update(float deltaTime) {

        List touchEvents=game.getInput().getTouchEvents();
        // These are separate ifs, not else-ifs, so a handler that changes state lets the next
        // handler run in the same call; Ready switches to Running and updateRunning runs at once.
        if(state==GameState.Ready)
        {
            updateReady(touchEvents);
        }
        if(state==GameState.Running){
            updateRunning(touchEvents,deltaTime);
        }
        if(state==GameState.Paused){
            updatePaused(touchEvents);
        }
        if(state==GameState.GameOver){
            updateGameOver(touchEvents);
        }
        if(state==GameState.GameSuccess){
            updateGameSuccess(touchEvents);
        }
    }

    private void updateReady(List touchEvents){
        state=GameState.Running;
    }

    private void updateRunning(List touchEvents, float deltaTime){
        // Rebuilt every running frame so paint's drawText shows the current scoreint.
        score=""+scoreint;
        animate();
        int len=touchEvents.size();

        for(int i=0;i<len;i++){
            Input.TouchEvent touchEvent=(Input.TouchEvent)touchEvents.get(i);
            if(touchEvent.type==Input.TouchEvent.TOUCH_DOWN){
                // The screen splits at x=400: the right half jumps, and the left half sets
                // Tile6.slow to -2 and restarts slowcounter at 1. A touch at exactly x=400 does
                // neither.
                if(touchEvent.x>400){
                    puppy.jump();
                }
                if(touchEvent.x<400){
                    Tile6.slow=-2;
                    slowcounter=1;
                }
            }
        }
        puppy.update();
        updateTiles();
        if(puppy.isJumped()){
            currentSprite=Assets.puppy2;
        }
        else{
            currentSprite=puppyAnimation.getImage();
        }
        // Falling below y=490 ends the run: the score is added and saved, and the banner is shown.
        // There is no return, so the rest of this update still runs.
        if(puppy.getCenterY()>490){                  //another death condition here
            Settings.addScore(scoreint);
            Settings.save(game.getFileIO());
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state=GameState.GameOver;
        }
        // With no lives left, horizontal motion stops and jump is called every frame; in this
        // method GameOver is reached only through the y>490 check above.
        if(livesleft==0){
            puppy.setSpeedX(0);
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            puppy.jump();
        }
        else{
            // Lives and score go into Settings for the next screen's constructor. levellock[0] is
            // raised only when it is exactly 6, so replaying an older level never lowers it. The
            // interstitial shows at most once while monkeyspeedway.show is true.
            if(success==1){
                Settings.livesleft=livesleft;
                Settings.score=scoreint;
                if(Settings.levellock[0]==6){
                    Settings.levellock[0]=7;
                    Settings.save(game.getFileIO());
                }
                AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
                if(monkeyspeedway.show){
                    monkeyspeedway.interstitial.show();
                    monkeyspeedway.show=false;
                }
                state=GameState.GameSuccess;
            }
        }
        // Example: a left touch sets slowcounter to 1, it climbs to 120 over the following
        // updates, and the next update resets slow to 0. A new left touch sets it back to 1 and
        // extends the slow-down.
        if(slowcounter>0){
            if(slowcounter<120)
                slowcounter+=1;
            else{
                Tile6.slow=0;
                slowcounter=0;
            }
        }
        bg1.update();

        bg2.update();

    }

    private void updateTiles(){

        for(int i=0;i<tilearray.size();i++){
            Tile6 t=(Tile6)tilearray.get(i);
            t.update();
        }
    }
    private void updatePaused(List touchEvents){
        int len=touchEvents.size();
        for(int i=0;i<len;i++){
            Input.TouchEvent touchEvent=(Input.TouchEvent)touchEvents.get(i);
            if(touchEvent.type==Input.TouchEvent.TOUCH_UP){
                // The hit areas are resume (280,200,230,80), menu (400,290,170,90) and restart
                // (210,290,170,90). Menu and restart reset Settings lives to 3 and score to 0
                // before leaving, because the next screen reads them on construction.
                if(inBounds(touchEvent,280,200,230,80)){
                    Assets.button.play(10);
                    AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                    state=GameState.Running;
                }
                else{
                    if(inBounds(touchEvent,400,290,170,90)){
                        Assets.button.play(10);
                        Settings.livesleft=3;
                        Settings.score=0;
                        nullify();
                        game.setScreen(new MainMenuScreen(game));
                    }
                    else{
                        if(inBounds(touchEvent,210,290,170,90)){
                            Assets.button.play(10);
                            Settings.livesleft=3;
                            Settings.score=0;
                            nullify();
                            game.setScreen(new GameScreen6(game));
                            // Returning stops the loop from handling further events against fields
                            // that nullify has just cleared.
                            return;

                        }
                    }
                }
            }
        }

    }

    private void updateGameOver(List touchEvents){
        int len=touchEvents.size();
        for(int i=0;i<len;i++){
            Input.TouchEvent touchEvent=(Input.TouchEvent)touchEvents.get(i);
            if(touchEvent.type==Input.TouchEvent.TOUCH_DOWN){
                if(touchEvent.x>0)
                    gameovertouch=1;
            }
            if(touchEvent.type==Input.TouchEvent.TOUCH_UP){
                // The restart button is at (200,330) and the menu button at (440,330); both also
                // reset Settings lives and score.
                if(inBounds(touchEvent,200,330,170,80) && gameovertouch==1){
                    Assets.button.play(10);
                    nullify();
                    Settings.livesleft=3;
                    Settings.score=0;
                    game.setScreen(new GameScreen6(game));
                    return;
                }
                else{
                    if(inBounds(touchEvent,440,330,170,80)&& gameovertouch==1){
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

    }

    private void updateGameSuccess(List touchEvents){
        int len=touchEvents.size();
        for(int i=0;i<len;i++){
            Input.TouchEvent touchEvent=(Input.TouchEvent)touchEvents.get(i);
            if(touchEvent.type==Input.TouchEvent.TOUCH_UP){
                // Settings is not reset here, so the lives and score saved when the level was
                // completed carry into GameScreen7.
                if(inBounds(touchEvent,330,310,160,80)){
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new GameScreen7(game));
                }
            }
        }
    }

    /**
     * Drops the static references and counters so the next screen instance starts fresh; the tile
     * list is cleared in place rather than replaced. System.gc is only a request to the runtime.
     */
    private void nullify(){
        bg1=null;
        bg2=null;
        puppy=null;
        tilearray.clear();

        currentSprite=null;
        livesleft=3;
        success=0;
        scoreint=0;
        gameovertouch=0;
        slowcounter=0;

        System.gc();
    }
    private boolean inBounds(Input.TouchEvent touchEvent,int x, int y, int width, int height){
        // All comparisons are strict and the far edge is pulled in by one. For x=280 and
        // width=230, only touch x values from 281 to 508 count.
        if(touchEvent.x>x && touchEvent.x<x+width-1 && touchEvent.y>y && touchEvent.y <y+height-1){
            return true;
        }
        else {
            return false;
        }
    }

    private void animate() {
        puppyAnimation.update(15);
    }
    @Override
    public void paint(float deltaTime) {

        Graphics g=game.getGraphics();
        // Draw order matters: backgrounds, then score, tiles and sprite, then the state overlay,
        // which sits on top of everything.
        g.drawImage(background, bg1.getBgX(), bg1.getBgY());
        g.drawImage(background, bg2.getBgX(), bg2.getBgY());
        drawText(g,score,20,10);
        paintTiles(g);
        g.drawImage(currentSprite, puppy.getCenterX(), puppy.getCenterY());
        if(state==GameState.Ready)
            drawReadyUI();
        if(state==GameState.Running)
            drawRunningUI();
        if(state==GameState.Paused)
            drawPausedUI();
        if(state==GameState.GameOver)
            drawGameOverUI();
        if(state==GameState.GameSuccess)
            drawGameSuccessUI();
    }

    private void paintTiles(Graphics g){
        for(int i=0;i<tilearray.size();i++){
            Tile6 t=(Tile6)tilearray.get(i);
            // Tiles are drawn only when -40 < x < 800; at x=-40 a 40-wide tile is already fully
            // off the left edge.
            if(t.getTileX()>-40 && t.getTileX()<800){
                if(t.type=='8'){
                    // Most types take a cell from the tiles sheet on a 40-pixel grid; '8', for
                    // example, uses column 1 of row 0. 'w' takes an 80x80 block, 'h', 'd' and 'e'
                    // use other images, and any other character draws nothing.
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),40,0,40,40);
                }
                else if(t.type=='5'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),80,0,40,40);
                }
                else if(t.type=='4'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),80,40,40,40);
                }
                else if(t.type=='6'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),40,40,40,40);
                }
                else if(t.type=='q'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),200,0,40,40);
                }
                else if(t.type=='h'){
                    g.drawImage(Assets.house,t.getTileX(),t.getTileY());
                }
                else if(t.type=='1'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),160,0,40,40);
                }
                else if(t.type=='2'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),160,40,40,40);
                }
                else if(t.type=='3'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),120,0,40,40);
                }
                else if(t.type=='b'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),200,40,40,40);
                }
                else if(t.type=='9'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),0,40,40,40);
                }
                else if(t.type=='w'){
                    g.drawImage(tiles,t.getTileX(),t.getTileY(),240,0,80,80);
                }
                else if(t.type=='d'){
                    g.drawImage(Assets.hangingstone,t.getTileX(),t.getTileY(),0,0,37,120);
                }
                else if(t.type=='e'){
                    g.drawImage(Assets.hangingstone,t.getTileX(),t.getTileY(),0,120,37,70);
                }

            }
        }
    }


    private void drawReadyUI(){

    }

    private void drawRunningUI(){
        Graphics g=game.getGraphics();
        // The row at y=55 is drawn at its full 165 pixels (3×55), then the first livesleft*55
        // pixels of row 0 are drawn over it; with 2 lives that covers 110 pixels.
        g.drawImage(Assets.life,320,10,0,55,165,55);
        g.drawImage(Assets.life,320,10,0,0,livesleft*55,55);
    }

    private void drawPausedUI(){
        Graphics g=game.getGraphics();
        // Black at alpha 100 dims the scene, then an 800x480 panel is taken from gameassets;
        // paused uses the panel at y=480, game over the one at (0,0), and success the one at
        // (800,0).
        g.drawARGB(100,0,0,0);
        g.drawImage(Assets.gameassets,0,0,0,480,800,480);
    }

    private void drawGameOverUI(){
        Graphics g=game.getGraphics();
        g.drawARGB(100,0,0,0);
        g.drawImage(Assets.gameassets,0,0,0,0,800,480);
    }

    private void drawGameSuccessUI(){
        Graphics g=game.getGraphics();
        g.drawARGB(100,0,0,0);
        g.drawImage(Assets.gameassets,0,0,800,0,800,480);
    }

    /**
     * Digits come from the numbers strip at srcX = digit×31, each 31 wide; '.' uses the 10-wide
     * cell at 310, and a space only advances 31. Example: "205" draws source x 62, 0 and 155, and
     * ends 93 pixels right of the start.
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

    public static Background getBg1(){
        return bg1;
    }
    public static Background getBg2(){
        return bg2;
    }
    public static Puppy6 getPuppy(){
        return puppy;
    }
    /**
     * Only Running moves to Paused with the banner shown; resume does nothing, so play continues
     * only when the player taps the resume area.
     */
    @Override
    public void pause() {
        if(state==GameState.Running) {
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
     * Back toggles between Running and Paused, showing or hiding the banner to match; in any other
     * state it is ignored.
     */
    @Override
    public void backButton() {
        if(state==GameState.Running) {
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.Paused;
        }

        else if(state==GameState.Paused) {
            AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
            state = GameState.Running;
        }

    }
}
