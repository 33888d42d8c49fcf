package com.elvolix.monkeyspeedway;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sarath.framework.Screen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the game as the activity joins it, without its loop thread: the activity is created,
 * started and made visible but not resumed, touches go through the render view, and frames are
 * stepped by calling the current screen's update and paint. Subclasses run on the default small
 * display (Z set); their Std* twins run on 800x480.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {
	static final String STD = "w800dp-h480dp-land-mdpi";

	monkeyspeedway game;
	/** True on the 800x480 set, false on the Z (550x330) set. */
	boolean std;
	/** "" on the standard set, "Z" on the small one: the prefix of the screen classes. */
	String z;

	@Before
	public void resetStatics() {
		Settings.score = 0;
		Settings.livesleft = 3;
		Settings.highscores = new int[] { 129, 118, 117, 106, 100 };
		Settings.levellock = new int[] { 1, 1, 1, 1 };
		monkeyspeedway.show = false;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Launches the activity and runs the loading screen: the main menu shows. */
	monkeyspeedway launch() {
		game = Robolectric.buildActivity(monkeyspeedway.class).create().start().visible().get();
		std = renderView().getWidth() >= 800;
		z = std ? "" : "Z";
		idle();
		frame();
		return game;
	}

	Screen screen() {
		return game.getCurrentScreen();
	}

	String screenName() {
		return screen().getClass().getSimpleName();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frame() {
		screen().update(1);
		game.getCurrentScreen().paint(1);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	View renderView() {
		return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** A touch at a point of the 800x480 layout, scaled to the Z layout on the small set. */
	void touch(int action, int x, int y) {
		float scale = std ? 1 : 550f / 800;
		View view = renderView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * scale * view.getWidth() / (std ? 800 : 550), y * scale * view.getHeight() / (std ? 480 : 330), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps a point of the 800x480 layout and steps one frame. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}
}
