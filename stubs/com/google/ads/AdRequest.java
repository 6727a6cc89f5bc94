package com.google.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner SDK's request: it keeps its test devices and extras.
 */
public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";
	final List<String> testDevices = new ArrayList<String>();
	Object networkExtras;

	public AdRequest addTestDevice(String device) {
		testDevices.add(device);
		return this;
	}

	public AdRequest setNetworkExtras(Object extras) {
		networkExtras = extras;
		return this;
	}
}
