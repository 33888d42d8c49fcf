/*
 * Plays one asset as music through its own MediaPlayer, prepared synchronously in the constructor
 * so play can start at once. Play and pause check isPlaying first, so repeating either does
 * nothing.
 */
package com.sarath.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.sarath.framework.Music;

import java.io.IOException;

/**
 * One piece of music from the assets, played through MediaPlayer.
 */
public class AndroidMusic implements Music {
	private final MediaPlayer mediaPlayer = new MediaPlayer();

	public AndroidMusic(AssetFileDescriptor descriptor) throws IOException {
		try {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
					descriptor.getLength());
			mediaPlayer.prepare();
		} finally {
			// Closed whether or not setup succeeds, so the descriptor from AndroidAudio is not
			// left open.
			descriptor.close();
		}
	}

	@Override
	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public void seekBegin() {
		// Only moves the position; a playing or paused player stays as it was.
		mediaPlayer.seekTo(0);
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
