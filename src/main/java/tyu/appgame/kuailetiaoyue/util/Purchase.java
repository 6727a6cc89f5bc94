/*
 * Parses a purchase's JSON once and keeps the raw text, the SKU and the token.
 */
package tyu.appgame.kuailetiaoyue.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase from Google Play's JSON (productId, purchaseToken); IabHelper checks the signature first. */
public class Purchase {
	private final String json, sku, token;

	public Purchase(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.json = json;
		// getString throws JSONException when productId is missing, so no Purchase exists without
		// a SKU.
		sku = o.getString("productId");
		// optString gives an empty string when the token is missing, which consumeAsync turns into
		// -1007 without calling the service.
		token = o.optString("purchaseToken");
	}

	public String getSku() { return sku; }
	public String getToken() { return token; }
	public String toString() { return json; }
}
