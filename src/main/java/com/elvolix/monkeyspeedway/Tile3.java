/*
 * Holds one 40-pixel level cell for GameScreen3. The constructor turns grid coordinates into
 * pixels and folds unknown type characters to '0'. Each update call scrolls the cell with the
 * background, rebuilds the hitbox r1 for its type and tests it against the puppy's rectangles.
 * Collisions write straight into GameScreen3's static lives and score and into the shared puppy.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Tile3 {
	
	private int tileX, tileY, speedX;
	char type;
	/**
	 * Puppy and background are looked up once, when the tile is built, and these references are
	 * kept from then on.
	 */
	private Puppy3 puppy = GameScreen3.getPuppy();
	private Background bg = GameScreen3.getBg1();
	/**
	 * Counts contacts with a 'q' or 'w' tile. Only the first contact costs a life, so an overlap
	 * that lasts several updates deducts once.
	 */
	private int hitonce;
	
	public Rect r1;

	public Tile3(int x, int y, char typeChar) {

		// Grid to pixels: x=3 and y=10 give tileX=120 and tileY=400.
		tileX = x * 40;
		tileY = y * 40;
		type = typeChar;
		hitonce = 0;
		r1 = new Rect();
		
		// Any character outside this set becomes '0', and update skips '0' tiles entirely. The
		// kept types 'h', '1', '2' and '3' get no hitbox here and trigger no collision effect.
		if (type != '8' && type != '4' && type != '5' && type != '6' && type != 'h' && type != '1' &&
			type != '2' && type != '3' && type != '9' && type != 'q' && type != 's' && type != 'a' && 
			type != 'b' && type != 'w')
			type = '0';
	}
	
	public void update() {
		
		// A background speed of -1 becomes -5, so the tile moves 5 pixels left on each update.
		speedX = bg.getSpeedX()*5;
		tileX = tileX + speedX;
		
		// Only tiles between -45 and 805 pixels that are not '0' get a hitbox and collision tests.
		// Other tiles keep scrolling.
		if (tileX < 805 && tileX > -45 && type != '0') {

			if (type != '8' && type != '9') {

				if (type == '5') {

					r1.set(tileX, tileY, tileX + 40, tileY + 40);

				} else {

					if (type == '4') {
						r1.set(tileX, tileY, tileX + 40, tileY + 40);
					} else {
						if (type == '6') {
							r1.set(tileX, tileY, tileX + 40, tileY + 40);
						} else {
							if (type == 's') {
								r1.set(tileX, tileY, tileX + 40, tileY + 120);
							} else if (type == 'q') {
								r1.set(tileX+10, tileY, tileX + 20, tileY + 40);
							} else if (type == 'a') {
								r1.set(tileX, tileY, tileX + 20, tileY + 40);
							} else if (type == 'b') {
								r1.set(tileX, tileY, tileX + 40, tileY + 40);
							} else if (type == 'w') {
								r1.set(tileX+10, tileY+40, tileX + 20, tileY + 40);
							}
						}
					}
				}
			} else if (type == '8' || type == '9') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			}

			// The body-wide test gates the foot and head tests. The foot check runs first, so a
			// 'b' taken by the feet is already '0' when the head check runs and cannot score
			// twice.
			if (Rect.intersects(r1, puppy.overoll)) {
				
				// While no lives remain, contacts have no effect.
				if (GameScreen3.livesleft != 0) {
					checkVerticalCollision(puppy.footrect);
					checkSideCollision(puppy.headrect);
				}
			}
		}
		
		
	}
	
	private void checkSideCollision(Rect headrect) {
		
		if (Rect.intersects(r1, headrect) && type == 's') {
			
			puppy.succes = true;
		}else if (Rect.intersects(r1, headrect) && (type == 'q' || type == 'w')) {
			
			hitonce++;
			
			if (hitonce == 1) {
				
				Assets.lifemiss.play(10);
				GameScreen3.livesleft--;
			}
		}else if (Rect.intersects(r1, headrect) && type == 'b') {
			
			Assets.bonus.play(10);
			GameScreen3.scoreint +=20;
			type = '0';
		}
		
		
	}

	/**
	 * Types '8' and '9' end a fall. Jumping is cleared, vertical speed is set to zero, and the
	 * puppy is centred 75 pixels above the tile top: tileY 400 gives centerY 325.
	 */
	private void checkVerticalCollision(Rect footrect) {
		
		if (Rect.intersects(r1, footrect) && (type == '8' || type == '9')) {
			
			puppy.setJumped(false);
			puppy.setSpeedY(0);
			puppy.setCenterY(tileY-75);
			
		}else if (Rect.intersects(r1, footrect) && (type == 'q' || type == 'w')) {
			
			hitonce++;
			if (hitonce == 1) {
				
				Assets.lifemiss.play(10);
				GameScreen3.livesleft--;
			}
			
			
		}else if (Rect.intersects(r1, footrect) && type == 'a') {
			
			// An 'a' tile scores 50 with no sound, then turns itself into '0' so it counts only
			// once.
			GameScreen3.scoreint +=50;
			type = '0';
		}else if (Rect.intersects(r1, footrect) && type == 'b') {
			
			Assets.bonus.play(10);
			GameScreen3.scoreint +=20;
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
