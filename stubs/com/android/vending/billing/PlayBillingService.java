// Stand-in for the Play Store's billing service, for Robolectric runs (the app never creates it):
// billing supported; owns only what addOwned gives.
package com.android.vending.billing;

import android.app.*;
import android.content.Intent;
import android.os.*;
import java.util.*;
import org.json.*;

public class PlayBillingService extends IInAppBillingService.Stub {
	private final Map<String, String[]> owned = new LinkedHashMap<>();

	public synchronized void addOwned(String sku, String json, String signature) {
		owned.put(sku, new String[] {json, signature});
	}

	public int isBillingSupported(int v, String p, String t) {
		return v == 3 && "inapp".equals(t) ? 0 : 3;
	}

	public Bundle getBuyIntent(int v, String p, String s, String t, String d) {
		// Unlike Play, this bundle has no RESPONSE_CODE and ignores the SKU.
		Bundle b = new Bundle();
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
				new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	public synchronized Bundle getPurchases(int v, String p, String t, String c) {
		ArrayList<String> d = new ArrayList<>(), g = new ArrayList<>();
		for (String[] o : owned.values()) { d.add(o[0]); g.add(o[1]); }
		// Unlike Play, no RESPONSE_CODE or SKU list is added, and the type is ignored.
		Bundle b = new Bundle();
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", d);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", g);
		return b;
	}

	/** 0 (removed) or 8 (not owned) */
	public synchronized int consumePurchase(int v, String p, String token) {
		try {
			for (Iterator<String[]> i = owned.values().iterator(); i.hasNext();)
				if (token.equals(new JSONObject(i.next()[0]).optString("purchaseToken"))) { i.remove(); return 0; }
		} catch (JSONException e) {}
		return 8;
	}
}
