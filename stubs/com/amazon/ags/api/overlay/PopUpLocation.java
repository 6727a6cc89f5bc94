package com.amazon.ags.api.overlay;

/**
 * Stand-in for the GameCircle SDK's places for its pop-ups.
 */
public enum PopUpLocation {
	TOP_CENTER, BOTTOM_CENTER
}
