package com.amazon.inapp.purchasing;

import java.util.Set;

// SKELETON: to be written (issue 4)
public class PurchasingManager {
	public static void registerObserver(BasePurchasingObserver observer) {}
	public static String initiateGetUserIdRequest() { return null; }
	public static String initiateItemDataRequest(Set<String> skus) { return null; }
	public static String initiatePurchaseRequest(String sku) { return null; }
}
