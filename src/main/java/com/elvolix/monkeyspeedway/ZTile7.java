/*
 * Scrolling 28-pixel grid tile for ZGameScreen7. Each update moves it with the background and sets
 * a hit rectangle by type char. If that rectangle meets the puppy's overall box while lives
 * remain, the tile applies landing, damage, pickup or finish effects to the puppy and to the
 * screen's shared lives and score. Type 'r' also moves 6 pixels further left per update and, like
 * the falling 'e', costs a life on head contact and then becomes '0'.
 */
package com.elvolix.monkeyspeedway;

import android.graphics.Rect;

public class ZTile7 {

	private ZPuppy7 puppy = ZGameScreen7.getPuppy();
	private ZBackground bg = ZGameScreen7.getBg1();

	private int tileX, tileY, speedX;
	char type;
	/**
	 * One value for every ZTile7, reset to 0 by each constructor.
	 */
	static int slow;
	/**
	 * Counts 'q' and 'w' contacts; the tile takes a life only when the count reaches 1.
	 */
	private int hitonce;

	public Rect r1;

	public ZTile7(int x, int y, char typeChar) {
		tileX = x * 28;
		tileY = y * 28;
		type = typeChar;
		slow = 0;
		hitonce = 0;

		r1 = new Rect();

		// Any char not listed is stored as '0' and ignored by update.
		if (type == '8' || type == '4' || type == '5' || type == '6'
				|| type == 'h' || type == '1' || type == '2' || type == '3'
				|| type == '9' || type == 'q' || type == 's' || type == 'a'
				|| type == 'b' || type == 'w' || type == 'e' || type == 'd'
				|| type == 'r')
			;
		else
			type = '0';
	}

	public void update() {

		speedX = bg.getSpeedX() * 4;

		// Example: getSpeedX() of 3 and slow of 2 shift the tile by 10 pixels.
		tileX += speedX - slow;

		if (tileX < 555 && tileX > -30 && type != '0') {

			if (type == '8' || type == '9')
				r1.set(tileX, tileY, tileX + 28, tileY + 28);
			else if (type == '5')
				r1.set(tileX, tileY, tileX + 28, tileY + 28);
			else if (type == '4')
				r1.set(tileX, tileY, tileX + 28, tileY + 28);
			else if (type == '6')
				r1.set(tileX, tileY, tileX + 28, tileY + 28);
			else if (type == 's')
				r1.set(tileX, tileY, tileX + 28, tileY + 84);
			else if (type == 'q')
				r1.set(tileX + 7, tileY, tileX + 14, tileY + 28);
			else if (type == 'a')
				r1.set(tileX, tileY, tileX + 14, tileY + 28);
			else if (type == 'b')
				r1.set(tileX, tileY, tileX + 28, tileY + 28);
			else if (type == 'w')
				r1.set(tileX + 7, tileY + 28, tileX + 14, tileY + 28);
			else if (type == 'e') {
				r1.set(tileX, tileY + 28, tileX + 21, tileY + 21);
				if (slow == 0) {
					if (tileX < 241)
						tileY += 6;
				} else if (tileX < 323)
					tileY += 6;
			} else if (type == 'r') {
				r1.set(tileX, tileY, tileX + 14, tileY + 28);
				// Inside the update window this always holds except at 551 to 554.
				if(tileX<=550)
				tileX -=6;
			}

			if (Rect.intersects(r1, ZPuppy7.overoll)
					&& ZGameScreen7.livesleft != 0) {
				// Foot check first: an 'a' or 'b' collected there is already '0' for the head
				// check.
				checkVerticalCollision(ZPuppy7.footrect);
				checkSideCollision(ZPuppy7.headrect);

			}
		}
	}

	private void checkSideCollision(Rect headrect) {

		if (Rect.intersects(r1, headrect) && type == 's') {
			puppy.succes = true;

		} else if (Rect.intersects(r1, headrect) && (type == 'q' || type == 'w')) {
			hitonce++;
			if (hitonce == 1) {
				ZAssets.lifemiss.play(10);
				ZGameScreen7.livesleft--;
			}
		} else if (Rect.intersects(r1, headrect) && type == 'b') {
			ZAssets.bonus.play(10);
			ZGameScreen7.scoreint += 20;
			type = '0';
		} else if (Rect.intersects(r1, headrect) && (type == 'e' || type=='r')) {
			type = '0';
			ZAssets.lifemiss.play(10);
			ZGameScreen7.livesleft--;
		}
	}

	private void checkVerticalCollision(Rect footrect) {

		if (Rect.intersects(r1, footrect) && (type == '8' || type == '9')) {

			puppy.setJumped(false);
			puppy.setSpeedY(0);
			// Rests the puppy 52 pixels above the tile top; for example, tileY 196 gives center
			// 144.
			puppy.setCenterY(tileY - 52);

		} else if (Rect.intersects(r1, footrect) && (type == 'q' || type == 'w')) {
			hitonce++;
			if (hitonce == 1) {
				ZAssets.lifemiss.play(10);
				ZGameScreen7.livesleft--;
			}
		} else if (Rect.intersects(r1, footrect) && type == 'a') {
			ZGameScreen7.scoreint += 50;
			type = '0';
		} else if (Rect.intersects(r1, footrect) && type == 'b') {
			ZAssets.bonus.play(10);
			ZGameScreen7.scoreint += 20;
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
