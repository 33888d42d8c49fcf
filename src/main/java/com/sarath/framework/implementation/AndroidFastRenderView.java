package com.sarath.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Runs the game loop on its own thread and shows the frame buffer scaled to the view. Each frame
 * the current screen is updated, then painted, then the view is invalidated; the loop paces
 * itself to about 60 frames a second, because the screens move a fixed step per update.
 */
public class AndroidFastRenderView extends View implements Runnable {
	private static final long FRAME_NANOS = 1000000000L / 60;

	private final AndroidGame game;
	private final Bitmap frameBuffer;
	private final Rect dstRect = new Rect();
	private Thread renderThread;
	private volatile boolean running;

	public AndroidFastRenderView(AndroidGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	public void resume() {
		running = true;
		// Each resume starts a new thread; pause must have ended the last one.
		renderThread = new Thread(this, "game loop");
		renderThread.start();
	}

	@Override
	public void run() {
		long startTime = System.nanoTime();
		while (running) {
			// deltaTime counts frames of 1/60 s.
			float deltaTime = (System.nanoTime() - startTime) / (float) FRAME_NANOS;
			startTime = System.nanoTime();
			// The lock keeps onDraw from copying a half-painted buffer.
			synchronized (frameBuffer) {
				game.getCurrentScreen().update(deltaTime);
				game.getCurrentScreen().paint(deltaTime);
			}
			postInvalidate();
			// Sleeps the rest of the 16.67 ms frame, counted from startTime; none if the frame ran
			// long.
			long sleep = (startTime + FRAME_NANOS - System.nanoTime()) / 1000000;
			if (sleep > 0) {
				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
					// An interrupt ends the loop.
					return;
				}
			}
		}
	}

	public void pause() {
		running = false;
		// Returns only after the loop thread has ended, so no update runs after pause.
		while (renderThread != null) {
			try {
				renderThread.join();
				renderThread = null;
			} catch (InterruptedException e) {
				// retry until the loop has ended
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		dstRect.set(0, 0, getWidth(), getHeight());
		synchronized (frameBuffer) {
			canvas.drawBitmap(frameBuffer, null, dstRect, null);
		}
	}
}
