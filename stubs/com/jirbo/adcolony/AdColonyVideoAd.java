package com.jirbo.adcolony;

import android.util.Log;

/**
 * Stand-in for the AdColony video SDK's video: there is none to offer.
 */
public class AdColonyVideoAd {
	public boolean getV4VCAvailable() {
		Log.d("AdColony", "no video available");
		return false;
	}

	public void offerV4VC(String zoneId, boolean showPrePopup) {
		Log.d("AdColony", "offerV4VC " + zoneId);
	}
}
