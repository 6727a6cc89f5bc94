/*
 * Robolectric tests of HappyJump's startup, keys, dialogs, ads, videos, scores and review prompt.
 * start is the shared setup that others also use: it builds and resumes the activity for one
 * platform and runs its pending main-thread work. Checks go through shadows of the window, sensor
 * manager and dialogs, and through log tags for the leaderboard and analytics.
 */
package tyu.appgame.kuailetiaoyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import tyu.appgame.kuailetiaoyue.R;

@RunWith(RobolectricTestRunner.class)
public class HappyJumpTest {
	static HappyJump start(int platform) {
		ActivityController<HappyJump> c = Robolectric.buildActivity(HappyJump.class).create();
		// The platform is set after create and before start and resume, the point this setup
		// treats as when the platform takes effect.
		HappyJump.myPlatform = platform;
		HappyJump a = c.start().resume().visible().get();
		// Runs the work posted during startup, such as dialogs, before callers assert.
		idle();
		return a;
	}

	static void idle() {
		// Runs every main-looper task due now, but no delayed ones.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// The most recent dialog shown in this test.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String logged(String tag) {
		// Joins one tag's messages, one per line, for contains checks.
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) {
			s.append(i.msg).append('\n');
		}
		return s.toString();
	}

	@Test
	public void startsWithLayoutBannerSensorAndServices() {
		// A stored last user must become the current user at startup.
		RuntimeEnvironment.getApplication().getSharedPreferences("lastUser", Context.MODE_PRIVATE).edit()
				.putString("lastUser", "ann").commit();
		HappyJump a = start(0);
		// Startup must make the window fullscreen and portrait, show the banner, register the
		// sensor listener and create the billing helper.
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ad).getVisibility());
		assertTrue(shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE)).hasListener(a));
		assertEquals("ann", a.getCurrentUser());
		assertNotNull(a.mHelper);
		assertNotNull(ViewManager.getInstance().getMainView());
		assertTrue(a.gotGameCircle);
		assertTrue(logged("Localytics").contains("open"));
	}

	@Test
	public void keysPauseAndLeaveARoundThenAskToExitButNotRightAfterATouch() {
		HappyJump a = start(0);
		ViewManager vm = ViewManager.getInstance();
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 40, 0));
		GameView g = vm.game;
		// A menu press right after the touch must not pause; after 600 ms of looper time it
		// pauses.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertFalse(g.paused);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertTrue(g.paused);
		// Back during a round ends it without a fall; back again on the menu asks to exit.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNull(vm.game);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		assertEquals("Do you want to exit?", shadowOf(dialog()).getMessage());
	}

	@Test
	public void handlerShowsDialogsFromOtherThreads() {
		start(0);
		// what=1 shows a plain message dialog.
		Message.obtain(HappyJump.getHandler(), 1, new DialogMessage("Note", "Hello")).sendToTarget();
		idle();
		assertEquals("Hello", shadowOf(dialog()).getMessage());
		// what=2 shows a question whose negative button reads "Yes".
		Message.obtain(HappyJump.getHandler(), 2, new DialogMessage("Quit", "Sure?")).sendToTarget();
		idle();
		assertEquals("Sure?", shadowOf(dialog()).getMessage());
		assertEquals("Yes", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText());
	}

	@Test
	public void interstitialCachesFirstThenShowsOnlyWhenIdleTimerAllows() {
		HappyJump a = start(0);
		Chartboost cb = Chartboost.sharedChartboost();
		// With the idle-timer flag on, as during a round, requestAd only caches the interstitial.
		ViewManager.getInstance().gameData.isIdleTimerDisabled = true;
		a.requestAd();
		idle();
		assertTrue(cb.hasCachedInterstitial("game over"));
		// With the flag off, the cached interstitial is shown and leaves the cache.
		ViewManager.getInstance().gameData.isIdleTimerDisabled = false;
		a.requestAd();
		idle();
		assertFalse(cb.hasCachedInterstitial("game over"));
		// Back here must not finish the activity, and a later request caches again.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.requestAd();
		idle();
		assertTrue(cb.hasCachedInterstitial("game over"));
	}

	@Test
	public void videosSayNoneAvailableAndRewardsQueueCoins() {
		HappyJump a = start(0);
		a.adColonyVideo();
		idle();
		// With no video available, a dialog says so.
		assertEquals("No videos available, sorry. Please try again later.", shadowOf(dialog()).getMessage());
		int before = ViewManager.getInstance().gameData.coinsToAdd;
		// A failed reward adds nothing; only the successful one adds its 25 coins.
		a.onV4VCResult(false, "coins", 25);
		a.onV4VCResult(true, "coins", 25);
		assertEquals(before + 25, ViewManager.getInstance().gameData.coinsToAdd);
	}

	@Test
	public void scoresReachGameCircle() {
		HappyJump a = start(0);
		a.submitScore(120);
		a.submitScore(80);
		a.showLeaderboard();
		// The leaderboard log must show 120, so the later, lower 80 does not replace it.
		assertTrue(logged("GameCircle").contains("{com_noodlecake_happyjump_scores=120}"));
	}

	@Test
	public void reviewPromptOnTwentiethAndSixtiethStartWithTheStoresLink() {
		Context c = RuntimeEnvironment.getApplication();
		// 19 stored runs make this start the 20th, which must show the review prompt; the positive
		// button opens the Play store page.
		c.getSharedPreferences("android.HappyJump", Context.MODE_PRIVATE).edit().putInt("numRun", 19).commit();
		HappyJump a = start(0);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.noodlecake.happyjump",
				shadowOf(a).getNextStartedActivity().getDataString());
		// 59 makes the 60th start, on platform 1, whose prompt opens the Amazon store's link.
		c.getSharedPreferences("android.HappyJump", Context.MODE_PRIVATE).edit().putInt("numRun", 59).commit();
		a = start(1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("amzn://apps/android?p=com.noodlecake.happyjump",
				shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void turdPolishedTagsItsEvent() {
		// The event must show in the analytics log.
		start(0).turdPolished();
		assertTrue(logged("Localytics").contains("tagEvent TURD_POLISHED"));
	}
}
