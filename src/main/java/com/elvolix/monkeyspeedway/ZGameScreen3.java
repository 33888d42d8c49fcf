/*
 * Runs one playable level: the constructor builds two scrolling backgrounds, the player character,
 * a four-frame running animation and a tile list parsed from the level-3 map text. Each update is
 * routed by the GameState value, and the running state handles jump touches, moves the character,
 * tiles and backgrounds, and ends in game over when the character falls below y 340 or in success
 * when the success flag reads 1. Paint draws backgrounds, score digits, on-screen tiles, the
 * sprite and a state overlay, in that order. Backgrounds, character, tiles, lives, score and the
 * success flag are static, so other classes can read them through the getters, and nullify()
 * resets them when leaving the screen.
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

public class ZGameScreen3 extends Screen {
    /**
     * Ready becomes Running on the first update; Running goes to Paused through pause() or
     * backButton(), and to GameOver or GameSuccess from updateRunning.
     */
    enum GameState {
        Ready, Running, Paused, GameOver, GameSuccess
    }

    GameState state = GameState.Ready;
    /**
     * Text form of scoreint, refreshed each running frame; drawText can render only digits, '.'
     * and spaces.
     */
    String score = "0";
   
 
    private Image background;
    private Image currentSprite;
    private Animation puppyAnimation;
    private Image tiles;


    /**
     * Static so other classes can reach them through getBg1(), getBg2() and getPuppy(); each new
     * screen replaces them and nullify() sets them to null.
     */
    private static ZBackground bg1;
    private static ZBackground bg2;
    private static ZPuppy3 puppy;
 
    /**
     * Also sets the width of the life bar in drawRunningUI, at 38 pixels per life.
     */
    static int livesleft;
    /**
     * Checked each running frame; a value of 1 moves the screen to GameSuccess, and nullify() puts
     * it back to 0.
     */
    static int success = 0;
    /**
     * Seeded from Settings.score in the constructor, so the carried score counts on every run.
     */
    public static  int scoreint;


    /**
     * Filled by loadMap() and cleared by nullify(); shared statically with any code that reads the
     * level's tiles.
     */
    public static ArrayList tilearray = new ArrayList<ZTile3>();

    /**
     * Set by a touch-down in the game over state; the game over buttons react to a touch-up only
     * after it is 1.
     */
    private int gameovertouch = 0;


    public ZGameScreen3(Game game) {
        super(game);
        // Hides the ad banner while the level is played; pause, game over and success show it
        // again.
        AndroidGame.admobHandler.sendEmptyMessage(View.GONE);

        if(Settings.levellock[1] == 1)
        {
            Assets.menutheme.pause();
        }

        // The two backgrounds start 550 apart, the same 550-wide area that paint uses for tile
        // culling and overlays.
        bg1 = new ZBackground(0, 0);
        bg2 = new ZBackground(550, 0);
        puppy = new ZPuppy3();
        background = ZAssets.background;
        // Lives and score come from Settings, so values stored there by a previous level carry
        // into this one.
        scoreint = Settings.score;
        livesleft = Settings.livesleft;
        tiles = ZAssets.tiles;
  

        // First Sprite to use 
        currentSprite = ZAssets.puppy2;

        // Create the animation
        puppyAnimation = new Animation();
        // Four frames of 45 each; animate() passes 15 to the animation on every running update.
        puppyAnimation.addFrame(ZAssets.puppy1, 45);
        puppyAnimation.addFrame(ZAssets.puppy2, 45);
        puppyAnimation.addFrame(ZAssets.puppy3, 45);
        puppyAnimation.addFrame(ZAssets.puppy4, 45);


        // A fresh list replaces the static one, so tiles from an earlier instance of this screen
        // are not kept.
        tilearray = new ArrayList<ZTile3>();
        loadMap();
    }


    /**
     * Two passes: the first keeps every line that does not start with '!' and records the longest
     * length, the second makes one tile per character at column i and row j. For lines "12" and
     * "3", width is 2 and the tiles are (0,0,'1'), (1,0,'2') and (0,1,'3'); a short line gets no
     * tiles past its end.
     */
    private void loadMap() {

        ArrayList lines = new ArrayList();
        int width = 0;
        int height = 0;

        Scanner in = new Scanner(monkeyspeedway.level3); //level is the map

        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line == null)
                break;

            if (!line.startsWith("!")) {
                lines.add(line);
                width = Math.max(width, line.length());
            }
        }

        height = lines.size();

        for (int j = 0; j < height ; j++) {
            String line = (String) lines.get(j);

            for (int i = 0; i < width ; i++) {
                if (i < line.length()) {
                    char ch = line.charAt(i);
                    ZTile3 t = new ZTile3(i, j, ch);
                    tilearray.add(t);
                }
            }
        }
    }




    @Override
    public void update(float deltaTime) {
        // Separate ifs instead of else-if, so a state set by one handler is handled again in the
        // same call: Ready turns into Running and updateRunning runs at once, and a fall into
        // GameOver lets updateGameOver see the same touch events.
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

    /**
     * Ignores touches and starts the level at once.
     */
    private void updateReady(List touchEvents) {
        state = GameState.Running;
    }
    
    private void updateRunning(List touchEvents, float deltaTime) {
        score = "" + scoreint;
        animate();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = (TouchEvent) touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                // Only touch-downs with x above 275 make the character jump; touches on the left
                // part of the screen do nothing here.
                if (event.x > 275) {

                    puppy.jump();
                } 
            }
           
        }
        // The character moves before the tiles, and the sprite choice below reads the jump state
        // after this move.
        puppy.update();
        updateTiles();

        // Jumping Sprite Updates from currentSprite only
        // When Sprite has Landed then the Animation Sprite will be Running Once
        // Again
        if (puppy.isJumped()) {
            currentSprite = ZAssets.puppy2;
        } else {
            currentSprite = puppyAnimation.getImage();
        }

        // Past y 340 the fall ends the run: the score is added to Settings and saved before the
        // state changes.
        if(puppy.getCenterY() > 340) {
            Settings.addScore(scoreint);
            Settings.save(game.getFileIO());

            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            
            state = GameState.GameOver;
        }
        // With no lives left, the character and both backgrounds stop and jump() is called on
        // every frame; the state itself does not change.
        if (livesleft == 0) {
            puppy.setSpeedX(0);
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            puppy.jump();
          
        } else if (success == 1) {

               // Lives and score are written to Settings so the next screen's constructor can read
               // them, in the way this constructor does.
               Settings.livesleft = livesleft;
               Settings.score = scoreint;
            
               // The level lock moves from 3 to 4 and is saved only when it is exactly 3, so
               // replaying the level does not change a higher value.
               if(Settings.levellock[0] == 3) {
                   Settings.levellock[0] = 4;
                   Settings.save(game.getFileIO());
               }

               AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);    

               // The interstitial is shown once; clearing the flag stops later game overs or
               // successes from showing it again.
               if (monkeyspeedway.show) {
                   monkeyspeedway.interstitial.show();
                   monkeyspeedway.show = false;
               }
              
               state = GameState.GameSuccess;
           }
           // The backgrounds scroll on every running frame, also in the frame where the state has
           // just changed.
           bg1.update();
           bg2.update();  
       }

       private void updateTiles() {
           for (int i = 0; i < tilearray.size(); i++) {
               ZTile3 t = (ZTile3) tilearray.get(i);
               t.update();
           }
       }
    
    /**
     * Checks three touch-up rectangles: resume at (192,137), main menu at (275,199) and restart at
     * (144,199). Restart returns at once, while the main menu branch keeps looping over this
     * screen's remaining events.
     */
    private void updatePaused(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = (TouchEvent) touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (inBounds(event, 192, 137, 158, 55)) {
                    
                    ZAssets.button.play(10);

                    AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                    
                    state = GameState.Running;
                }
                if (inBounds(event, 275, 199, 117, 62)) {
                    
                    ZAssets.button.play(10);
                    
                    // Lives and score are reset in Settings before leaving, so the next screen
                    // starts at 3 lives and 0 points.
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    game.setScreen(new ZMainMenuScreen(game));
                }
                

                if (inBounds(event, 144, 199, 117, 69)) {
                    
                    ZAssets.button.play(10);
                    
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    game.setScreen(new ZGameScreen3(game));
                    return;
                }
            }
        }
    }


    
       private void updateGameOver(List touchEvents) {
           int len = touchEvents.size();
           for (int i = 0; i < len; i++) {         
               TouchEvent event = (TouchEvent) touchEvents.get(i);
               if (event.type == TouchEvent.TOUCH_DOWN) {

                    // Any touch with x above 0 counts, which arms the buttons for the following
                    // touch-up.
                    if (event.x > 0) {
                       gameovertouch = 1;
                      
                    }
               }

               if (event.type == TouchEvent.TOUCH_UP) {

                    // Retry at (137,227) builds a new copy of this screen; the button at (302,227)
                    // goes to the main menu.
                    if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {

                       ZAssets.button.play(10);

                       nullify();
                                                
                       Settings.livesleft = 3;
                       Settings.score = 0;

                       game.setScreen(new ZGameScreen3(game));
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
        * One button at (227,213); nullify() zeros scoreint, but the score was already stored in
        * Settings when the level succeeded.
        */
       private void updateGameSuccess(List touchEvents) {
           int len = touchEvents.size();
           for (int i = 0; i < len; i++) {
               TouchEvent event = (TouchEvent) touchEvents.get(i);
               if (event.type == TouchEvent.TOUCH_UP) {
                   if (inBounds(event, 227, 213, 110, 55)) {

                       ZAssets.button.play(10);

                       nullify();
                        
                    // The tutorial appears only while levellock[3] is 1, and clearing it sends
                    // later successes to the level 4 screen.
                    if(Settings.levellock[3] == 1) {
                       Settings.levellock[3] = 0;
                    
                       game.setScreen(new ZTutorial2(game));
                   } else{
                       game.setScreen(new ZGameScreen4(game));
                   }
                }
            }
        }
    }


    
    /**
     * Drops the shared objects, empties the tile list and puts lives, score, flags and the touch
     * latch back to their start values; after this the static getters return null.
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

        // Only asks the JVM to collect garbage; no particular timing follows from it.
        System.gc();
    }  
    
    /**
     * Strict bounds that also cut one pixel at the far edges: for x 192 and width 158, only
     * event.x 193 to 348 counts.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width,
            int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1)
            return true;
        else
            return false;
    }


    // Code to Animate Sprites.
    private void animate() {
        // A fixed step of 15 on every running update; deltaTime is not used for the animation.
        puppyAnimation.update(15);
    }

    // This is the actual drawing code.
    @Override
    public void paint(float deltaTime) {
        // Later draws cover earlier ones, so tiles and the sprite sit above the backgrounds and
        // the state overlay is drawn over everything.
        Graphics g = game.getGraphics();

        
        g.drawImage(background, bg1.getBgX(), bg1.getBgY());
        g.drawImage(background, bg2.getBgX(), bg2.getBgY());  
        drawText(g, score, 14, 7);

        paintTiles(g);

        // to draw individual Sprites
        g.drawImage(currentSprite,puppy.getCenterX(),puppy.getCenterY());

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
     * Draws only tiles whose x is between -28 and 550. Each map character picks a source offset in
     * the tile sheet, for example '5' takes the 28x28 cell at (56,0) and 'w' a 56x56 cell at
     * (168,0); 'h' draws the house image 2 pixels lower, and any other character draws nothing.
     */
    private void paintTiles(Graphics g) {
        for (int i = 0; i < tilearray.size(); i++) {
            ZTile3 t = (ZTile3) tilearray.get(i);
            if (t.getTileX() > -28 && t.getTileX() < 550) {
                if (t.type == '8') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 28,0,28,28);
                } else if (t.type == '5') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 56,0,28,28);        
                } else if (t.type == '4') {
                   g.drawImage(tiles, t.getTileX(), t.getTileY(),56,28,28,28);          
                } else if (t.type == '6') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),28,28,28,28);             
                } else if (t.type == 'q') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),140,0,28,28);
                } else if (t.type == 'h') {
                    g.drawImage(ZAssets.house, t.getTileX(), t.getTileY() + 2);     
                } else if (t.type == '1') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),112,0,28,28);                 
                } else if (t.type == '2') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),112,28,28,28);   
                } else if (t.type == '3') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),84,0,28,28);          
                } else if (t.type == 'b') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),140,28,28,28);    
                } else if (t.type == '9') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),0,28,28,28);
                } else if (t.type == 'w') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(),168,0,56,56);
                } 
            }  
        }
    }
    
    
    /**
     * Nothing is drawn, since Ready lasts only until the first update.
     */
    private void drawReadyUI() {
        
    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();

        // The 114-wide strip from row 38 is the empty bar, and the strip from row 0 is drawn over
        // it, clipped to livesleft*38: two lives give 76 pixels.
        g.drawImage(ZAssets.life, 220,7,0,38,114,38);
        g.drawImage(ZAssets.life, 220,7,0,0,livesleft*38,38);
    }

    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // A dim black layer with alpha 100 goes under the overlay; paused takes the gameassets
        // strip at y 330, game over (0,0) and success (550,0).
        g.drawARGB(100, 0, 0, 0);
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
     * Each digit is a 21-wide cell at srcX = digit * 21, '.' is a 10-wide cell at 210, and a space
     * just moves 21 pixels. For "305", the cells are at 63, 0 and 105, and x moves 21 after each
     * one.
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

    
    @Override
    public void pause() {
        // Only a running game is paused, and the ad is shown while paused.
        if (state == GameState.Running){

            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            
            state = GameState.Paused;
        }
    }

    /**
     * Nothing happens here, so the game stays paused until the resume button or the back button is
     * used.
     */
    @Override
    public void resume() {
        

    }

    @Override
    public void dispose() {
    }

    @Override
    public void backButton() {
        // Toggles between Running and Paused and shows or hides the ad to match; other states
        // ignore the back button.
        if (state == GameState.Running) {

            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            
            state = GameState.Paused;
        } else if (state == GameState.Paused) {

            AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
            
            state = GameState.Running;
        }
    }

    /**
     * Returns null after nullify() until a new screen is built.
     */
    public static ZBackground getBg1() {
        return bg1;
    }

    public static ZBackground getBg2() {
        return bg2;
    }


    public static ZPuppy3 getPuppy() {
        return puppy;
    }
}
