/*
 * Runs one playable level as a framework Screen. The constructor reads score and lives from
 * Settings, builds two scrolling backgrounds, the puppy and a grid of tiles from the level text.
 * The framework then calls update and paint on every frame, and both branch on GameState. Running
 * handles touches and moves the puppy, tiles, animation and backgrounds. From Running the level
 * ends in GameOver when the puppy falls past Y 340, or in GameSuccess when the static success flag
 * is 1. The other states read taps on overlay buttons, and nullify resets the shared static fields
 * before the screen is switched.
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

public class ZGameScreen6 extends Screen {
    enum GameState { Ready, Running, Paused, GameOver, GameSuccess }
    /**
     * The first update moves Ready to Running, so Ready lasts a single frame and drawReadyUI draws
     * nothing.
     */
    GameState state = GameState.Ready;
    /**
     * These are static and exposed through getters. Each constructor rebuilds them and nullify
     * sets them to null.
     */
    private static ZBackground bg1, bg2;
    private static ZPuppy6 puppy;
    public static int scoreint;
    String score = "0";
    /**
     * Raw list of ZTile6. The constructor replaces it, so a new screen never sees tiles left by an
     * earlier one.
     */
    public static ArrayList tilearray = new ArrayList();
    /**
     * updateRunning finishes the level when this reads 1. nullify puts it back to 0.
     */
    static int success = 0;
    /**
     * Set by a TOUCH_DOWN seen while in GameOver. A button therefore reacts only after a press
     * made on the game-over overlay, not to a lift left over from play.
     */
    private int gameovertouch = 0;
    /**
     * 0 means no slow-down is active. From 1 it counts running frames, and at 120 it clears
     * ZTile6.slow.
     */
    private int slowcounter = 0;
    private Image tiles, background, currentSprite;
    /**
     * When this reaches 0, updateRunning stops all movement every frame.
     */
    static int livesleft;
    private Animation puppyAnimation;

    public ZGameScreen6(Game game) {
        super(game);
        // Hides the ad view while the level is played.
        AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
        if (Settings.levellock[1] ==1)
            Assets.menutheme.pause();
        // The second background starts 550 to the right, the same width paint uses for culling and
        // overlays, so the two images sit side by side.
        bg1 = new ZBackground(0, 0);
        bg2 = new ZBackground(550, 0);
        puppy = new ZPuppy6();
        // Score and lives carry over from the values a finished level copies into Settings.
        scoreint = Settings.score;
        livesleft = Settings.livesleft;
        tiles = ZAssets.tiles;
        background = ZAssets.background;
        currentSprite = ZAssets.puppy2;

        // Four frames of 45 each. animate feeds the animation 15 on every running frame.
        puppyAnimation = new Animation();
        puppyAnimation.addFrame(ZAssets.puppy1, 45);
        puppyAnimation.addFrame(ZAssets.puppy2, 45);
        puppyAnimation.addFrame(ZAssets.puppy3, 45);
        puppyAnimation.addFrame(ZAssets.puppy4, 45);


        // Replaces any list left by a previous screen before loadMap fills it.
        tilearray = new ArrayList();
        loadMap();
    }

    private void loadMap() {
        ArrayList lines = new ArrayList();
        int width = 0;
        Scanner scanner = new Scanner(monkeyspeedway.level6);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            if (line == null) break;

            // lines starting with "!" are comments in the level file
            if (!line.startsWith("!")) {
                lines.add(line);
                // width becomes the longest non-comment line. Shorter lines yield fewer tiles
                // because of the check below: for lines "ab" and "abcd", row 0 gets 2 tiles and
                // row 1 gets 4.
                width = Math.max(width, line.length());
            }
        }
        int height = lines.size();
        for (int j = 0; j < height; j++) {
            String line = (String) lines.get(j);
            for (int i = 0; i < width; i++) {
                if (i < line.length()) {
                    char ch = line.charAt(i);
                    // Every character, including spaces, becomes a tile at column i and row j.
                    // paintTiles only draws the types it recognises.
                    ZTile6 t = new ZTile6(i, j, ch);
                    tilearray.add(t);
                }
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        // Events are fetched once, and whichever handler runs sees this same list.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        // These are separate ifs, not else-if, so a state set by one handler is handled in the
        // same frame. For example, Ready becomes Running and updateRunning runs at once.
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
        // Refreshed every running frame, and paint draws it with drawText.
        score = "" + scoreint;

        animate();


        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_DOWN) {
                // right half jumps, left half slows the tiles down
                if (event.x > 275) {
                    puppy.jump();
                }
                if (event.x < 275) {
                    // A new left tap sets the counter back to 1, which restarts the slow-down
                    // window.
                    ZTile6.slow = -2;
                    slowcounter = 1;
                }
            }

        }
        puppy.update();
        updateTiles();

        // While jumping, a fixed frame is shown instead of the running animation.
        if (puppy.isJumped())
            currentSprite = ZAssets.puppy2;
        else
            currentSprite = puppyAnimation.getImage();

        // Falling below Y 340 is the only way into GameOver. The score is recorded and saved, and
        // the ad is shown.
        if (puppy.getCenterY() > 340) {
            Settings.addScore(scoreint);
            Settings.save(game.getFileIO());
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.GameOver;
        }

        // With no lives left, speeds are zeroed and jump is called every frame. The state changes
        // only once the Y check above fires.
        if (livesleft == 0) {
            puppy.setSpeedX(0);
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            puppy.jump();
        } else if (success == 1) {
            Settings.livesleft = livesleft;
            Settings.score = scoreint;
            if (Settings.levellock[0] == 6) {
                Settings.levellock[0] = 7;
                Settings.save(game.getFileIO());
            }
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);

            // The interstitial is shown at most once, because the flag is cleared afterwards.
            if (monkeyspeedway.show) {
                monkeyspeedway.interstitial.show();
                monkeyspeedway.show = false;
            }

            state = GameState.GameSuccess;
        }

        // Trace from a tap: the counter goes 1 to 2 in the tap frame, and ZTile6.slow resets on
        // the 120th running frame, counting the tap frame as the first. While paused the counter
        // does not move.
        if (slowcounter > 0) {
            if (slowcounter < 120) {
                slowcounter++;
            } else {
                ZTile6.slow = 0;
                slowcounter = 0;
            }
        }

        bg1.update();
        bg2.update();
    }

    private void updateTiles() {
        for (int i = 0; i < tilearray.size(); i++) {
            ZTile6 t = (ZTile6)tilearray.get(i);
            t.update();
        }
    }

    private void updatePaused(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The three rectangles are resume, main menu and restart.
                if (inBounds(event, 192, 137, 158, 55)) {
                    ZAssets.button.play(10);
                    AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
                    state = GameState.Running;
                } else if (inBounds(event, 275, 199, 117, 62)) {
                    ZAssets.button.play(10);
                    // Resetting Settings to 3 lives and score 0 means the next screen's
                    // constructor starts fresh.
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    game.setScreen(new ZMainMenuScreen(game));

                } else if (inBounds(event, 144, 199, 117, 69)) {
                    ZAssets.button.play(10);
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    nullify();
                    // Rebuilds this level; its constructor reads the values just reset. The return
                    // stops the loop from touching the nulled fields.
                    game.setScreen(new ZGameScreen6(game));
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
                // Any press with x above 0 arms the buttons.
                if (event.x > 0)
                    gameovertouch = 1;
            }
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // The left button restarts this level; the right one below goes to the main menu.
                if (inBounds(event, 137, 227, 117, 55) && gameovertouch == 1) {
                    ZAssets.button.play(10);
                    nullify();
                    Settings.livesleft = 3;
                    Settings.score = 0;
                    game.setScreen(new ZGameScreen6(game));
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

    private void updateGameSuccess(List touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = (Input.TouchEvent) touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                // Settings are not reset here, so the lives and score saved at success carry into
                // ZGameScreen7.
                if (inBounds(event, 227, 213, 110, 55)) {
                    ZAssets.button.play(10);
                    nullify();
                    game.setScreen(new ZGameScreen7(game));
                }
            }
        }
    }

    /**
     * Puts the static fields back to a new-level default: 3 lives, score 0, no success. System.gc
     * only requests a collection.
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
        System.gc();
    }

    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        // The test is strict on every edge. For inBounds(e, 192, 137, 158, 55), x must be 193 to
        // 348 and y must be 138 to 190.
        if (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1)
            return true;
        else
            return false;
    }

    private void animate() {
        // Advances by a fixed 15 per running frame and ignores deltaTime.
        puppyAnimation.update(15);
    }

    @Override
    public void paint(float deltaTime) {
        Graphics g = game.getGraphics();

        // Draw order puts backgrounds first, then score, tiles and puppy, and the state overlay
        // last so it covers everything.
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
            ZTile6 t = (ZTile6)tilearray.get(i);
            // Only tiles whose left edge lies between -28 and 550 are drawn, which skips 28-pixel
            // tiles that are fully off screen.
            if (t.getTileX() > -28 && t.getTileX() < 550) {
                // The type character picks a 28x28 cell of the tiles sheet by source x and y. 'w'
                // uses a 56x56 cell, 'h' draws the house image 2 pixels lower, and 'd' and 'e'
                // draw the top and bottom parts of the hanging stone. Other characters draw
                // nothing.
                if (t.type == '8')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 0, 28, 28);
                else if (t.type == '5')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 0, 28, 28);
                else if (t.type == '4')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 56, 28, 28, 28);
                else if (t.type == '6')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 28, 28, 28, 28);
                else if (t.type == 'q')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 0, 28, 28);
                else if (t.type == 'h')
                    g.drawImage(ZAssets.house, t.getTileX(), (t.getTileY()+2));
                else if (t.type == '1')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 0, 28, 28);
                else if (t.type == '2')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 112, 28, 28, 28);
                else if (t.type == '3')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 84, 0, 28, 28);
                else if (t.type == 'b')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 140, 28, 28, 28);
                else if (t.type == '9')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 0, 28, 28, 28);
                else if (t.type == 'w')
                    g.drawImage(tiles, t.getTileX(), t.getTileY(), 168, 0, 56, 56);
                else if (t.type == 'd')
                    g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 0, 26, 84);
                else if (t.type == 'e')
                    g.drawImage(ZAssets.hangingstone, t.getTileX(), t.getTileY(), 0, 84, 26, 47);
            }
        }
    }

    private void drawReadyUI() {

    }

    private void drawRunningUI() {
        Graphics g = game.getGraphics();

        // First the empty 114-wide strip from row 38 is drawn, then livesleft*38 pixels of the
        // filled row 0 go over it. With 2 lives, 76 pixels are filled.
        g.drawImage(ZAssets.life, 220, 7, 0, 38, 114, 38);
        g.drawImage(ZAssets.life, 220, 7, 0, 0, (livesleft * 38), 38);
    }

    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        // A translucent black wash, then the 550x330 paused panel from row 330 of the sheet. Game
        // over uses the cell at (0,0) and success the cell at (550,0).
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
     * Bitmap digits are 21 wide, taken from srcX = digit*21; '.' sits at 210 with width 10, and a
     * space only advances x by 21. For "305" the sources are 63, 0 and 105, drawn at x 14, 35 and
     * 56.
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
     * Returns null after nullify until a new screen is constructed.
     */
    public static ZBackground getBg1() {
        return bg1;
    }

    public static ZBackground getBg2() {
        return bg2;
    }

    public static ZPuppy6 getPuppy() {
        return puppy;
    }

    @Override
    public void pause() {
        // Only a running game pauses. The ad is shown while paused.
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
        // Back toggles between Running and Paused and is ignored in every other state.
        if (state == GameState.Running) {
            AndroidGame.admobHandler.sendEmptyMessage(View.VISIBLE);
            state = GameState.Paused;
        } else if (state == GameState.Paused) {
            AndroidGame.admobHandler.sendEmptyMessage(View.GONE);
            state = GameState.Running;
        }
    }
}
