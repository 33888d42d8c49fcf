package com.sarath.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.sarath.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns touches on the render view into TouchEvents in frame buffer coordinates. Touches come in
 * on the UI thread and the game loop takes them, so the buffer is handed over under a lock.
 */
public class AndroidInput implements Input, View.OnTouchListener {
	private final int bufferWidth, bufferHeight;
	private final List<TouchEvent> buffer = new ArrayList<TouchEvent>();

	public AndroidInput(View view, int bufferWidth, int bufferHeight) {
		this.bufferWidth = bufferWidth;
		this.bufferHeight = bufferHeight;
		// Every touch on the view is routed here from now on.
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touch = new TouchEvent();
		// The masked action also catches second-finger downs and ups.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touch.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel counts as a release, so TOUCH_UP handlers still fire.
			touch.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Moves and other actions are dropped; only downs and ups are queued.
			return true;
		}
		int index = event.getActionIndex();
		// On a 1600-wide view, x 800 becomes 400 in the 800 buffer.
		touch.x = (int) (event.getX(index) * bufferWidth / v.getWidth());
		touch.y = (int) (event.getY(index) * bufferHeight / v.getHeight());
		synchronized (buffer) {
			buffer.add(touch);
		}
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (buffer) {
			// Copies and then clears, so each event is handed out once and the caller iterates
			// without the lock.
			List<TouchEvent> events = new ArrayList<TouchEvent>(buffer);
			buffer.clear();
			return events;
		}
	}
}
