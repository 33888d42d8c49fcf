package com.sarath.framework;

import java.util.List;

/**
 * Touches on the game's view, in frame buffer coordinates.
 */
public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		/**
		 * Pointer ups and cancels also arrive as TOUCH_UP.
		 */
		public static final int TOUCH_UP = 1;

		public int type;
		/**
		 * Frame buffer pixels, scaled from the view's pixels.
		 */
		public int x, y;
	}

	/**
	 * The touches that came since the last call, oldest first.
	 */
	public List<TouchEvent> getTouchEvents();
}
