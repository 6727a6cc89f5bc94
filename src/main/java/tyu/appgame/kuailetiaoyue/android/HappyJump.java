/*
 * Runs the game's single Android activity. It sets up a fullscreen portrait OpenGL view, forwards
 * touch, key and accelerometer input to ViewManager, and loads the native library that reports
 * which store platform the build targets. Platform 0 buys items through IabHelper and platform 1
 * through PurchasingManager. Both paths end in per-user SharedPreferences, which hold the
 * ad-removal flag and the coin balance; updateProduct reads that flag to show or hide the banner
 * and to update MainView. Ad, video and analytics SDKs start in onCreate and follow the lifecycle
 * callbacks, and baseContext and handler are static so other game classes can reach the activity
 * and post dialogs to the UI thread.
 */
package tyu.appgame.kuailetiaoyue.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.mediation.flurry.FlurryAdapterExtras;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.jy21a.bcd.Info;
import com.localytics.android.LocalyticsSession;
import com.noodlecake.noodlenews.NoodlecakeGameActivity;
import com.noodlecake.noodlenews.OpenUrlPopup;
import com.noodlecake.noodlenews.Popup;
import com.noodlecake.noodlenews.PopupTransaction;
import com.vungle.sdk.VunglePub;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tyu.appgame.kuailetiaoyue.R;
import tyu.appgame.kuailetiaoyue.settings.VersionSettings;
import tyu.appgame.kuailetiaoyue.util.IabHelper;
import tyu.appgame.kuailetiaoyue.util.IabResult;
import tyu.appgame.kuailetiaoyue.util.Inventory;
import tyu.appgame.kuailetiaoyue.util.Purchase;

public class HappyJump extends NoodlecakeGameActivity implements SensorEventListener, AdColonyV4VCListener  {
	public static String PACKAGE_NAME = "com.noodlecake.happyjump";
	/**
	 * Holds the AdColony video ad made by the most recent adColonyVideo call; each call replaces
	 * it.
	 */
	AdColonyVideoAd ad;

	static {
		// Loaded in the static initializer so the native getPlatform method is bound before
		// onCreate calls it.
		System.loadLibrary("ndksetup");
	}

	public static int myPlatform = 0;

	static final String TAG = "Happy Jump";

	/**
	 * Values of Message.what understood by the static handler; each such message's obj must be a
	 * DialogMessage carrying title and message.
	 */
	private static final int HANDLER_SHOW_DIALOG = 1;
	private static final int HANDLER_SHOW_EXIT_DIALOG = 2;
	GLSurfaceView view = null;
	/**
	 * Uptime in milliseconds of the last touch, used by onKeyDown to ignore menu and back presses
	 * that come within 500 ms of a touch.
	 */
	long lastTouchTime = 0;
	/**
	 * True while the sensor listener is registered and the GL view runs; it guards onPause, onStop
	 * and onResume so the pause work happens once even when both onPause and onStop run.
	 */
	boolean isRunning = true;
	/**
	 * Name of the SharedPreferences file that holds this user's purchases and coins; restored from
	 * the lastUser preferences in onCreate.
	 */
	private String currentUser;

	/**
	 * Created with the activity on the UI thread, so runnables posted here run there; ad views and
	 * dialogs are changed only from such runnables.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Mirrors the stored ad-removal flag and is set by updateProduct; checked before banners
	 * start, by the Chartboost delegate and by requestAd.
	 */
	boolean suppressAds = false;
	/**
	 * Makes setCurrentUser request item data only once per activity instance.
	 */
	private boolean sdkLoaded = false;
	/**
	 * Set true from the GameCircle ready callback in onCreate.
	 */
	public boolean gotGameCircle = false;

	/**
	 * Re-shows a hidden banner and requests a fresh ad; when the banner is already visible it does
	 * nothing, so repeated posts from updateProduct do not reload it.
	 */
	final Runnable mShowAds = new Runnable() {
		public void run() {
			if (adView.getVisibility() != View.VISIBLE) {
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest();
				// Devices registered here receive test ads instead of live ones.
				adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
				adRequest.addTestDevice("61CF0D53A016FBB1422710E23FA07774");
				adView.loadAd(adRequest);
			}
		}
	};

	/**
	 * Hides the banner and stops any load in progress once ads are removed; does nothing if the
	 * banner is already hidden.
	 */
	final Runnable mRemoveAds = new Runnable() {
		public void run() {
			if (adView.getVisibility() == View.VISIBLE) {
				adView.setVisibility(View.GONE);
				adView.stopLoading();
			}
		}
	};

