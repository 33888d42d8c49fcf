package com.sarath.framework;

/**
 * Makes music and sound effects from the game's assets.
 */
public interface Audio {
	/**
	 * In AndroidAudio, file is an assets path, and a load failure throws.
	 */
	public Music createMusic(String file);

	public Sound createSound(String file);
}
