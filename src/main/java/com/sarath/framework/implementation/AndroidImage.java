/*
 * Wraps a decoded bitmap; only classes in this package read it.
 */
package com.sarath.framework.implementation;

import android.graphics.Bitmap;

import com.sarath.framework.Image;

public class AndroidImage implements Image {
	final Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
