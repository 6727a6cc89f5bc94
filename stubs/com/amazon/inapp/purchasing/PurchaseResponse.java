package com.amazon.inapp.purchasing;

/**
 * Stand-in for the purchasing SDK's answer to a purchase request; sku is the receipt's SKU, null
 * when there is no receipt.
 */
public record PurchaseResponse(String requestId, Status status, String sku) {
	/**
	 * The SDK's status also has INVALID_SKU, which this enum lacks.
	 */
	public enum Status { SUCCESSFUL, ALREADY_ENTITLED, FAILED }
}
