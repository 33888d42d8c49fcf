package com.elvolix.monkeyspeedway;

/**
 * The backdrop copy of the 550x330 screens: the two copies stand 550 apart.
 */
public class ZBackground extends Background {
	public ZBackground(int x, int y) {
		// Copies wrap at -550 and jump 1100, matching the 550-wide buffer.
		super(x, y, 550);
	}
}
