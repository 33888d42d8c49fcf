/*
 * A loaded sound effect, played at a given volume.
 */
package com.sarath.framework;

public interface Sound {
	public void play(float volume);
}
