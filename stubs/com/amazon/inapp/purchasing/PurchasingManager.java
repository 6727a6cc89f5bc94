package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Amazon's in-app purchasing SDK, which is not to be had here: it answers on the main
 * thread for a signed-in stand-in user, with the prices a run set, and charges only what a run
 * approved.
 */
public class PurchasingManager {
	public static final String USER = "amazonUser";
	static final Map<String, String> prices = new HashMap<String, String>();
	static final Set<String> approved = new HashSet<String>();
	static BasePurchasingObserver observer;
	static int lastId;

	/** Makes item data requests answer this price for the SKU. */
	public static void setPrice(String sku, String price) {
		prices.put(sku, price);
	}

	/** Makes the next purchase of the SKU succeed. */
	public static void approve(String sku) {
		approved.add(sku);
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void registerObserver(BasePurchasingObserver o) {
		observer = o;
		post(() -> o.onSdkAvailable());
	}

	public static void initiateGetUserIdRequest() {
		BasePurchasingObserver o = observer;
		post(() -> o.onGetUserIdResponse(USER));
	}

	/** Answers the set prices of these SKUs; the others are unavailable and left out. */
	public static void initiateItemDataRequest(Set<String> skus) {
		Map<String, String> m = new HashMap<String, String>(prices);
		m.keySet().retainAll(skus);
		BasePurchasingObserver o = observer;
		post(() -> o.onItemDataResponse(m));
	}

	/** Succeeds with a receipt once per approval of the SKU, else fails unpaid. */
	public static String initiatePurchaseRequest(String sku) {
		// No purchase screen appears, as it would with the SDK: approve alone decides the answer,
		// and request IDs count up from 1.
		String id = "" + ++lastId;
		PurchaseResponse r = approved.remove(sku)
				? new PurchaseResponse(id, PurchaseResponse.Status.SUCCESSFUL, sku)
				: new PurchaseResponse(id, PurchaseResponse.Status.FAILED, null);
		BasePurchasingObserver o = observer;
		post(() -> o.onPurchaseResponse(r));
		return id;
	}
}
