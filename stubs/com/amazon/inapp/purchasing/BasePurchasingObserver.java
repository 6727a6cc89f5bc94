package com.amazon.inapp.purchasing;

import java.util.Map;

/**
 * Stand-in for the purchasing SDK's observer: PurchasingManager calls it on the main thread.
 */
public abstract class BasePurchasingObserver {
	/**
	 * No sandbox flag here; the SDK's onSdkAvailable takes a boolean.
	 */
	public abstract void onSdkAvailable();

	public abstract void onGetUserIdResponse(String userId);

	/** Prices by SKU; unavailable SKUs are left out. */
	public abstract void onItemDataResponse(Map<String, String> prices);

	public abstract void onPurchaseResponse(PurchaseResponse response);
}
