package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK's readiness callback.
 */
public interface AmazonGamesCallback {
	void onServiceReady();
	void onServiceNotReady(AmazonGamesStatus reason);
}
