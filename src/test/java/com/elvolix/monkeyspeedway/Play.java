/*
 * Lets a person drive the game from the command line, with the loop running on its own thread in
 * real time instead of being stepped. Each step in -Dsteps runs in order, and after each one the
 * current screen is printed, along with any activity that was started and its text. At the end the
 * activity is paused and every file it saved is printed.
 */
package com.elvolix.monkeyspeedway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, not a test: Robolectric is the phone. Starts the game on a small (470x320) or
 * large (800x480) landscape display, lets its loop run in real time and plays the steps given in
 * -Dsteps, separated by ';': "tap X Y", "wait MS", "back", "pause", "resume", "shot NAME".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	private ActivityController<monkeyspeedway> controller;

	@Test
	public void play() throws Exception {
		// -Dscreen=small picks the small display; anything else, or nothing, gives the large one.
		boolean small = "small".equals(System.getProperty("screen", "large"));
		RuntimeEnvironment.setQualifiers(small ? "w470dp-h320dp-land-mdpi" : "w800dp-h480dp-land-mdpi");
		// Host setup only: Robolectric's MediaPlayer plays any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// setup runs the whole launch, resume included, so the game loop starts, unlike the
		// harness.
		controller = Robolectric.buildActivity(monkeyspeedway.class).setup();
		report("start");
		// With no -Dsteps the game just runs for 3000 ms.
		for (String step : System.getProperty("steps", "wait 3000").split(";")) {
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, word);
				touch(MotionEvent.ACTION_UP, word);
				// A short wait lets the loop thread pick up the touch before the next step.
				idle(50);
				break;
			case "wait":
				idle(Long.parseLong(word[1]));
				break;
			case "back":
				controller.get().onBackPressed();
				break;
			case "pause":
				controller.pause();
				break;
			case "resume":
				controller.resume();
				break;
			case "shot":
				shot(word[1]);
				break;
			default:
				// Empty steps, as left by a trailing ';', are skipped; an unknown word stops the
				// run.
				if (!word[0].isEmpty())
					throw new IllegalArgumentException("unknown step: " + step);
			}
			report(step.trim());
		}
		// Pausing first lets the activity's pause handling run before the files are read.
		controller.pause();
		for (String name : controller.get().fileList()) {
			File file = controller.get().getFileStreamPath(name);
			System.out.println("saved " + name + ":\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Coordinates are window pixels, passed as given: no scaling to the layout as in the harness.
	 */
	private void touch(int action, String[] word) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(word[1]), Float.parseFloat(word[2]), 0);
		controller.get().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Runs the main looper while the game's own loop goes on in real time. */
	private void idle(long millis) throws InterruptedException {
		// The do-while runs the looper once even for 0 ms; the 5 ms sleep leaves time to the game
		// thread.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Draws the whole window into an ARGB bitmap of its current size and writes target/NAME.png;
	 * the target folder must exist.
	 */
	private void shot(String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = controller.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void report(String step) throws Exception {
		System.out.println(step + " -> " + controller.get().getCurrentScreen().getClass().getSimpleName());
		// getNextStartedActivity consumes the intent, so each started activity is reported once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent != null) {
			// The started activity is built with its own intent so that it can show what it reads
			// from it.
			Activity started = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("started " + started.getClass().getSimpleName() + ": " + text(started.getWindow().getDecorView()));
		}
	}

	/**
	 * Walks the view tree depth first and joins each TextView's text, ending each with " | ";
	 * other views add nothing of their own.
	 */
	private static String text(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " | ";
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(text(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
