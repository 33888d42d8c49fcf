package com.elvolix.monkeyspeedway;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sarath.framework.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
	/**
	 * With mdpi one dp is one pixel, so the render view is 800 pixels wide and launch() picks the
	 * standard set.
	 */
	static final String STD = "w800dp-h480dp-land-mdpi";

	ActivityController<monkeyspeedway> controller;
	monkeyspeedway game;
	/** True on the 800x480 set, false on the Z (550x330) set. */
	boolean std;
	/** "" on the standard set, "Z" on the small one: the prefix of the screen classes. */
	String z;

	/** What a fresh process starts with: the statics that the screens keep between runs. */
	@Before
	public void resetStatics() throws Exception {
		// Both sets are reset whichever display a test runs on, because a test may reach either
		// set's classes through these statics.
		for (String set : new String[] { "", "Z" })
			for (int n = 1; n <= 8; n++) {
				// Lives start at 3; success and the score start at 0.
				for (String name : new String[] { "success", "scoreint", "livesleft" })
					staticField(set + "GameScreen" + n, name).setInt(null, name.equals("livesleft") ? 3 : 0);
			}
		Settings.score = 0;
		Settings.livesleft = 3;
		Settings.highscores = new int[] { 129, 118, 117, 106, 100 };
		Settings.levellock = new int[] { 1, 1, 1, 1 };
		monkeyspeedway.show = false;
		// Without media info, Robolectric's MediaPlayer rejects a data source. Here every source
		// is accepted and reports 60000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Launches the activity and runs the loading screen: the main menu shows. */
	monkeyspeedway launch() {
		// Left unresumed, so only frame() steps the screens.
		controller = Robolectric.buildActivity(monkeyspeedway.class).create().start().visible();
		game = controller.get();
		// The width is in pixels, so the set depends on the display qualifiers.
		std = renderView().getWidth() >= 800;
		z = std ? "" : "Z";
		// Runs work already posted to the main looper before the first frame. That frame runs the
		// loading screen.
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
		// update may switch screens, so paint is sent to whichever screen is current afterwards.
		screen().update(1);
		game.getCurrentScreen().paint(1);
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	View renderView() {
		// The content's first child holds the render view at index 0 and the banner at index 1.
		return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** A touch at a point of the 800x480 layout, scaled to the Z layout on the small set. */
	void touch(int action, int x, int y) {
		// Example on the Z set: x 400 becomes 275 in the 550-wide layout, then is scaled by the
		// view's width over 550.
		float scale = std ? 1 : 550f / 800;
		View view = renderView();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * scale * view.getWidth() / (std ? 800 : 550), y * scale * view.getHeight() / (std ? 480 : 330), 0);
		view.dispatchTouchEvent(event);
		// The event is recycled only after dispatch has finished with it.
		event.recycle();
	}

	/** The banner: the ad view over the render view. */
	View banner() {
		return ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
	}

	void toMenu() {
		game.setScreen(std ? new MainMenuScreen(game) : new ZMainMenuScreen(game));
	}

	/** From the main menu: Play, then the level's button (tutorials already seen). */
	void startLevel(int n) {
		// A level's button only starts it once levellock[0] reaches n. A 0 in slots 2 and 3 marks
		// the tutorials as seen.
		Settings.levellock[0] = Math.max(Settings.levellock[0], n);
		Settings.levellock[2] = Settings.levellock[3] = 0;
		tap(400, 150);
		// Buttons sit in four columns 150 apart, level 1 to 4 on the upper row. Example: n = 6
		// gives (325, 320).
		tap(175 + 150 * ((n - 1) % 4), n <= 4 ? 160 : 320);
		frame();
	}

	/** A static field of the current set's class, e.g. stat("GameScreen1", "livesleft"). */
	Object stat(String cls, String name) throws Exception {
		return staticField(z + cls, name).get(null);
	}

	void setStat(String cls, String name, Object value) throws Exception {
		staticField(z + cls, name).set(null, value);
	}

	static Field staticField(String cls, String name) throws Exception {
		Field f = Class.forName(GameHarness.class.getPackage().getName() + "." + cls).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Calls a method without arguments; on a Class, its static one. */
	static Object call(Object o, String name) throws Exception {
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		// getMethod finds public methods only, inherited ones included.
		Method m = c.getMethod(name);
		return m.invoke(o instanceof Class ? null : o);
	}

	Object puppy() throws Exception {
		return call(screen().getClass(), "getPuppy");
	}

	String state() throws Exception {
		return field(screen(), "state").toString();
	}

	/** Steps frames until the current screen's state is the given one, at most max frames. */
	void runUntil(String state, int max) throws Exception {
		// Returns without failing when max runs out, so callers assert the state themselves.
		for (int i = 0; i < max && !state().equals(state); i++)
			frame();
	}

	boolean musicPlaying() throws Exception {
		// The music is read from Assets.menutheme on both sets.
		return ((MediaPlayer) field(Assets.menutheme, "mediaPlayer")).isPlaying();
	}

	/** Taps a point of the 800x480 layout and steps one frame. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}
}