	/**
	 * First-time banner setup: looks up the AdView, forces a software layer, shows it and loads an
	 * ad with Flurry mediation logging on. It runs from mHandler after onCreate returns, by which
	 * time baseContext has been assigned.
	 */
	final Runnable mStartAds = new Runnable() {
		public void run() {

			adView = (AdView) baseContext.findViewById(R.id.ad);
			// switch the ad view to a software layer where the platform supports it
			try{ Method  m = adView.getClass().getMethod( "setLayerType",int.class,Paint.class);
			// Called through reflection so this also runs where setLayerType does not exist; any
			// failure is swallowed and the view keeps its default layer.
			m.invoke( adView, View.LAYER_TYPE_SOFTWARE, null );
			}catch (Throwable t){}
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
			adRequest.addTestDevice("61CF0D53A016FBB1422710E23FA07774"); 
			// Flurry-specific options travel with the request through setNetworkExtras.
			FlurryAdapterExtras extras = new FlurryAdapterExtras().setLogEnabled(true);

			adRequest.setNetworkExtras(extras);


			adView.loadAd(adRequest);
		}
	};

	// In App Purchasing
	public Map<String, String> requestIds;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;
	/**
	 * Becomes true only after IabHelper setup succeeds; until then buyItem on platform 0 does
	 * nothing.
	 */
	boolean mHelperSetUpDone = false;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs after the inventory query started by a successful setup. A failure is only logged.
		// An owned ad-removal purchase is written to the current user's preferences and applied.
		// Then at most one owned coin pack is consumed, checked from small to extra large, and its
		// coins are credited in mConsumeFinishedListener.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			SharedPreferences settings = getSharedPreferences(getCurrentUser(), MODE_PRIVATE);
			boolean mIsAdFree = inventory.hasPurchase("com.noodlecake.happyjump.ads");
			Log.d(TAG, "User is Ad Free? " + (mIsAdFree ? "YES" : "NO"));
			if (mIsAdFree) {
				// commit writes synchronously, so the flag is on disk before updateProduct reads
				// it back.
				settings.edit().putBoolean("com.noodlecake.happyjump.ads", true).commit();		
				updateProduct();
			}

