package com.elvolix.monkeyspeedway;

import com.sarath.framework.Image;

import java.util.ArrayList;

/**
 * Loops through its frames by time: each frame shows for its duration, then the next one, and
 * after the last the first again.
 */
public class Animation {
	private final ArrayList<Image> images = new ArrayList<Image>();
	private final ArrayList<Long> endTimes = new ArrayList<Long>();
	private long animTime, totalDuration;
	private int currentFrame;

	/**
	 * endTimes holds running totals, so durations 100 and 50 give end times 100 and 150.
	 */
	public synchronized void addFrame(Image image, long duration) {
		totalDuration += duration;
		images.add(image);
		endTimes.add(totalDuration);
	}

	public synchronized void update(long elapsedTime) {
		// getImage needs at least one frame; with one, nothing advances.
		if (images.size() > 1) {
			animTime += elapsedTime;
			if (animTime >= totalDuration) {
				animTime %= totalDuration;
				currentFrame = 0;
			}
			// animTime is below totalDuration here, the last end time, so the loop stops at the
			// last frame.
			while (animTime >= endTimes.get(currentFrame)) {
				currentFrame++;
			}
		}
	}

	public synchronized Image getImage() {
		return images.get(currentFrame);
	}
}
