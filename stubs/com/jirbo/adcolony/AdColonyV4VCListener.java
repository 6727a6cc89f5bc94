package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony video SDK's reward listener.
 */
public interface AdColonyV4VCListener {
	void onV4VCResult(boolean success, String name, int amount);
}
