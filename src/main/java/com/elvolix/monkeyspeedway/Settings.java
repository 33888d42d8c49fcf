/*
 * Holds the score, lives, a five-entry high-score table and four level-lock flags in static
 * fields. load and save use Cache.monkeyspeedway as nine integers, one per line, high scores
 * first, so both must keep this order.
 */
package com.elvolix.monkeyspeedway;

import com.sarath.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
	public static int score = 0;
	public static int livesleft = 3;
	public static int[] highscores = new int[] { 129, 118, 117, 106, 100};
	public static int[] levellock = new int[] { 1, 1, 1, 1};

	public static void load(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
					files.readFile("Cache.monkeyspeedway")));
			for (int i = 0; i < 5; i++) {
				// At end of file readLine returns null, and parseInt then throws
				// NumberFormatException. Entries read before that keep their new values, and the
				// rest keep what they held.
				highscores[i] = Integer.parseInt(in.readLine());
				
			}
			for(int i = 0; i < 4; i++){
				levellock[i] = Integer.parseInt(in.readLine());
			}
		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}
	public static void save(FileIO files) {
		BufferedWriter out = null;
		try {
			
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile("Cache.monkeyspeedway")));
			for (int i = 0; i < 5; i++) {
				out.write(Integer.toString(highscores[i]));
				out.write("\n");
			}
			for(int i = 0; i < 4; i++){
				out.write(Integer.toString(levellock[i]));
				out.write("\n");
			}
		} catch (IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}

	}

	public static void addScore(int score) {
		for (int i = 0; i < 5; i++) {
			// The table stays in descending order. The score goes before the first smaller entry,
			// and the last entry drops off. Adding 117 to {129,118,117,106,100} gives
			// {129,118,117,117,106}. A score not above any entry changes nothing.
			if (highscores[i] < score) {
				for (int j = 4; j > i; j--)
					highscores[j] = highscores[j - 1];
				highscores[i] = score;
				break;
			}
		}
	}

}
