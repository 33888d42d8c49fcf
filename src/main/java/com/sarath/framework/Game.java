package com.sarath.framework;

/**
 * The host the screens run in: it hands out the graphics, input, file and audio services and
 * holds the current screen.
 */
public interface Game {
	public Graphics getGraphics();

	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	/**
	 * The old screen is paused and disposed before the new one takes over.
	 */
	public void setScreen(Screen screen);

	public Screen getCurrentScreen();

	/**
	 * The screen shown first at start.
	 */
	public Screen getInitScreen();
}
