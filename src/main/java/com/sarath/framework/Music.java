/*
 * Controls one piece of music: play, pause, rewind, looping and volume.
 */
package com.sarath.framework;

public interface Music {
	public void play();

	public void pause();

	public void seekBegin();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
