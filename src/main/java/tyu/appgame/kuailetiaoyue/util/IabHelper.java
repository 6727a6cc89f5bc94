/*
 * Wraps the Google Play billing service: startSetup binds it and checks support, then
 * queryInventoryAsync, launchPurchaseFlow and consumeAsync each make remote calls on a new thread
 * and post their listener back through ui. A purchase ends in two steps: launchPurchaseFlow starts
 * the store's UI, and the host activity must pass its result to handleActivityResult, which
 * verifies the data and calls finish. Result codes are the service's own or negative ones made
 * here. After dispose, pending callbacks are dropped and the service is unbound.
 */
package tyu.appgame.kuailetiaoyue.util;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.Base64;
import android.util.Log;
import com.android.vending.billing.IInAppBillingService;
import java.security.*;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Google Play in-app billing (API 3, "inapp"): service calls run on a plain thread, listeners on
 * the main thread. A purchase whose signature does not verify is refused and left out of inventory.
 */
public class IabHelper {
	/**
	 * All four listeners are called through ui, on the main thread.
	 */
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

	private final Context ctx;
	private final String key;
	/**
	 * Bound to the main looper, so ui callbacks run on the main thread whichever thread posts
	 * them.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	/**
	 * disposed is read by each posted callback; debug only gates log output.
	 */
	private boolean debug, disposed;
	/**
	 * Set by the binding callbacks and read from background threads, so it is volatile.
	 */
	private volatile IInAppBillingService svc;
	private ServiceConnection conn;
	/**
	 * Stays -1 until a purchase flow starts; handleActivityResult matches results against it.
	 */
	private int requestCode = -1;
	/**
	 * Written by launchPurchaseFlow and read and cleared by finish from other threads.
	 */
	private volatile OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		this.ctx = ctx;
		key = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) { debug = enable; }

	private void log(String m) { if (debug) Log.d("IabHelper", m); }

	/**
	 * Each call starts its own thread with no queue, so two calls can overlap.
	 */
	private void bg(Runnable r) { new Thread(r).start(); }

	/** Runs r on the main thread unless disposed meanwhile. */
	private void ui(Runnable r) { main.post(() -> { if (!disposed) r.run(); }); }

	/**
	 * A missing bundle or key, or a non-number, counts as 0 (success); instanceof Number accepts
	 * both Integer and Long codes.
	 */
	private static int code(Bundle b) {
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public void startSetup(final OnIabSetupFinishedListener l) {
		// setPackage limits the match to the store's own billing service.
		Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Checked first, so a device without the service gets error 3 without a bind attempt.
		List<?> found = ctx.getPackageManager().queryIntentServices(i, 0);
		conn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName n) { svc = null; }
			public void onServiceConnected(ComponentName n, IBinder b) {
				// svc is assigned before the null check; the support check runs off the binder
				// thread because it is a remote call.
				IInAppBillingService s = svc = IInAppBillingService.Stub.asInterface(b);
				if (s == null) { ui(() -> l.onIabSetupFinished(new IabResult(3, "Billing service unavailable: no binder"))); return; }
				bg(() -> {
					IabResult r;
					try {
						// API 3 and the "inapp" type, the same used by every later call here.
						int c = s.isBillingSupported(3, ctx.getPackageName(), "inapp");
						r = new IabResult(c, c == 0 ? "Setup successful" : "In-app billing v3 not supported");
					} catch (Exception e) { r = new IabResult(-1001, "Remote exception during setup: " + e); }
					log("setup: " + r);
					// Copied into x because the lambda needs an effectively final local.
					IabResult x = r;
					ui(() -> l.onIabSetupFinished(x));
				});
			}
		};
		// No matching service or a false bindService both report 3; conn is cleared so dispose
		// won't unbind a connection that never started.
		if (found == null || found.isEmpty() || !ctx.bindService(i, conn, Context.BIND_AUTO_CREATE)) {
			conn = null;
			ui(() -> l.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device")));
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener l) {
		bg(() -> {
			// The listener gets inv even on failure, holding whatever pages were read before the
			// error.
			Inventory inv = new Inventory();
			IabResult r;
			try { r = query(inv); } catch (Exception e) { r = new IabResult(-1001, "Inventory query failed: " + e); }
			IabResult x = r;
			ui(() -> l.onQueryInventoryFinished(x, inv));
		});
	}

	private IabResult query(Inventory inv) throws Exception {
		// A null token asks for the first page; the loop follows continuation tokens until the
		// service returns none, and a nonzero code on any page stops it with that code.
		String t = null;
		do {
			Bundle b = svc.getPurchases(3, ctx.getPackageName(), "inapp", t);
			int c = code(b);
			if (c != 0) return new IabResult(c, "Error refreshing inventory");
			List<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST"), sig = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The two lists are parallel, so signature i belongs to data i; a purchase that fails
			// verify is only logged and left out.
			for (int i = 0; i < data.size(); i++)
				if (verify(data.get(i), sig.get(i))) inv.add(new Purchase(data.get(i), sig.get(i)));
				else log("unverified purchase left out: " + data.get(i));
			t = b.getString("INAPP_CONTINUATION_TOKEN");
		} while (t != null);
		return new IabResult(0, "Inventory refreshed");
	}

	public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode, OnIabPurchaseFinishedListener l) {
		// Both are stored before the thread starts, so a result can be matched and reported; a
		// second launch replaces the earlier listener.
		this.requestCode = requestCode;
		purchaseListener = l;
		bg(() -> {
			try {
				// The developer payload is empty.
				Bundle b = svc.getBuyIntent(3, ctx.getPackageName(), sku, "inapp", "");
				int c = code(b);
				// A nonzero code ends the flow here without showing the store's UI.
				if (c != 0) { finish(new IabResult(c, "Unable to buy item"), null); return; }
				PendingIntent p = b.getParcelable("BUY_INTENT");
				// The store's UI is started on the main thread with requestCode; its answer comes
				// back only through handleActivityResult.
				ui(() -> {
					try {
						act.startIntentSenderForResult(p.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
					} catch (Exception e) { finish(new IabResult(-1004, "Failed to send intent: " + e), null); }
				});
			} catch (Exception e) { finish(new IabResult(-1001, "Remote exception while buying: " + e), null); }
		});
	}

	/**
	 * The listener is read and cleared together, so each flow reports at most once; a later result
	 * finds null and nothing is posted.
	 */
	private void finish(IabResult r, Purchase p) {
		log("purchase: " + r);
		OnIabPurchaseFinishedListener l = purchaseListener;
		purchaseListener = null;
		if (l != null) ui(() -> l.onIabPurchaseFinished(r, p));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// false lets the caller handle results of its other requests.
		if (requestCode != this.requestCode) return false;
		// With no data the code is 0, so only resultCode decides between cancel and failure.
		int c = data == null ? 0 : code(data.getExtras());
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String sig = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		IabResult r;
		Purchase p = null;
		// Checked in order: canceled -1005, other failure with the service's code or -1006,
		// missing data -1008, bad signature -1003, unparsable JSON -1002. resultCode 0 with null
		// data gives -1005; RESULT_OK with data whose signature fails gives -1003.
		if (resultCode == Activity.RESULT_CANCELED) r = new IabResult(-1005, "User canceled");
		else if (resultCode != Activity.RESULT_OK || c != 0) r = new IabResult(c != 0 ? c : -1006, "Purchase failed");
		else if (json == null || sig == null) r = new IabResult(-1008, "No purchase data in result");
		else if (!verify(json, sig)) r = new IabResult(-1003, "Signature verification failed");
		else try {
			p = new Purchase(json, sig);
			r = new IabResult(0, "Success");
		} catch (Exception e) { r = new IabResult(-1002, "Bad purchase data: " + e); }
		finish(r, p);
		// true means the result was this helper's, even when the purchase failed.
		return true;
	}

	/** SHA1withRSA over the purchase JSON with the app's X.509 public key. */
	private boolean verify(String json, String sig) {
		try {
			// The key is parsed on every call; a bad key, bad Base64 or wrong signature all return
			// false instead of throwing.
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, 0))));
			s.update(json.getBytes("UTF-8"));
			return s.verify(Base64.decode(sig, 0));
		} catch (Exception e) {
			log("signature check failed: " + e);
			return false;
		}
	}

	public void consumeAsync(final Purchase p, final OnConsumeFinishedListener l) {
		bg(() -> {
			IabResult r;
			try {
				// An empty token gives -1007 without any remote call; otherwise the service's code
				// is used, 0 meaning consumed.
				int c = p.getToken().isEmpty() ? -1007 : svc.consumePurchase(3, ctx.getPackageName(), p.getToken());
				r = new IabResult(c, (c == 0 ? "Consumed " : "Error consuming ") + p.getSku());
			} catch (Exception e) { r = new IabResult(-1001, "Remote exception while consuming: " + e); }
			IabResult x = r;
			ui(() -> l.onConsumeFinished(p, x));
		});
	}

	public void dispose() {
		// disposed is set first, so callbacks already posted are dropped; threads still running
		// then fail on the null svc, and their results are dropped too.
		disposed = true;
		if (conn != null) try { ctx.unbindService(conn); } catch (Exception e) { log("unbind: " + e); }
		conn = null;
		svc = null;
		purchaseListener = null;
	}
}