			// Consume an owned coin pack so that it gets credited
			if(inventory.hasPurchase("com.noodlecake.happyjump.smallcoins")) {
				Log.d(TAG, "We have com.noodlecake.happyjump.smallcoins. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("com.noodlecake.happyjump.smallcoins"), mConsumeFinishedListener);
			} else if(inventory.hasPurchase("com.noodlecake.happyjump.mediumcoins")) {
				Log.d(TAG, "We have com.noodlecake.happyjump.mediumcoins. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("com.noodlecake.happyjump.mediumcoins"), mConsumeFinishedListener);
			} else if(inventory.hasPurchase("com.noodlecake.happyjump.largecoins")) {
				Log.d(TAG, "We have com.noodlecake.happyjump.largecoins. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("com.noodlecake.happyjump.largecoins"), mConsumeFinishedListener);
			} else if(inventory.hasPurchase("com.noodlecake.happyjump.xlargecoins")) {
				Log.d(TAG, "We have com.noodlecake.happyjump.xlargecoins. Consuming it.");
				mHelper.consumeAsync(inventory.getPurchase("com.noodlecake.happyjump.xlargecoins"), mConsumeFinishedListener);
			}

			Log.d(TAG, "Initial inventory query finished;");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Called by IabHelper when a purchase flow launched from buyItem ends. Ad removal is
		// recorded and applied at once. A coin SKU is only sent for consumption here; its coins
		// are added in mConsumeFinishedListener after consumption succeeds.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			// On failure nothing is stored and the error is only logged.
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}		
			Log.d(TAG, "Purchase successful.");

			SharedPreferences settings = getSharedPreferences(getCurrentUser(), MODE_PRIVATE);



			if (purchase.getSku().equals("com.noodlecake.happyjump.ads")) {
				Log.d(TAG, "Purchase is ad removal.");
				settings.edit().putBoolean("com.noodlecake.happyjump.ads", true).commit();		
				updateProduct();
			}
			else if (purchase.getSku().equals("com.noodlecake.happyjump.smallcoins")) {
				Log.d(TAG, "Purchase is smallcoins. Starting coin consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("com.noodlecake.happyjump.mediumcoins")) {
				Log.d(TAG, "Purchase is mediumcoins. Starting coin consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("com.noodlecake.happyjump.largecoins")) {
				Log.d(TAG, "Purchase is largecoins. Starting coin consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
			else if (purchase.getSku().equals("com.noodlecake.happyjump.xlargecoins")) {
				Log.d(TAG, "Purchase is xlargecoins. Starting coin consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Credits a consumed pack to the stored coin balance: small adds 1000, medium 6000, large
		// 15000 and extra large 50000. For example, a balance of 2500 plus a medium pack is saved
		// as 8500. Other SKUs leave the balance unchanged, and updateProduct then refreshes
		// MainView.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {
				// successfully consumed, so credit the coins of the consumed pack
				Log.d(TAG, "Consumption successful. Provisioning.");

				SharedPreferences settings = getSharedPreferences(getCurrentUser(), MODE_PRIVATE);
				// The balance defaults to 0 for a user with no coins stored yet.
				int boughtCoins = settings.getInt("com.noodlecake.happyjump.coins", 0);
				if (purchase.getSku().equals("com.noodlecake.happyjump.smallcoins")) {
					settings.edit().putInt("com.noodlecake.happyjump.coins", boughtCoins+1000).commit(); 
				}
				else if (purchase.getSku().equals("com.noodlecake.happyjump.mediumcoins")) {
					settings.edit().putInt("com.noodlecake.happyjump.coins", boughtCoins+6000).commit(); 
				}
				else if (purchase.getSku().equals("com.noodlecake.happyjump.largecoins")) {
					settings.edit().putInt("com.noodlecake.happyjump.coins", boughtCoins+15000).commit(); 
				}
				else if (purchase.getSku().equals("com.noodlecake.happyjump.xlargecoins")) {
					settings.edit().putInt("com.noodlecake.happyjump.coins", boughtCoins+50000).commit(); 
				}
				Log.d(TAG, "Consumption of Coins - "+settings.getInt("com.noodlecake.happyjump.coins", 0));
				updateProduct();
			}
			else {
				// A failed consume credits nothing; the purchase stays owned, so the inventory
				// query after a later setup will try to consume it again.
				complain("Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};







	/**
	 * Returns the static activity instance, which is null until onCreate assigns baseContext.
	 */
	public static Context getContext() {
		return getInstance();
	}

	/**
	 * Implemented in the ndksetup native library; onCreate stores its result in myPlatform.
	 */
	public native static int getPlatform();
	/**
	 * Null until mStartAds runs; updateProduct uses this null check to choose between starting the
	 * banner and re-showing it.
	 */
	private AdView adView;


	/**
	 * Lets IabHelper take the result of the purchase flow it launched with RC_REQUEST; anything it
	 * does not handle goes to the superclass.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Billing errors are only logged and never shown to the player.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
	}

	/**
	 * Shows a one-button dialog with the message; like every dialog here it must be built on the
	 * UI thread.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Disposes the billing helper before the superclass teardown and clears the field; Chartboost
	 * is told about the destroy afterwards.
	 */
	public void onDestroy() {
		// dispose of the billing helper
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) mHelper.dispose();
		mHelper = null;

		super.onDestroy();
		Chartboost _cb = Chartboost.sharedChartboost();
		_cb.onDestroy(this);
	};

	/**
	 * Static UI-thread handler created in onCreate; getHandler exposes it so other threads can ask
	 * for dialogs by message.
	 */
	static Handler handler;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Info.a(this);
		// Queried once and cached; the billing branch below and the store link in onStart both
		// depend on it.
		myPlatform = getPlatform();
		Popup.setPlatform(getPlatform());
		// Window features must be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//Init Sensor
		SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registered here because isRunning starts true, which makes the first onResume skip its
		// own registration.
		sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);

		setContentView(R.layout.main);

		SharedPreferences mPrefs;

		// The lastUser file records which user's preferences file to read; updateProduct below
		// needs currentUser loaded first.
		mPrefs = getSharedPreferences("lastUser",MODE_PRIVATE);
		currentUser = mPrefs.getString("lastUser", "");

		// Sets suppressAds from the stored ad-removal flag, so it must run before the banner check
		// below.
		updateProduct();


		requestIds = new HashMap<String, String>();

		if (!suppressAds) {
			mHandler.post(mStartAds);
		}

		view = (GLSurfaceView) findViewById(R.id.glSurface);
		// Passing false requests an EGL config without a depth buffer.
		view.setEGLConfigChooser(false);

		view.setRenderer(new OpenGLRenderer(view.getContext()));


		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");  // your Localytics App Key
		// Opens and uploads a Localytics session; onResume reopens it and onPause closes and
		// uploads it again.
		localyticsSession.open();
		localyticsSession.upload();

		// Assigned after the content view exists, so mStartAds, which runs later from the handler,
		// can find the ad view through it.
		baseContext = this;
		// Message codes other than the two dialog codes are ignored.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case HANDLER_SHOW_EXIT_DIALOG:					
					showExitDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
					break;
				case HANDLER_SHOW_DIALOG:
					showDialog(((DialogMessage)msg.obj).title, ((DialogMessage)msg.obj).message);
					break;				
				}
			}
		};

		// compute your public key and store it in base64EncodedPublicKey
		if (myPlatform == 0) {
			// Public key that IabHelper uses to verify purchase signatures.
			String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlW6N8OXq+ktFZn/PszLG8UE4ngQLZVrcMWZL9l4jDexEaxXIIYTRXT/zwDfktLLoV86zToT9Dh2Uwhtde9MIKxY2WswMbo+/DWRI6FAleXQZMJG3ACP4jR4qBQ66C5FZ+XTrl0S2Oairhh8BLN3PYv+jhJKRofWTu8iPkScQkSrYqKC5THG42CoJ1mdIApE8NQihq8PU5Bdxu+3DzRNuLS18a5B8pmiGg/iTFXkYHYwdp50ZC9F7NfiS744inb8mpmPdNahmL3wpSEi0W0IHU+eJGe0OuCOcZaWYCoFgrX6ZKnwKD7tY05lkl3cMUZMy474ULboEPNYyPv/CMvLX4QIDAQAB";

			// Some sanity checks to see if the developer really followed the
			// instructions to run this sample
			if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
				throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
			}
			if (getPackageName().startsWith("com.example")) {
				throw new RuntimeException("Please change the sample's package name! See README.");
			}

			// Create the helper, passing it our context and the public key to verify signatures with
			Log.d(TAG, "Creating IAB helper.");
			mHelper = new IabHelper(this, base64EncodedPublicKey);

			// debug logging stays off
			mHelper.enableDebugLogging(false);

			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			Log.d(TAG, "Starting setup.");
			// Runs asynchronously once billing setup ends. Only on success is the helper marked
			// ready and the owned items queried; that query restores ad removal and consumes
			// leftover coin packs.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelperSetUpDone  = true;
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		}
		// A nonzero setting enables AdColony rewarded video, whose rewards arrive in onV4VCResult.
		if (VersionSettings.adColonyVideos() != 0) {
			// not 'false' so set it up normally
			AdColony.configure(HappyJump.this, "1.0", VersionSettings.APP_ID(), VersionSettings.ZONE_ID() );
			AdColony.addV4VCListener( HappyJump.this );
		}

		// Vungle is set up unconditionally; its view callback below pays the reward for watched
		// videos.
		VunglePub.init(this, "com.noodlecake.happyjump");
		VunglePub.setAutoRotation(true);
		VunglePub.setEventListener(new VunglePub.EventListener() {
			@Override
			public void onVungleAdStart() {
				Log.i("tag", "ad start");
			}

			public void onVungleAdEnd() {
				Log.i("tag", "user exited ad");
			}

			public void onVungleView(double playedSeconds, double totalSeconds) {
				// Pays 100 coins when at least 80 percent of the video played: 24 of 30 seconds
				// gives 0.8 and pays, 23 of 30 does not. Coins go to gameData.coinsToAdd rather
				// than to preferences.
				if(playedSeconds/totalSeconds >= 0.8) {
					ViewManager.getInstance().gameData.coinsToAdd += 100;
					Log.i("tag", "completed view");
				}
			}
		});
		Chartboost _cb = Chartboost.sharedChartboost();
		String appId = VersionSettings.cbAppID();
		String appSignature = VersionSettings.cbAppSig();
		// Decides whether Chartboost interstitials are fetched and shown; the empty callbacks only
		// satisfy the delegate interface.
		_cb.onCreate(this, appId, appSignature, new ChartboostDelegate(){
			
			@Override
			public boolean shouldDisplayInterstitial(String location)
			{
				Log.d("hpf", "interstitial received");
				// Blocked while ads are removed or while gameData.isIdleTimerDisabled is set.
				return (!ViewManager.getInstance().gameData.isIdleTimerDisabled && !suppressAds);
			}
		
			@Override
			public boolean shouldRequestInterstitial(String location)
			{
				Log.d("hpf", "interstitial request");
				return !suppressAds;
			}
			@Override
			public void didCacheInterstitial(String location)
			{
			}
			@Override
			public void didFailToLoadInterstitial(String arg0,
					CBError.CBImpressionError arg1) {
				
			}
			@Override
			public void didDismissInterstitial(String location) {
				
			}
			@Override
			public void didCloseInterstitial(String location) {
				
			}
			@Override
			public void didClickInterstitial(String location) {
				
			}
			@Override
			public void didShowInterstitial(String location) {
				
			}
			@Override
			public boolean shouldDisplayLoadingViewForMoreApps() {
				return true;
			}
			@Override
			public boolean shouldRequestMoreApps() {
				return true;
			}
			@Override
			public boolean shouldDisplayMoreApps() {
				return true;
			}
			@Override
			public void didFailToLoadMoreApps(
					CBError.CBImpressionError arg0) {
				
			}
			@Override
			public void didCacheMoreApps() {
				
			}
			@Override
			public void didDismissMoreApps() {
				
			}
			@Override
			public void didCloseMoreApps() {
				
			}
			@Override
			public void didClickMoreApps() {
				
			}
			@Override
			public void didShowMoreApps() {
				
			}
			// Turns off interstitial requests during the first session.
			public boolean shouldRequestInterstitialsInFirstSession() {
		        return false;
		    }
			@Override
			public void didFailToRecordClick(String uri, CBError.CBClickError error)
			{
			}
			@Override
			public boolean shouldPauseClickForConfirmation(Chartboost.CBAgeGateConfirmation cb) {
				return false;
			};
		});
		if (!suppressAds) {
			// Caches the game-over interstitial ahead of time so requestAd can show it without
			// waiting.
			_cb.cacheInterstitial("game over");
		}
		
		// Requests only leaderboards. When the service is ready it sets gotGameCircle, refreshes
		// products and puts pop-ups at the bottom centre; when it is not ready, every reason is
		// only logged.
		if (VersionSettings.GAME_CIRCLE() != 0) {
			EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet
					.of(AmazonGamesFeature.Leaderboards);

			AmazonGamesClient.initialize(this.getApplication(),
					new AmazonGamesCallback() {
						@Override
						public void onServiceReady() {
							baseContext.gotGameCircle = true;
							baseContext.updateProduct();
							AmazonGamesClient.getInstance()
							.setPopUpLocation(PopUpLocation.BOTTOM_CENTER);

						}
						@Override
						public void onServiceNotReady(AmazonGamesStatus reason) {
							Log.v("failed gamecircle", "Reason: " + reason);
							// every reason is treated the same way
							switch (reason) {
							case CANNOT_BIND:
								break;
							case CANNOT_AUTHORIZE:
								break;
							case NOT_AUTHORIZED:
								break;
							case NOT_AUTHENTICATED:
								break;
							case SERVICE_NOT_OPTED_IN:
								break;
							default:
								break;
							}
						}
					}, myGameFeatures);
		}
		// Volume keys adjust music volume while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onConfigurationChanged(Configuration newconfig) {
		super.onConfigurationChanged(newconfig);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Recorded before dispatch so onKeyDown can ignore keys pressed right after a touch.
		lastTouchTime = SystemClock.uptimeMillis();
		return ViewManager.getInstance().touchEvent(event);
	}

	// Occurs when our view is resumed due to an incoming phone call, etc
	@Override
	protected void onResume() {
		// Restarts the sensor and GL view only when a pause stopped them; at the first onResume
		// isRunning is still true and onCreate has already registered the listener.
		if (isRunning == false) {
			isRunning = true;
			// Init Sensor
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
			if (view != null) {
				view.onResume();
			}
			// On platform 1 with purchases enabled, asks again for the user id, which
			// PurchasingManager reports to the observer registered in onStart.
			if (VersionSettings.IAP() != 0 && myPlatform == 1) {
				PurchasingManager.initiateGetUserIdRequest();
			}
		}
		super.onResume();
		localyticsSession.open();
		VunglePub.onResume();
		Popup.checkImmediatePopup();
	}

	// Occurs when our view is paused due to an incoming phone call, etc

	@Override
	protected void onPause() {
		// Stops the sensor and GL view once; onStop repeats the same guarded block in case it runs
		// without a prior pause.
		if (isRunning == true) {
			isRunning = false;
			// Unregister the Sensor
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(this);
			// Pause the GLSurfaceView
			if (view != null) {
				view.onPause();
			}
		}
		// Game state is saved on every pause, even if the block above was skipped.
		ViewManager.getInstance().saveState();
		localyticsSession.close();
		localyticsSession.upload();
		super.onPause();
		VunglePub.onPause();
	}

	@Override
	protected void onStop() {
		if (isRunning == true) {
			isRunning = false;
			// Unregister the Sensor
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			sm.unregisterListener(this);
			// Pause the GLSurfaceView
			if (view != null) {
				view.onPause();
			}
		}
		// State is saved again on stop regardless of isRunning.
		ViewManager.getInstance().saveState();
		super.onStop();
		FlurryAgent.onEndSession(this);
		Chartboost _cb = Chartboost.sharedChartboost();
		_cb.onStop(this);
	}

	@Override
	public void onBackPressed() {
		Chartboost _cb = Chartboost.sharedChartboost();
		// Chartboost sees the back press first, so an open interstitial is closed instead of
		// leaving the activity.
		if (!_cb.onBackPressed())
			super.onBackPressed();
	}

	public void onWindowFocusChanged(boolean focusGained) {
		if (focusGained) {
			// Focus changes, for example from dialogs, pause and resume the game separately from
			// the lifecycle pause.
			ViewManager.getInstance().resume();
		}
		else {
			ViewManager.getInstance().pause();
		}
		super.onWindowFocusChanged(focusGained);
	}

	/**
	 * Informational dialog whose Ok button only dismisses it.
	 */
	private void showDialog(String title, String message) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				}).create();

