/*
 * Loads music and sound effects from the app's assets and turns any failed open into a
 * RuntimeException that names the file. Every sound made here shares one pool, which plays at most
 * 20 streams at once.
 */
package com.sarath.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import com.sarath.framework.Audio;
import com.sarath.framework.Music;
import com.sarath.framework.Sound;

import java.io.IOException;

/**
 * Music streams through MediaPlayer; sound effects are loaded into one SoundPool.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(AssetManager assets) {
		this.assets = assets;
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Music createMusic(String file) {
		try {
			return new AndroidMusic(assets.openFd(file));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	@Override
	public Sound createSound(String file) {
		// try-with-resources closes the descriptor once load returns; createMusic instead leaves
		// closing its descriptor to AndroidMusic.
		try (AssetFileDescriptor descriptor = assets.openFd(file)) {
			return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
