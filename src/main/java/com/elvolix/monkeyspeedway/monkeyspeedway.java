/*
 * Game activity that starts an interstitial ad load in onCreate, reads the eight raw level files
 * into static strings and chooses a loading screen by display size. A back press may trigger one
 * more ad load before it is handed to the current screen's backButton. Ad listener callbacks clear
 * adbackbctrl and set show.
 */
package com.elvolix.monkeyspeedway;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.sarath.framework.Screen;
import com.sarath.framework.implementation.AndroidGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class monkeyspeedway extends AndroidGame implements AdListener {

	boolean firstTimeCreate = true;
	/**
	 * Filled from raw resources on each getInitScreen call; each string is the file's text with a
	 * newline after every line.
	 */
	public static String level1, level2, level3, level4, level5, level6,
			level7, level8;
	public static Context context;
	public static InterstitialAd interstitial;
	public static boolean show;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		interstitial = new InterstitialAd(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);
		
		context = getBaseContext();

	}

	@Override
	public Screen getInitScreen() {

		Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Assets load once per activity instance, while the level strings below are re-read on
		// every call.
		if (firstTimeCreate) {
			Assets.load(this);

			firstTimeCreate = false;
		}

		

		level1 = convertStreamToString(getResources().openRawResource(R.raw.level1));
		level2 = convertStreamToString(getResources().openRawResource(R.raw.level2));
		level3 = convertStreamToString(getResources().openRawResource(R.raw.level3));
		level4 = convertStreamToString(getResources().openRawResource(R.raw.level4));
		level5 = convertStreamToString(getResources().openRawResource(R.raw.level5));
		level6 = convertStreamToString(getResources().openRawResource(R.raw.level6));
		level7 = convertStreamToString(getResources().openRawResource(R.raw.level7));
		level8 = convertStreamToString(getResources().openRawResource(R.raw.level8));

		
		
		// Both conditions must hold: a 480-wide, 320-high display gets ZLoadingScreen, while
		// 800x480 or 854x480 gets LoadingScreen.
		if (d.getHeight() < 480 && d.getWidth() < 800)
			return new ZLoadingScreen(this);
		else
			return new LoadingScreen(this);

	}

	@Override
	public void onBackPressed() {
		// adbackbctrl starts at 1 and returns to 0 once a request ends, with an ad or without one,
		// so at most one reload is pending at a time. No reload happens while show is true.
		if(!show&&adbackbctrl==0){
			adbackbctrl=1;
			AdRequest adRequest = new AdRequest();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(this);
		}
		getCurrentScreen().backButton();
	}


	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// Each line gets a trailing newline, so an empty resource yields an empty string and a
			// non-empty one always ends with a newline.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			Log.w("LOG", e.getMessage());
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				Log.w("LOG", e.getMessage());
			}
		}
		// On a read error the warning is logged and the text read so far is returned; the stream
		// is closed either way.
		return sb.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// Only failures of the interstitial free the reload slot.
		if (ad == interstitial)
			adbackbctrl=0;
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK","Received ad");
		if (ad == interstitial) {
			adbackbctrl=0;
			show=true;
			
		}
	}
	
	/**
	 * Initialized when the object is built, before onCreate runs, so the load started there counts
	 * as pending until a listener callback clears it.
	 */
	private int adbackbctrl=1;




}
