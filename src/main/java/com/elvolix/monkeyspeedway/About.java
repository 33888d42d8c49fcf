package com.elvolix.monkeyspeedway;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened from the main menu's About button: the game's name and a line about it.
 */
public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
