/*
 * Opens the game's named files in the app's private files folder; writing replaces a file's old
 * contents, and reading a file that does not exist throws.
 */
package com.sarath.framework.implementation;

import android.content.Context;

import com.sarath.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's files live in the app's private file folder.
 */
public class AndroidFileIO implements FileIO {
	private final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readFile(String file) throws IOException {
		return context.openFileInput(file);
	}

	@Override
	public OutputStream writeFile(String file) throws IOException {
		return context.openFileOutput(file, Context.MODE_PRIVATE);
	}
}
