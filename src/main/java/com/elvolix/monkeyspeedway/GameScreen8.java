/*
 * Runs one level as a side-scrolling run. The constructor copies lives and score from Settings and
 * builds two backgrounds, the puppy and a tile list parsed from monkeyspeedway.level8. update then
 * sends each frame to the handler for the current GameState, and paint draws the backgrounds,
 * score, visible tiles, puppy and a per-state overlay. The backgrounds, puppy, tile list, lives,
 * score and success flag are static so other classes can reach them, and nullify must clear them
 * before a new instance is built. Running ends in GameOver when the puppy drops below y 490, or in
 * GameSuccess when success becomes 1; both save Settings.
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

public class GameScreen8 extends Screen {
    /**
     * Ready lasts only one update, because updateReady switches straight to Running.
     */
    enum GameState {
        Ready, Running, Paused, GameOver, GameSuccess
    }

    GameState state = GameState.Ready;
    private static Background bg1, bg2;
    /**
     * Tile8 objects in map order, row by row. It is static, and the constructor replaces it with a
     * new list before loadMap fills it.
     */
    public static ArrayList tilearray = new ArrayList();
    // Variable Setup
    private static Puppy8 puppy;
    /**
     * Score for this run, seeded from Settings.score. updateRunning copies it into the score
     * string on each running frame so drawText can show it.
     */
    public static int scoreint;
    String score = "0";
    private Image currentSprite, background, tiles;
    /**
     * Lives for this run, copied from Settings.livesleft. drawRunningUI shows livesleft*55 pixels
     * of the life strip, and a value of 0 freezes the run in updateRunning.
     */
    static int livesleft;
    /**
     * Setting this to 1 ends the run as a success. It is static so code outside this class can
     * raise it, and nullify puts it back to 0.
     */
    static int success = 0;
    private Animation puppyAnimation;
    /**
     * Becomes 1 only after a TOUCH_DOWN arrives in the GameOver state, so a finger lifted from a
     * touch that began earlier cannot press a button there.
     */
    private int gameovertouch = 0;
    /**
     * Counts updates since the last left-half touch; 0 means no slowdown is running.
     */
    private int slowcounter = 0;

    public GameScreen8(Game game) {
        super(game);
        AndroidGame.admobHandler.sendEmptyMessage(View.GONE);

        if (Settings.levellock[1] == 1) {
            Assets.menutheme.pause();
        }

        // The backgrounds are created before the puppy, so getBg1 and getBg2 already return them
        // while Puppy8 is constructed. They start 800 apart, side by side.
        bg1 = new Background(0, 0);
        bg2 = new Background(800, 0);

        puppy = new Puppy8();
        // Lives and score come from Settings. That is why every restart path resets
        // Settings.livesleft and Settings.score before building a new GameScreen8.
        scoreint = Settings.score;
        livesleft = Settings.livesleft;
        background = Assets.background;
        tiles = Assets.tiles;
        currentSprite = Assets.puppy2;
        puppyAnimation = new Animation();
        // Four walking frames, each given 45 as its duration; animate feeds the animation 15 per
        // running update.
        puppyAnimation.addFrame(Assets.puppy1, 45);
        puppyAnimation.addFrame(Assets.puppy2, 45);
        puppyAnimation.addFrame(Assets.puppy3, 45);
        puppyAnimation.addFrame(Assets.puppy4, 45);

        tilearray = new ArrayList();
        loadMap();

    }

    private void loadMap() {
        ArrayList lines = new ArrayList();
        int width = 0;
        int height = 0;

        // Lines starting with '!' are skipped. width ends as the length of the longest kept line,
        // and height as the number of kept lines.
        Scanner scanner = new Scanner(monkeyspeedway.level8);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            if (line == null) {
                break;
            }
            if (!line.startsWith("!")) {
                lines.add(line);
                width = Math.max(width, line.length());
            }
        }

        height = lines.size();

        // One Tile8 is made per character, spaces included, at column i and row j. A row shorter
        // than width gets no tiles past its end: with width 30, a 25-character row yields 25
        // tiles.
        for (int j = 0; j < height; j++) {
            String line = (String) lines.get(j);
            for (int i = 0; i < width; i++) {
                if (i < line.length()) {
                    char ch = line.charAt(i);

                    Tile8 t = new Tile8(i, j, ch);
                    tilearray.add(t);

                }
            }
        }

    }

    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        // Depending on the state of the game, we call different update methods.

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

        // The game starts running right away.

        state = GameState.Running;

    }

    private void updateRunning(List touchEvents, float deltaTime) {

        // The score string is refreshed only while running, so paint keeps showing the last value
        // in the other states.
        score = "" + scoreint;
        animate();
        // All touch input is handled here:
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            // The right half of the screen jumps and the left half slows the tiles. A touch at
            // exactly x == 400 does neither.
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                if (event.x > 400) {
                    puppy.jump();
                }
                if (event.x < 400) {
                    Tile8.slow = -2;
                    slowcounter = 1;

                }

            }

        }

        // The puppy and tiles update after the touches, so a jump or slowdown from this frame
        // takes effect in the same update.
        puppy.update();

        updateTiles();

        // While jumped is true the puppy is shown as the single puppy2 image instead of the
        // walking animation.
        if (puppy.isJumped()) {
            currentSprite = Assets.puppy2;
        } else {
            currentSprite = puppyAnimation.getImage();
        }

        // The checks below still run in this same update after the state becomes GameOver.
        if (puppy.getCenterY() > 490) {
            Settings.addScore(scoreint);
            Settings.save(game.getFileIO());
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.GameOver;

        }
        // Because of the else-if, the success flag is not acted on while livesleft is 0.
        if (livesleft == 0) {
            // Out of lives: stop moving and let the puppy fall.
            puppy.setSpeedX(0);
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            puppy.jump();
        } else if (success == 1) {
            Settings.livesleft = 3;
            Settings.score = 0;
            Settings.addScore(scoreint);
            Settings.levellock[0] = 8;
            Settings.save(game.getFileIO());
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            if (monkeyspeedway.show) {
                monkeyspeedway.interstitial.show();
                monkeyspeedway.show = false;
            }
            state = GameState.GameSuccess;
        }

        // Tile8.slow is cleared in the 120th running update, counting the update that had the
        // touch. In that update slowcounter goes from 1 to 2, then climbs to 120, and the next
        // update resets it. Another left touch restarts the count at 1.
        if (slowcounter > 0) {
            if (slowcounter < 120) {
                slowcounter++;
            } else {
                Tile8.slow = 0;

                slowcounter = 0;
            }
        }

        // Handle bg looping
        bg1.update();
        bg2.update();

    }

    private void updateTiles() {
        // Every tile is updated, including off-screen ones; only paintTiles culls by position.
        for (int i = 0; i < tilearray.size(); i++) {
            Tile8 t = (Tile8) tilearray.get(i);
            t.update();

        }
    }

    private void updatePaused(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);

            // The three regions are resume, main menu and restart, checked in that order.
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // inBounds excludes the edges and the last pixel, so the resume region accepts x
                // from 281 to 508 and y from 201 to 278.
                if (inBounds(event, 280, 200, 230, 80)) {
                    Assets.button.play(10);
                    AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                    state = GameState.Running;
                } else if (inBounds(event, 400, 290, 170, 90)) {
                    Assets.button.play(10);

                    // Stored lives and score are reset before leaving, so a later game screen
                    // copies fresh values.
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    game.setScreen(new MainMenuScreen(game));
                } else if (inBounds(event, 210, 290, 170, 90)) {
                    Assets.button.play(10);
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    // nullify must run before the new GameScreen8 is built, because the
                    // constructor writes the same static fields that nullify clears. The return
                    // stops the loop from handling more events on this replaced screen.
                    nullify();
                    game.setScreen(new GameScreen8(game));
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
                    gameovertouch = 1;
            }
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The left button restarts this level and the right one returns to the main menu;
                // both need gameovertouch set first.
                if (inBounds(event, 200, 330, 170, 80) && gameovertouch == 1) {
                    Assets.button.play(10);

                    nullify();
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    game.setScreen(new GameScreen8(game));
                    return;
                } else if (inBounds(event, 440, 330, 170, 80)
                        && gameovertouch == 1) {
                    Assets.button.play(10);
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    // The interstitial is shown only if monkeyspeedway.show is still true, and the
                    // flag is cleared.
                    if (monkeyspeedway.show) {
                        monkeyspeedway.interstitial.show();
                        monkeyspeedway.show = false;
                    }
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        }
    }

    private void updateGameSuccess(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // A single button leads back to the menu; Settings were already saved when
                // GameSuccess was entered.
                if (inBounds(event, 330, 320, 160, 140)) {
                    Assets.button.play(10);
                    nullify();
                    game.setScreen(new MainMenuScreen(game));
                }
            }
        }
    }

    /**
     * The tile list is cleared in place rather than replaced. The static getters return null from
     * here until another GameScreen8 is constructed.
     */
    private void nullify() {

        // Set all variables to null. You will be recreating them in the
        // constructor.

        bg1 = null;
        bg2 = null;
        puppy = null;
        tilearray.clear();
        currentSprite = null;

        // Reset all score and skip variables.
        livesleft = 3;
        success = 0;
        scoreint = 0;
        gameovertouch = 0;
        slowcounter = 0;
        // Call garbage collector to clean up memory.
        System.gc();

    }

    /**
     * Edges are exclusive and the far edge loses one more pixel. For x 200 and width 170, a touch
     * counts only for x from 201 to 368.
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

        // Drawing order is the stacking order: backgrounds first, then score, tiles, puppy and the
        // state overlay on top.
        g.drawImage(background, bg1.getBgX(), bg1.getBgY());
        g.drawImage(background, bg2.getBgX(), bg2.getBgY());
        drawText(g, score, 20, 10); // score displayed throught the game
        paintTiles(g);

        // Second draw the puppy.
        g.drawImage(currentSprite, puppy.getCenterX(), puppy.getCenterY());

        // Lastly, draw the UI.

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
            Tile8 t = (Tile8) tilearray.get(i);
            // Only tiles whose x lies strictly between -40 and 800 are drawn. Each recognised type
            // copies a source rectangle, mostly a 40x40 cell of the tiles sheet. A type with no
            // branch, such as a space, draws nothing.
            if (t.getTileX() > -40 && t.getTileX() < 800) {
                if (t.type == '8') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 0, 40,
                            40);

                } else if (t.type == '5') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 0, 40,
                            40);

                } else if (t.type == '4') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 80, 40, 40,
                            40);

                } else if (t.type == '6') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 40, 40, 40,
                            40);

                } else if (t.type == 'q') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 0, 40,
                            40);

                } else if (t.type == 'h') {
                    g.drawImage(Assets.house, t.getTileX(), t.getTileY());
                } else if (t.type == '1') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 0, 40,
                            40);

                } else if (t.type == '2') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 160, 40, 40,
                            40);

                } else if (t.type == '3') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 120, 0, 40,
                            40);

                } else if (t.type == 'b') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 200, 40, 40,
                            40);

                } else if (t.type == '9') {
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 40, 40,
                            40);

                } else if (t.type == 'w') {
                    // This type copies an 80x80 cell instead of 40x40.
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 240, 0, 80,
                            80);

                } else if (t.type == 'd') {
                    // Types d and e copy two stacked regions of the same hangingstone image: 120
                    // and 70 pixels high, both 37 wide.
                    g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 37, 120);

                } else if (t.type == 'e') {
                    g.drawImage(Assets.hangingstone, t.getTileX(), t.getTileY(), 0, 120, 37, 70);

                } else if (t.type == 'r') {
                    g.drawImage(Assets.firingstone, t.getTileX(), t.getTileY());

                } else if (t.type == 'l') {
                    g.drawImage(Assets.life, t.getTileX(), t.getTileY(), 0,0,
                            53, 55);
                }

            }
        }

    }

    private void drawReadyUI() {

    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();
        // Draw the empty life slots, then the remaining lives over them.
        g.drawImage(Assets.life, 320,10, 0, 55, 165, 55);
        g.drawImage(Assets.life, 320,10, 0, 0,livesleft*55, 55);

    }

    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // Darken the entire screen so you can display the Paused screen.
        g.drawARGB(100, 0, 0, 0);
        // Each overlay is an 800x480 region of gameassets. Paused uses the one at (0,480), game
        // over the one at (0,0) and success the one at (800,480).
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
        g.drawImage(Assets.gameassets, 0, 0, 800, 480, 800, 480);

    }

    /**
     * Glyphs come from the numbers sheet and x advances after each one. A digit is 31 wide at srcX
     * = digit*31, '.' is 10 wide at srcX 310, and a space only advances 31. For "42" at x 20, '4'
     * copies srcX 124 to x 20 and '2' copies srcX 62 to x 51.
     */
    public void drawText(Graphics g, String line, int x, int y) {
        int len = line.length();
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);
            if (character == ' ') {
                x += 31;
                continue;
            } else if (character == '.') {
                g.drawImage(Assets.numbers, x, y, 310, 0, 10, 50);
                x += 10;
            } else {
                int srcX = (character - '0') * 31;
                int srcWidth = 31;
                g.drawImage(Assets.numbers, x, y, srcX, 0, srcWidth, 50);
                x += srcWidth;
            }
        }
    }

    /**
     * These static getters return this screen's backgrounds and puppy, or null after nullify.
     */
    public static Background getBg1() {
        return bg1;
    }

    public static Background getBg2() {
        return bg2;
    }

    public static Puppy8 getPuppy() {
        return puppy;

    }

    @Override
    public void pause() {
        // Only a running game is paused; the ad view is shown while paused.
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
        // Back toggles between Running and Paused and does nothing in the other states.
        if (state == GameState.Running) {
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.Paused;

        } else if (state == GameState.Paused) {
            AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
            state = GameState.Running;

        }

    }

}
