// Stand-in for the legacy AdMob SDK's banner AdView: a plain strip with the word "Ad" on a solid
// background, so that whether the banner shows can be seen. No ad is fetched.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = getResources().getDisplayMetrics().density;
		setWidth((int) (size.width * density));
		setHeight((int) (size.height * density));
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd() called (stand-in: no ad is fetched)");
	}
}
