/*
 * Represents one 40-pixel cell of level two, scrolled by GameScreen2's first background. It acts
 * like the level-one cell, except that type '9' is also accepted and both sizes and lands the
 * player like a box. While on screen it checks the player's foot and head rectangles for landing,
 * mud, banana, star or finish. Unaccepted type codes become '0' and are ignored by update.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Tile2 {
	private int tileX;
	private int tileY;

	private Puppy2 puppy;
	private int speedX;

	private Background bg;
	char type;
	private int hitonce;

	public Tile2(int x, int y, char typeChar) {
		this.puppy=GameScreen2.getPuppy();
		this.bg = GameScreen2.getBg1();
		// Grid coordinates become pixels: cell (3, 8) sits at x 120, y 320.
		tileX = x * 40;
		tileY = y * 40;
		type = typeChar;
		hitonce = 0;
		r1 = new Rect();

		if (type != '8' && type != '4' && type != '5' && type != '6' && type != 'h' && type != '1'
				&& type != '2' && type != '3' && type != '9' && type != 'q' && type != 's' && type != 'a' && type != 'b') {
			type = '0';

		}

	}

	public void update() {

		speedX = (bg.getSpeedX() * 5);
		tileX += speedX;

		if (tileX < 805 && tileX > -45 && type != '0') {
			if (type == '8' || type == '9') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			}
			else if (type == '5') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			} 
			else if (type == '4') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			} 
			else if (type == '6') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			}   
			else if (type == 's') {
				// The finish box is 120 pixels tall, three rows.
				r1.set(tileX, tileY, tileX + 40, tileY + 120);
			} 
			else if (type == 'q') {
				// The mud box is only 10 pixels wide, from x + 10 to x + 20.
				r1.set(tileX + 10, tileY, tileX + 20, tileY + 40);
			}
			else if (type == 'a') {
				r1.set(tileX, tileY, tileX + 20, tileY + 40);
			}
			else if (type == 'b') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			}

			// Nothing is tested once GameScreen2.livesleft is 0.
			if (Rect.intersects(r1, Puppy2.overoll) && GameScreen2.livesleft!=0) {				
				checkVerticalCollision(Puppy2.footrect);
				checkSideCollision(Puppy2.headrect);
			}
		}
	}
	public Rect r1;

	private void checkSideCollision(Rect headrect) {
		//Side Collision
		if (Rect.intersects(r1, headrect) && type == 's') {
			puppy.succes = true;
		}
		//Mud
		else if (Rect.intersects(r1, headrect) && type == 'q'){
			hitonce++;
			// Only the first overlapping update costs a life. The counter is shared with the
			// vertical check, so a foot hit and a head hit together count once.
			if (hitonce == 1) {
				Assets.lifemiss.play(10);
				GameScreen2.livesleft--;}
		}	
		//Random Bonus Star
		else if (Rect.intersects(r1, headrect) && type == 'b'){ 
			Assets.bonus.play(10);
			GameScreen2.scoreint+=20;
			// Setting type to '0' makes update skip this cell from then on, so the star scores
			// only once.
			type = '0';
		}
	}

	private void checkVerticalCollision(Rect footrect) {
		//Box
		if (Rect.intersects(r1, footrect) && (type == '8' || type == '9')) {
			puppy.setJumped(false);
			puppy.setSpeedY(0);
			// With footrect ending at centerY + 75, this rests the feet on the tile top and clears
			// jumped so jump() works again.
			puppy.setCenterY(tileY - 75);
		}	
		//Mud
		else if (Rect.intersects(r1, footrect) && type == 'q'){
			hitonce++;
			if (hitonce == 1) {
				Assets.lifemiss.play(10);
				GameScreen2.livesleft--;}
		}	
		//Banana
		else if (Rect.intersects(r1, footrect) && type == 'a'){
			GameScreen2.scoreint+=50;
			// A banana scores 50 with no sound and is removed by turning it into '0'.
			type = '0';
		}	
		//Random Bonus Star
		else if (Rect.intersects(r1, footrect) && type == 'b'){ 
			Assets.bonus.play(10);
			GameScreen2.scoreint+=20;
			type = '0';
		}

	}

	public int getTileX() {
		return tileX;
	}

	public void setTileX(int tileX) {
		this.tileX = tileX;
	}

	public int getTileY() {
		return tileY;
	}

	public void setTileY(int tileY) {
		this.tileY = tileY;
	}


}
