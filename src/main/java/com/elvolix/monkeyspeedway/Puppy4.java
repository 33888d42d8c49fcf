/*
 * Moves the puppy for level four. It walks in from x -100 until it passes x 200, then stays put
 * while the two GameScreen4 backgrounds scroll. Each update also applies gravity and recomputes
 * three static collision rectangles. Once succes is true the backgrounds stop, the puppy walks off
 * to the right, and GameScreen4.success is set to 1 at x 600. It must be constructed after
 * GameScreen4 has created its backgrounds, because the constructor caches them.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Puppy4 {
    private int centerX, centerY;
    private boolean jumped;
    private int speedX, speedY;
    final int JUMPSPEED = -16;
    private Background bg1, bg2;
    boolean succes = false;
    public static Rect footrect = new Rect(0, 0, 0, 0);
    public static Rect overoll = new Rect(0, 0, 0, 0);
    public static Rect headrect = new Rect(0, 0, 0, 0);

    public Puppy4() {
        centerX = -100;
        centerY = 250;
        jumped = false;
        speedX = 0;
        speedY = 0;
        // The horizontal speed is 5 from the start; the earlier assignment of 0 is overwritten.
        speedX = 5;
        bg1 = GameScreen4.getBg1();
        bg2 = GameScreen4.getBg2();

    }

    public void update() {

        // Move the puppy horizontally
        if (succes == false) {

            // From -100 at 5 per update, the puppy reaches 205 after 61 updates. In that same
            // update the scroll branch below fires, moving the backgrounds at -speedX/5, which is
            // -1 for speed 5.
            if (centerX <= 200 && speedX > 0) {
                Tile4.slow = 0;
                centerX += speedX;
            }
            // Stay at one point horizontally.
            if (speedX > 0 && centerX > 200) {
                bg1.setSpeedX(-speedX / 5);
                bg2.setSpeedX(-speedX / 5);
            }

        } else {
            bg1.setSpeedX(0);
            bg2.setSpeedX(0);
            Tile4.slow = 0;
            centerX += speedX;
            // Reaching 600 snaps x to 800 and reports success to GameScreen4.
            if (centerX >= 600) {
                centerX = 800;
                GameScreen4.success = 1;
            }


        }


        // Move the puppy vertically
        centerY += speedY;

        // speedY grows by 1 per update, so a jump at -16 rises for 16 updates. jumped also becomes
        // true whenever speedY exceeds 3, so a puppy falling faster than that cannot jump.
        speedY += 1;

        if (speedY > 3) {
            jumped = true;
        }
        // The rectangles follow the current position: foot 70x25 near the bottom, head 90x60 at
        // the top, and overall 130x95 around both.
        footrect.set(centerX + 10, centerY + 50, centerX + 80, centerY + 75);
        overoll.set(centerX - 5, centerY - 10, centerX + 125, centerY + 85);
        headrect.set(centerX + 20, centerY, centerX + 110, centerY + 60);


    }

    public void jump() {
        // A jump is accepted only while jumped is false; jump itself never clears it.
        if (!jumped) {
            speedY = JUMPSPEED;
            jumped = true;
        }
    }

    // Getters
    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public boolean isJumped() {
        return jumped;
    }

    public int getSpeedX() {
        return speedX;
    }

    public int getSpeedY() {
        return speedY;
    }

    // Setters
    public void setCenterX(int centerX) {
        this.centerX = centerX;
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
