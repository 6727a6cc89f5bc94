package com.noodlecake.noodlenews;

import android.util.Log;

/**
 * Stand-in for the news SDK's popups. There is no news server here, so nothing is ever pending.
 */
public class Popup {
	public static void setPlatform(int platform) {
		Log.d("Popup", "platform " + platform);
	}

	public static void checkImmediatePopup() {
		Log.d("Popup", "no news pending");
	}
}
