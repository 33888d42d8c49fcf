// Stand-in for the legacy AdMob SDK's InterstitialAd: there is no network and no real ad unit.
// A request is answered later on the UI thread, as the SDK does, with onReceiveAd to the listener
// set at that time; show() presents nothing and only logs.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	/**
	 * Both arguments are ignored here, unlike in the SDK.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onReceiveAd(InterstitialAd.this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		Log.i("InterstitialAd", "show() called (stand-in: nothing is presented)");
	}
}
