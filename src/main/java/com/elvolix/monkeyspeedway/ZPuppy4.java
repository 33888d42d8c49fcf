package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

/**
 * Player for level 4. The collision rects are static, so only one instance's boxes exist at a
 * time.
 */
public class ZPuppy4 {
	public static Rect footrect = new Rect(0, 0, 0, 0);
	public static Rect overoll = new Rect(0, 0, 0, 0);
	public static Rect headrect = new Rect(0, 0, 0, 0);
	final int JUMPSPEED = -13; // constant jump speed
	private int centerX; // stores center X coordinate
	private int centerY; // stores center Y coordinate
	private boolean jumped; // stores if the puppy is jumping or not
	private int speedX; // stores horizontal speed
	private int speedY; // stores vertical speed so as to jump
	boolean succes;
	private ZBackground bg1;
	private ZBackground bg2;

	public ZPuppy4() {
		// Starts 69 pixels off the left edge and walks in at 4 pixels per frame.
		centerX = -69;
		centerY = 172;
		jumped = false;
		speedX = 0;
		speedY = 0;
		succes = false;
		speedX = 4;

		// Screen 4 must have created its backgrounds before this constructor runs.
		bg1 = ZGameScreen4.getBg1();
		bg2 = ZGameScreen4.getBg2();
	}

	public void update() {

		if (!succes) {
			// Moves Character or Background
			if (centerX <= 137 && speedX > 0) {
				// ZTile4.slow is cleared each frame the player itself is moving, both before x=137
				// and after success.
				ZTile4.slow = 0;
				centerX += speedX;
			}
			// If Character is halfway, freeze Character and move Background
			if (speedX > 0 && centerX > 137) {
				// Past x=137 the backgrounds scroll at speedX/4 instead of the player moving: 4/4
				// gives 1 pixel per frame.
				bg1.setSpeedX(-speedX / 4);
				bg2.setSpeedX(-speedX / 4); // 4 is scroll
											// factor
			}
		} else {

			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			ZTile4.slow = 0;
			centerX += speedX;
			// At 412 or more the player is moved to 550 and the screen is flagged.
			if (centerX >= 412) {
				centerX = 550;
				ZGameScreen4.success = 1;
			}

	
		}

		// Updates Y Position
		centerY += speedY;

		// Handles Jumping
		speedY += 1; // 1 gravity
		// Once falling faster than 3, the player counts as airborne, so jumping is blocked until
		// jumped is reset.
		if (speedY > 3) {
			jumped = true;
		}

		// Feet box 48x18, body box 89x65, head box 62x41, all offset from the centre fields.
		footrect.set(centerX + 7, centerY + 34, centerX + 55, centerY + 52);
		overoll.set(centerX - 3, centerY - 7, centerX + 86, centerY + 58);
		headrect.set(centerX + 14, centerY, centerX + 76, centerY + 41);
	}

	public void jump() {
		// Only one jump per landing; jumped must be cleared from outside.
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

	public int getSpeedX() {
		return speedX;
	}

	public int getSpeedY() {
		return speedY;
	}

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
