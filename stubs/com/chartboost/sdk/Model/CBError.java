package com.chartboost.sdk.Model;

/**
 * Stand-in for the interstitial SDK's error kinds.
 */
public class CBError {
	public enum CBImpressionError {
		INTERNAL, NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID, URI_UNRECOGNIZED
	}
}
