/*
 * The purchases queryInventoryAsync found owned and whose signatures verified, looked up by SKU.
 */
package tyu.appgame.kuailetiaoyue.util;

import java.util.HashMap;
import java.util.Map;

/** The owned in-app items whose signature verified, by SKU. */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<>();

	/**
	 * Package-private, so only the billing helper fills it; a second purchase with the same SKU
	 * replaces the first.
	 */
	void add(Purchase p) { purchases.put(p.getSku(), p); }
	public boolean hasPurchase(String sku) { return purchases.containsKey(sku); }
	public Purchase getPurchase(String sku) { return purchases.get(sku); }
}
