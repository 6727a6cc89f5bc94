/*
 * Turns Amazon in-app purchasing callbacks into HappyJump calls. The SDK becoming available leads
 * to a user-id request; its answer sets the current user first and then refreshes the product
 * offer. Price data goes to setPrice by SKU. A purchase answer is credited through the same
 * listeners Google Play billing uses, wrapped in a minimal Purchase and a success IabResult.
 */
package tyu.appgame.kuailetiaoyue.android;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.Map;

import org.json.JSONException;

import tyu.appgame.kuailetiaoyue.util.IabResult;
import tyu.appgame.kuailetiaoyue.util.Purchase;

/** Amazon store answers for HappyJump on platform 1. */
public class MyObserver extends BasePurchasingObserver {
	private final HappyJump activity;

	public MyObserver(HappyJump activity) {
		this.activity = activity;
	}

	@Override
	public void onSdkAvailable() {
		// Only starts the request; the user id arrives later in onGetUserIdResponse.
		PurchasingManager.initiateGetUserIdRequest();
	}

	@Override
	public void onGetUserIdResponse(String userId) {
		// The user is set before updateProduct, so the product refresh runs for the new user.
		activity.setCurrentUser(userId);
		activity.updateProduct();
	}

	@Override
	public void onItemDataResponse(Map<String, String> prices) {
		for (Map.Entry<String, String> e : prices.entrySet()) {
			// Each entry maps a SKU to its price text.
			activity.setPrice(e.getKey(), e.getValue());
		}
	}

	/**
	 * Credits through HappyJump's listeners: ad removal, also when already entitled, through the
	 * purchase one, a coin pack through the consume one, as there is no mHelper to consume it.
	 */
	@Override
	public void onPurchaseResponse(PurchaseResponse r) {
		// remove runs whatever the outcome, so requestIds drops each answered request; the SKU in
		// the response, when present, wins over the one recorded.
		String sku = activity.requestIds.remove(r.requestId());
		if (r.sku() != null) {
			sku = r.sku();
		}
		boolean ads = "com.noodlecake.happyjump.ads".equals(sku);
		PurchaseResponse.Status s = r.status();
		// ALREADY_ENTITLED is credited only for ad removal; a coin pack must be SUCCESSFUL to add
		// coins.
		if (s == PurchaseResponse.Status.SUCCESSFUL
				|| ads && s == PurchaseResponse.Status.ALREADY_ENTITLED) {
			try {
				// JSON with only productId and an empty signature; optString leaves the token
				// empty, and the listeners read only the SKU.
				Purchase p = new Purchase("{\"productId\":\"" + sku + "\"}", "");
				// Response 0 makes isSuccess true for the listener; the message carries the store
				// status.
				IabResult ok = new IabResult(0, "" + s);
				if (ads) {
					activity.mPurchaseFinishedListener.onIabPurchaseFinished(ok, p);
				}
				else {
					activity.mConsumeFinishedListener.onConsumeFinished(p, ok);
				}
			} catch (JSONException e) {
				// not thrown: the JSON is made here
			}
		}
	}
}
