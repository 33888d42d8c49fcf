package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

/**
 * Player for level 1: it walks in from off screen, then scrolls the level's two backgrounds, and
 * writes the level's success flag once it has walked off after the finish. Puppy2 and Puppy3 are
 * the same player on levels 2 and 3.
 */
public class Puppy {
    private int centerX, centerY;
    private boolean jumped;
    private int speedX, speedY;
    /**
     * y grows downward, so a negative speed rises.
     */
    final int JUMPSPEED = -16;
    private Background bg1, bg2;
    /**
     * Once true, update stops both backgrounds and walks the puppy right.
     */
    boolean succes = false;
    /**
     * Static, so the tiles read the latest hitboxes through the class; update recomputes them
     * every frame.
     */
    public static Rect footrect = new Rect(0, 0, 0, 0);
    public static Rect overoll = new Rect(0, 0, 0, 0);
    public static Rect headrect = new Rect(0, 0, 0, 0);

    public Puppy() {
        // Reads GameScreen1's backgrounds at construction.
        this(GameScreen1.getBg1(), GameScreen1.getBg2());
    }

    Puppy(Background bg1, Background bg2) {
        centerX = -100;
        centerY = 250;
        jumped = false;
        speedY = 0;
        // Starting at x -100 at 5 per update, it passes 200 after 61 updates (x 205).
        speedX = 5;
        this.bg1 = bg1;
        this.bg2 = bg2;
    }

    /** Flags the level won. */
    void finish() {
        GameScreen1.success = 1;
    }

    public void update() {

        if (succes == false) {
            // Walks in until x passes 200, then stays and the backgrounds scroll at speedX/5.
            if (centerX <= 200 && speedX > 0) {
                centerX += speedX;
            }
            if (speedX > 0 && centerX > 200) {
                // Integer division: speedX 5 scrolls 1 pixel per update, and 1 to 4 scrolls none.
                bg1.setSpeedX(-speedX / 5);
                bg2.setSpeedX(-speedX / 5);
            }
        } else {
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            centerX += speedX;
            // After the finish the puppy walks off; at x 600 it is moved off screen.
            if (centerX >= 600) {
                // At 800 it is past the 800-wide screen. x stays at or above 600, so finish runs
                // again on every later update.
                centerX = 800;
                finish();
            }
        }

        // Nothing here stops a fall; only the setters end one.
        centerY += speedY;
        // Gravity adds 1 each update; a jump at -16 rises for 16 updates before falling.
        speedY += 1;
        // Falling faster than 3 counts as airborne, so jump cannot fire in mid-fall.
        if (speedY > 3) {
            jumped = true;
        }
        // The hitboxes are set after the move, so they follow the new position.
        footrect.set(centerX + 10, centerY + 50, centerX + 80, centerY + 75);
        overoll.set(centerX - 5, centerY - 10, centerX + 125, centerY + 85);
        headrect.set(centerX + 20, centerY, centerX + 110, centerY + 60);
    }

    public void jump() {
        // Only one jump until setJumped(false) is called.
        if (!jumped) {
            speedY = JUMPSPEED;
            jumped = true;
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public boolean isJumped() {
        return jumped;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setJumped(boolean jumped) {
        this.jumped = jumped;
    }

    public void setSpeedX(int speedX) {
        this.speedX = speedX;
    }

    public void setSpeedY(int speedY) {
        this.speedY = speedY;
    }
}
