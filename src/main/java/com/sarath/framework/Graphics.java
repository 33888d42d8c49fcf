package com.sarath.framework;

/**
 * Draws into the game's frame buffer, in frame buffer pixels.
 */
public interface Graphics {
	public static enum ImageFormat {
		RGB565
	}

	public Image newImage(String fileName, ImageFormat format);

	public void drawImage(Image image, int x, int y);

	/**
	 * Copies a srcWidth by srcHeight block unscaled, with its top-left at x, y.
	 */
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth,
			int srcHeight);

	/**
	 * Fills the whole buffer with one colour, each channel 0 to 255.
	 */
	public void drawARGB(int a, int r, int g, int b);
}
