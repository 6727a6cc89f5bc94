package com.noodlecake.noodlenews;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the news SDK's activity base: it keeps the running activity for its popups.
 */
public class NoodlecakeGameActivity extends Activity {
	static Activity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}
}