		dialog.show();
	}

	/**
	 * Exit prompt where the positive button is No; Yes kills the process outright.
	 */
	private void showExitDialog(String title, String message) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {}
				})
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).create();

		dialog.show();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		ViewManager.getInstance().input.onSensorChanged(event);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		boolean ret = true;
		switch (keycode) {
		case KeyEvent.KEYCODE_MENU: {
			long time = SystemClock.uptimeMillis();
			// Menu presses are always consumed; getMenu is only called when more than 500 ms
			// passed since the last touch.
			if (time - lastTouchTime > 500 && ViewManager.getInstance().getMenu()) {
			}
			break;
		}

		case KeyEvent.KEYCODE_BACK: {
			long time = SystemClock.uptimeMillis();
			// A back press within 500 ms of a touch is swallowed, for example a touch at 10000 ms
			// and back at 10300 ms does nothing. Otherwise ViewManager handles it, and only when
			// goBack returns false is state saved and the exit prompt shown.
			if (time - lastTouchTime > 500) {
				if (!ViewManager.getInstance().goBack()) {
					ViewManager.getInstance().saveState();
					exitApp();
				}
			}
			break;
		}
		default:
			// Other keys get the default handling and its return value.
			ret = super.onKeyDown(keycode, e);
		}
		return ret;
	}

	private LocalyticsSession localyticsSession;

	/**
	 * Records a single Localytics event.
	 */
	public void turdPolished(){
		localyticsSession.tagEvent("TURD_POLISHED");
	}

	/**
	 * Exit confirmation; Yes kills the process without finishing the activity, so state must
	 * already be saved, as the back-key path does before calling this.
	 */
	private void exitApp() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		// No
		alertDialog.setNegativeButton("No", null);
		// Setting Dialog Message
		alertDialog.setMessage("Do you want to exit?");
		// Setting Dialog Title
		alertDialog.setTitle("Happy Jump");
		// Showing Alert Dialog
		alertDialog.show();
	}

	/**
	 * Set in onCreate and read through getInstance and getContext.
	 */
	static HappyJump baseContext;

	public static HappyJump getInstance() {
		return baseContext;
	}

	public static Handler getHandler() {
		return handler;
	}

	/**
	 * Called when an ad slot is reached. With nothing cached it only starts caching, so the first
	 * call shows no ad; a later call shows the cached interstitial unless isIdleTimerDisabled is
	 * set.
	 */
	public void requestAd() {
		if (!suppressAds) {
			mHandler.post(new Runnable() {
				public void run() {
					Chartboost _cb = Chartboost.sharedChartboost();
					if (!_cb.hasCachedInterstitial("game over"))
					{ _cb.cacheInterstitial("game over"); }
					else if (!ViewManager.getInstance().gameData.isIdleTimerDisabled){
						_cb.showInterstitial("game over");
					}
				}
			});

		}
	}

	/**
	 * Creates a new video ad on the UI thread and offers the rewarded video with a pre-popup; when
	 * none is available the player gets an OK dialog instead.
	 */
	public void adColonyVideo() {
		mHandler.post(new Runnable() {
			public void run() {
				ad = new AdColonyVideoAd();

				if( ad.getV4VCAvailable() )
				    ad.offerV4VC( /* Optional parameter: New zone ID */ null /* Optional Parameter: Show pre-popup? */, true );
				else{ 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(HappyJump.this);
				alertDialog.setPositiveButton("OK", null);
				alertDialog.setMessage("No videos available, sorry. Please try again later.");
				alertDialog.setTitle("Happy Jump");
				alertDialog.show();}
			}
		});
	}
	
	/**
	 * Shows an incentivized Vungle video if one is ready, otherwise the same no-video dialog; the
	 * coins are paid in onVungleView.
	 */
	public void vungleVideo() {
		mHandler.post(new Runnable() {
			public void run() {
				// Check for video ad. Return true if a video ad is available, false otherwise.
				if(VunglePub.isVideoAvailable(true))
					VunglePub.displayIncentivizedAdvert(null, true);
				else { 		
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(HappyJump.this);
					alertDialog.setPositiveButton("OK", null);
					alertDialog.setMessage("No videos available, sorry. Please try again later.");
					alertDialog.setTitle("Happy Jump");
					alertDialog.show();}
			}
		});
	}
	
	/**
	 * AdColony reward callback: adds the reported amount to coinsToAdd only on success; name is
	 * only logged.
	 */
	public void onV4VCResult( boolean success, String name, int amount )
    {
		if( success ) {
			Log.d("HappyJump", name);
			ViewManager.getInstance().gameData.coinsToAdd+=amount;
			}
    }

	@Override
	protected void onStart() {
		// Starts Chartboost and Flurry sessions, registers the purchase observer on platform 1 and
		// counts launches.
		super.onStart();
		Chartboost _cb = Chartboost.sharedChartboost();
		_cb.onStart(this);
		_cb.startSession();

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		if (VersionSettings.IAP() != 0 && myPlatform == 1) {
			PurchasingManager.registerObserver(new MyObserver(this));
		}

		// getPreferences uses the activity's own file, separate from the per-user purchase files,
		// so the launch count is shared across users.
		SharedPreferences mPref = getPreferences(MODE_PRIVATE);
		int c = mPref.getInt("numRun", 0);
		c++;
		mPref.edit().putInt("numRun", c).commit();

		// ask for a review on the 20th and 60th start
		if(c == 20 || c == 60){

			// Asks for a review on exactly the 20th and 60th start: the 20th start stores 20 and
			// triggers it, the 21st does not. The link opens the store page for the build's
			// platform.
			PopupTransaction trans = new PopupTransaction(-2);
			trans.setAcked(true);
			trans.setDescription("If you like Happy Jump, please leave us a positive review to help us out.  Thanks!");
			trans.setTitle("Enjoying Happy Jump?");
			trans.setPositiveButtonText("OK!");
			trans.setNegativeButtonText("No Thanks");
			trans.setParameter3("0");
			if(myPlatform == 1){
				trans.setParameter2("amzn://apps/android?p=com.noodlecake.happyjump");
			}
			else{
				trans.setParameter2("market://details?id=com.noodlecake.happyjump");

			}
			trans.setId(0);
			trans.setPopupId(-2);
			trans.setType("");
			OpenUrlPopup.openUrl(trans);
		}
	}

	/**
	 * Maps a SKU to MainView's price slot: ad removal is 0 and the coin packs are 1 to 4 from
	 * small to extra large. Unknown SKUs and a missing MainView are ignored.
	 */
	public void setPrice(String sku, String price){
		MainView m = ViewManager.getInstance().getMainView();
		if(m != null){
			if (sku.equals("com.noodlecake.happyjump.ads")){
				m.setIAPPriceString(0, price);
			}
			else if(sku.equals("com.noodlecake.happyjump.smallcoins")){
				m.setIAPPriceString(1, price);
			}
			else if(sku.equals("com.noodlecake.happyjump.mediumcoins")){
				m.setIAPPriceString(2, price);
			}
			else if(sku.equals("com.noodlecake.happyjump.largecoins")){
				m.setIAPPriceString(3, price);
			}
			else if(sku.equals("com.noodlecake.happyjump.xlargecoins")){
				m.setIAPPriceString(4, price);
			}
		}
	}

	/**
	 * Skips SKUs that the stored preferences mark as owned. Only the ad-removal SKU is ever
	 * marked, so coin packs can always be bought again. Platform 1 starts an Amazon purchase and
	 * records its request id; platform 0 launches the billing flow only once setup has finished,
	 * and otherwise the call does nothing.
	 */
	public void buyItem(String sku) {
		SharedPreferences settings = getSharedPreferences(getCurrentUser(), MODE_PRIVATE);
		boolean entitled = settings.getBoolean(sku, false);
		if (!entitled) {

			if (myPlatform == 1) {
				String requestId = PurchasingManager
						.initiatePurchaseRequest(sku);
				storeRequestId(requestId, sku);
			}
			else if (myPlatform == 0 && mHelperSetUpDone == true){
					mHelper.launchPurchaseFlow(this, sku, RC_REQUEST,
							mPurchaseFinishedListener);
			}
		}
	}

	/**
	 * Keeps the SKU for each Amazon purchase request id, so a later response can be matched to the
	 * item.
	 */
	private void storeRequestId(String requestId, String key) {
		requestIds.put(requestId, key);
	}


	/**
	 * Reads the current user's ad-removal flag, passes its inverse to MainView and copies it into
	 * suppressAds. It then posts the banner change: remove it if it exists, start it if it never
	 * existed, or re-show it.
	 */
	public void updateProduct()
	{
		SharedPreferences settings = getSharedPreferences(getCurrentUser(), MODE_PRIVATE);
		boolean removeAds = settings.getBoolean("com.noodlecake.happyjump.ads", false);
		Log.d(TAG, "updateProduct: removeAds: " + removeAds);
		MainView m = ViewManager.getInstance().getMainView();
		if(m != null){
			m.updateProduct(!removeAds, true);

		}
		suppressAds = removeAds;
		if (removeAds) {
			if (adView != null) {
				mHandler.post(mRemoveAds);
			}
		}
		else{
			if (adView == null) {
				mHandler.post(mStartAds);
			}
			else {
				mHandler.post(mShowAds);
			}
		}
	}

	/**
	 * Submits only when GameCircle is enabled; the callback takes no action on an error, so a
	 * failed submit goes unnoticed.
	 */
	public void submitScore(int score){
		if (VersionSettings.GAME_CIRCLE() != 0) {
			LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
					.getLeaderboardsClient();
			lbClient.submitScore("com_noodlecake_happyjump_scores", score, null).setCallback(
					new AGResponseCallback<SubmitScoreResponse>() {
						@Override
						public void onComplete(SubmitScoreResponse result) {
							if (result.isError()) {
								// An error occurred with the service.
							}
						}
					});
		}
	}

	/**
	 * Opens the leaderboard overlay only when GameCircle is enabled.
	 */
	public void showLeaderboard(){
		if (VersionSettings.GAME_CIRCLE() != 0) {
			LeaderboardsClient lbClient = AmazonGamesClient.getInstance()
					.getLeaderboardsClient();
			lbClient.showLeaderboardsOverlay();
		}
	}


	String getCurrentUser(){
		return currentUser;
	}

	/**
	 * Switches purchase state to the given user's preferences file and saves the name as lastUser
	 * for the next launch. Only on the first call, and only on platform 1, it requests item data
	 * for the five SKUs so their prices can arrive.
	 */
	void setCurrentUser(String user) {
		currentUser = user;
		SharedPreferences settings = getSharedPreferences("lastUser", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("lastUser", user);
		editor.commit();

		if (!sdkLoaded) {
			Set<String> mysku = new HashSet<String>();
			mysku.add("com.noodlecake.happyjump.ads");
			mysku.add("com.noodlecake.happyjump.smallcoins");
			mysku.add("com.noodlecake.happyjump.mediumcoins");
			mysku.add("com.noodlecake.happyjump.largecoins");
			mysku.add("com.noodlecake.happyjump.xlargecoins");
			if (myPlatform == 1) {

				PurchasingManager.initiateItemDataRequest(mysku);
			}
			sdkLoaded = true;
		}
	}
}
