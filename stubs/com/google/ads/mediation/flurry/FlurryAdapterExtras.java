package com.google.ads.mediation.flurry;

/**
 * Stand-in for the banner SDK's Flurry mediation extras.
 */
public class FlurryAdapterExtras {
	boolean logEnabled;

	public FlurryAdapterExtras setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
		return this;
	}
}
