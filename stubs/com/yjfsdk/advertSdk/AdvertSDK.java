/*
 * Stand-in for the ad SDK, which cannot be had: only the members the app calls. It shows no ads,
 * logs each call under the tag "AdvertSDK" and always answers unpaid: the balance is 0.
 */
package com.yjfsdk.advertSdk;

import android.content.Context;
import android.util.Log;

public class AdvertSDK {
	private static AdvertSDK instance;

	public static synchronized AdvertSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AdvertSDK();
		}
		return instance;
	}

	public void initInstance(Context context) {
		Log.i("AdvertSDK", "initInstance");
	}

	public void querryBalance(UpdateScordNotifier notifier) {
		Log.i("AdvertSDK", "querryBalance");
		notifier.updateScoreSuccess(0, 0, 0);
	}

	public void showVerify(Context context, int score) {
		Log.i("AdvertSDK", "showVerify " + score);
	}

	public void showAdWall(Context context) {
		Log.i("AdvertSDK", "showAdWall");
	}

	public void recordAppClose() {
		Log.i("AdvertSDK", "recordAppClose");
	}
}
