package com.elvolix.monkeyspeedway;

/**
 * One of two copies of the backdrop that stand side by side and scroll at speedX. Once a copy has
 * gone a full screen width off the left, it moves two widths to the right, behind the other, so
 * the scene never runs out.
 */
public class Background {
	private final int width;
	private int bgX, bgY, speedX;

	/**
	 * The default width matches the 800-wide frame buffer.
	 */
	public Background(int x, int y) {
		this(x, y, 800);
	}

	Background(int x, int y, int width) {
		bgX = x;
		bgY = y;
		speedX = 0;
		this.width = width;
	}

	public void update() {
		bgX += speedX;
		// With width 800, a copy at -800 jumps to 800, right behind the other copy at 0. An
		// overshoot to -802 lands at 798 and keeps the gap.
		if (bgX <= -width) {
			bgX += 2 * width;
		}
	}

	public int getBgX() {
		return bgX;
	}

	public int getBgY() {
		return bgY;
	}

	public int getSpeedX() {
		return speedX;
	}

	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}
}
