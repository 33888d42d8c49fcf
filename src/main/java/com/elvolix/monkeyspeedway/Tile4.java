/*
 * Holds one 40-pixel level cell for GameScreen4. The constructor maps grid cells to pixels and
 * sanitises the type character. Each update call scrolls the cell by the background speed minus
 * the shared slow value, moves falling 'e' tiles, rebuilds r1 and checks it against the puppy.
 * Collisions change GameScreen4's static lives and score and the puppy's vertical state.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class Tile4 {
	
	private int tileX, tileY, speedX;
	char type;
	/**
	 * Looked up once at construction and kept for the tile's lifetime.
	 */
	private Puppy4 puppy = GameScreen4.getPuppy();
	private Background bg = GameScreen4.getBg1();
	/**
	 * Only the first contact with a 'q' or 'w' tile costs a life. This applies whether the head or
	 * the feet touch it.
	 */
	private int hitonce;
	/**
	 * Static, so one value is shared by every Tile4. It is subtracted from each tile's step on
	 * every update.
	 */
	static int slow;
	
	public Rect r1;

	public Tile4(int x, int y, char typeChar) {

		tileX = x * 40;
		tileY = y * 40;
		type = typeChar;
		// Reset on every construction, so building any new tile clears a slow value set earlier
		// for all tiles.
		slow = 0;
		hitonce = 0;
		r1 = new Rect();
		
		// Unknown characters become '0' and are skipped by update. The kept types 'h', '1', '2',
		// '3' and 'd' get no hitbox and cause no collision effect.
		if (type != '8' && type != '4' && type != '5' && type != '6' && type != 'h' && type != '1' &&
			type != '2' && type != '3' && type != '9' && type != 'q' && type != 's' && type != 'a' && 
			type != 'b' && type != 'w' && type != 'e' && type != 'd')
			type = '0';
	}
	
	public void update() {
		
		speedX = bg.getSpeedX()*5;
		// With background speed -1: slow 0 gives a step of -5, and slow 2 gives -7.
		tileX = tileX + speedX-slow;
		
		// Hitboxes and collisions are handled only for visible-range tiles, -45 < tileX < 805,
		// that are not '0'.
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
							}else if (type == 'e') {
								r1.set(tileX, tileY+40, tileX + 30, tileY + 30);
								// An 'e' tile drops 8 pixels per update once it passes left of
								// 350. When slow is nonzero the threshold is 470, so the drop
								// starts sooner.
								if (slow == 0) {
									if (tileX < 350) {
										tileY += 8;
									}	
								}else{
									if (tileX < 470) {
										tileY += 8;
									}	
								}
							}
						}
					}
				}
			} else if (type == '8' || type == '9') {
				r1.set(tileX, tileY, tileX + 40, tileY + 40);
			}

			// The feet are tested before the head, so a bonus cleared by the feet cannot score
			// again in the same update.
			if (Rect.intersects(r1, puppy.overoll)) {
				
				// No collisions are handled while livesleft is 0.
				if (GameScreen4.livesleft != 0) {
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
				GameScreen4.livesleft--;
			}
		}else if (Rect.intersects(r1, headrect) && type == 'b') {
			
			Assets.bonus.play(10);
			GameScreen4.scoreint +=20;
			type = '0';
		}else if (Rect.intersects(r1, headrect) && type == 'e') {
			
			// Turning the tile into '0' removes it from later updates, so an 'e' costs at most one
			// life.
			type = '0';
			
			Assets.lifemiss.play(10);
			GameScreen4.livesleft--;
		}
		
		
	}

	private void checkVerticalCollision(Rect footrect) {
		
		if (Rect.intersects(r1, footrect) && (type == '8' || type == '9')) {
			
			puppy.setJumped(false);
			puppy.setSpeedY(0);
			// The puppy is placed on the tile: tileY 400 gives centerY 325.
			puppy.setCenterY(tileY-75);
			
		}else if (Rect.intersects(r1, footrect) && (type == 'q' || type == 'w')) {
			
			hitonce++;
			if (hitonce == 1) {
				
				Assets.lifemiss.play(10);
				GameScreen4.livesleft--;
			}
			
			
		}else if (Rect.intersects(r1, footrect) && type == 'a') {
			
			// An 'a' tile scores 50 silently and removes itself.
			GameScreen4.scoreint +=50;
			type = '0';
		}else if (Rect.intersects(r1, footrect) && type == 'b') {
			
			Assets.bonus.play(10);
			GameScreen4.scoreint +=20;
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
