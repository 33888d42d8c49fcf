package com.sarath.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes the game's own files.
 */
public interface FileIO {
	/**
	 * File names are plain names; a missing file throws.
	 */
	public InputStream readFile(String file) throws IOException;

	public OutputStream writeFile(String file) throws IOException;
}
