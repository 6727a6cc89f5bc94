/*
 * Tests Google Play billing with a fake store service registered in Robolectric. The helper's work
 * runs on real background threads and posts back to the main looper, so until polls while idling
 * that looper. The tests check that unverified purchases never unlock ad removal and that the
 * purchase and consume listeners credit even with no billing service.
 */
package tyu.appgame.kuailetiaoyue.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import com.android.vending.billing.PlayBillingService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tyu.appgame.kuailetiaoyue.util.*;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {
	static final String P = "com.noodlecake.happyjump.", ADS = P + "ads", V = "com.android.vending";

	/**
	 * org.json accepts single quotes, so this parses as a purchase with token "t".
	 */
	static String json(String s) { return "{'productId':'" + s + "','purchaseToken':'t'}"; }
	static void until(java.util.function.BooleanSupplier c) throws Exception {
		// Up to 300 polls 10 ms apart, idling the main looper each time, then one final assert, so
		// a timeout fails the test.
		for (int i = 0; i++ < 300 && !c.getAsBoolean();) { ShadowLooper.idleMainLooper(); Thread.sleep(10); }
		assertTrue(c.getAsBoolean());
	}

	/**
	 * Searches every tag's logs for a substring.
	 */
	static boolean logged(String m) { return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(m)); }
	/** The host's Play Store, with s as its billing service. */
	static void playStore(PlayBillingService s) {
		var app = RuntimeEnvironment.getApplication();
		// The resolve info lets queryIntentServices find the service; the bind mapping hands s to
		// bindService.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(V + ".billing.InAppBillingService.BIND").setPackage(V), new android.content.pm.ResolveInfo());
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(V, "S"), s);
	}

	static SharedPreferences prefs(HappyJump a) { return a.getSharedPreferences(a.getCurrentUser(), Context.MODE_PRIVATE); }

	@Test public void unverifiedAdsAreRefused() throws Exception {
		var s = new PlayBillingService();
		// An owned ad removal whose signature does not verify against the app's key.
		s.addOwned(ADS, json(ADS), "c2ln");
		playStore(s);
		var a = Robolectric.setupActivity(HappyJump.class);
		// The inventory leaves the unverified purchase out, so the startup check reports no ad
		// removal.
		until(() -> logged("Ad Free? NO"));
		var sa = shadowOf(a);
		// Two rounds: null data with resultCode 0 (RESULT_CANCELED) ends as -1005; resultCode -1
		// (RESULT_OK) with the bad signature ends as -1003.
		for (Intent d : new Intent[] {null, new Intent().putExtra("INAPP_PURCHASE_DATA", json(ADS)).putExtra("INAPP_DATA_SIGNATURE", "c2ln")}) {
			// The previous request is kept, so until waits for the new one from this round's
			// buyItem.
			var last = sa.getLastIntentSenderRequest();
			a.buyItem(ADS);
			until(() -> sa.getLastIntentSenderRequest() != last);
			assertEquals(HappyJump.RC_REQUEST, sa.getLastIntentSenderRequest().requestCode);
			a.onActivityResult(HappyJump.RC_REQUEST, d == null ? 0 : -1, d);
		}
		until(() -> logged("-1005)") && logged("-1003)"));
		// Neither result may set the ad flag.
		assertFalse(prefs(a).getBoolean(ADS, false));
	}

	@Test public void noServiceAndListeners() throws Exception {
		var a = Robolectric.setupActivity(HappyJump.class);
		// No service is registered, so setup fails and mHelperSetUpDone stays false.
		until(() -> logged("Problem setting up"));
		assertFalse(a.mHelperSetUpDone);
		a.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, ""), new Purchase(json(ADS), ""));
		until(() -> a.findViewById(tyu.appgame.kuailetiaoyue.R.id.ad).getVisibility() == android.view.View.GONE);
		assertTrue(prefs(a).getBoolean(ADS, false));
		prefs(a).edit().putInt(P + "coins", 2500).commit();
		// Calling the listeners directly still credits: ad removal hides the banner, and
		// mediumcoins adds 6000 to the stored 2500, making 8500.
		a.mConsumeFinishedListener.onConsumeFinished(new Purchase(json(P + "mediumcoins"), ""), new IabResult(0, ""));
		assertEquals(8500, prefs(a).getInt(P + "coins", 0));
	}
}
