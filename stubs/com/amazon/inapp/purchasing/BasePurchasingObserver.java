package com.amazon.inapp.purchasing;

import android.content.Context;

// SKELETON: to be written (issue 4)
public class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {}
}
