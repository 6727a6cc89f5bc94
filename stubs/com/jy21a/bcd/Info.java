package com.jy21a.bcd;

import android.content.Context;

/**
 * Stand-in for outside code of unknown purpose that the game calls once at start; it does
 * nothing here.
 */
public class Info {
	public static void a(Context context) {
	}
}
