/*
 * Sets up the game's services around one frame buffer and moves the current screen through the
 * activity's life. onCreate sizes the buffer, builds graphics, input, files and audio on it, then
 * shows the render view with the banner over it. onResume resumes the screen before the loop
 * thread starts, and onPause joins that thread before pausing the screen, so neither runs during
 * update or paint. Subclasses supply the first screen through getInitScreen.
 */
package com.sarath.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.sarath.framework.Audio;
import com.sarath.framework.FileIO;
import com.sarath.framework.Game;
import com.sarath.framework.Graphics;
import com.sarath.framework.Input;
import com.sarath.framework.Screen;

/**
 * The activity that hosts the game: a full-screen render view over an 800x480 frame buffer
 * (550x330 on displays under 480 high and under 800 wide), with the ad banner over it.
 */
public abstract class AndroidGame extends Activity implements Game {
	/**
	 * Made on the UI thread; a message's what (View.VISIBLE or View.GONE) becomes the banner's
	 * visibility.
	 */
	public static Handler admobHandler;

	private AndroidFastRenderView renderView;
	private Graphics graphics;
	private Input input;
	private FileIO fileIO;
	private Audio audio;
	private volatile Screen screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Display d = getWindowManager().getDefaultDisplay();
		// Small only when both sides fall short: a 480x320 display gets a 550x330 buffer, but
		// 854x480 gets 800x480.
		boolean small = d.getHeight() < 480 && d.getWidth() < 800;
		int width = small ? 550 : 800;
		int height = small ? 330 : 480;
		Bitmap frameBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

		renderView = new AndroidFastRenderView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		input = new AndroidInput(renderView, width, height);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(getAssets());

		final AdView adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Bound to the main looper so setVisibility runs on the UI thread even when a screen sends
		// from the game loop thread; it is set before the first screen is made, since screen
		// constructors such as the main menu's send to it.
		admobHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				adView.setVisibility(msg.what);
			}
		};
		screen = getInitScreen();

		FrameLayout layout = new FrameLayout(this);
		layout.addView(renderView);
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest());
		setContentView(layout);
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		renderView.pause();
		screen.pause();
		if (isFinishing())
			screen.dispose();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	/**
	 * The current screen is paused and disposed; the new one is resumed and becomes current.
	 */
	@Override
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		// Resumed before it becomes current, so the loop's next update finds it already running;
		// the old screen has been disposed and is not touched again here.
		screen.resume();
		this.screen = screen;
	}

	@Override
	public Screen getCurrentScreen() {
		return screen;
	}
}
