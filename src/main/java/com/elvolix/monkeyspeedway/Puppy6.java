/*
 * Moves the level-six player each update. While the run is not yet won, the player walks to x 200
 * and then holds there while GameScreen6's backgrounds scroll. After succes is set, the
 * backgrounds freeze and the player walks right until it triggers GameScreen6.success. Gravity and
 * the three static collision rectangles are updated on every call.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Puppy6 {

	final int JUMPSPEED = -16;

	private int centerX = -100;
	private int centerY = 250;
	private boolean jumped = false;
	private int speedX = 0;
	private int speedY = 0;
	private Background bg1;
	private Background bg2;
	boolean succes=false;

	public Puppy6() {
		speedX = 5;
		bg1 = GameScreen6.getBg1();
		bg2 = GameScreen6.getBg2();

	}

	public void update() {

		if(!succes){
			// From x = -100 at 5 per update, x reaches 200 after 60 updates and 205 on the 61st,
			// which hands scrolling over to the backgrounds.
			if (centerX <=200 && speedX>0) {
				Tile6.slow=0;
				centerX += speedX;
			}
			if (speedX>0 && centerX>200) {
				bg1.setSpeedX(-speedX / 5);
				bg2.setSpeedX(-speedX / 5);
			}
		}
		else{
			bg1.setSpeedX(0);
			bg2.setSpeedX(0);
			Tile6.slow=0;
			centerX += speedX;
			if(centerX>=600) { 
				centerX=800;
				GameScreen6.success=1;}
		}

		// Position moves before gravity is added, so after jump() the player rises 16, then 15,
		// and so on, until speedY turns positive and it falls.
		centerY += speedY;
		speedY += 1;
		if (speedY > 3) {
			jumped = true;
		}

		Puppy6.footrect.set(this.centerX + 10, this.centerY + 50, this.centerX + 80, this.centerY + 75);
		Puppy6.overoll.set(this.centerX - 5, this.centerY - 10, this.centerX + 125, this.centerY + 85);
		Puppy6.headrect.set(this.centerX + 20, this.centerY, this.centerX + 110, this.centerY + 60);


	}

	public static Rect footrect = new Rect(0, 0, 0, 0);
	public static Rect overoll = new Rect(0, 0, 0, 0);
	public static Rect headrect = new Rect(0, 0, 0, 0);

	public void jump() {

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
