/*
 * Drives whole rounds through the activity. frame fakes a GL surface and draws one frame, and
 * touch taps the menu at a given y. The tests check movement, the end of a round, pausing on focus
 * loss, saving coins on pause, and hiding the ad-removal button once owned.
 */
package tyu.appgame.kuailetiaoyue.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	String P = "com.noodlecake.happyjump.";
	HappyJump a = Robolectric.buildActivity(HappyJump.class).setup().get();
	ViewManager vm = ViewManager.getInstance();

	void frame() {
		// A proxy whose GL calls all do nothing, so frames run the game logic without a GPU.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (p, m, o) -> null);
		// The renderer is read from the view's private field, so the test runs the same instance
		// the view uses.
		OpenGLRenderer r = ReflectionHelpers.getField(a.view, "mRenderer");
		r.onSurfaceCreated(gl, null);
		// A 320x470 surface makes touch pixels equal view units.
		r.onSurfaceChanged(gl, 320, 470);
		r.onDrawFrame(gl);
	}

	GameView touch(int y) {
		// Action 0 is ACTION_DOWN; y=40 gives d=25 and slot 0, so a y of 40 starts a round.
		a.onTouchEvent(MotionEvent.obtain(0, 0, 0, 160, y, 0));
		return vm.game;
	}

	@Test
	public void play() {
		GameView g = touch(40);
		// A tilt of 5 moves x left by 5; x starts at least at 15, so it stays above 0 with no
		// wrap, and the assert can compare directly.
		a.onSensorChanged(new SensorEvent(null, 0, 0, new float[] {5, 0, 0}));
		frame();
		assertTrue(g.x < g.px(0) + 15 && vm.gameData.isIdleTimerDisabled);
		// Frames run until the round ends by falling, with a cap so a stuck round can't loop
		// forever; the leaderboard log must then show the final score.
		for (int i = 0; i < 99999 && vm.game != null; i++) frame();
		assertTrue(g.score > 0 && !vm.gameData.isIdleTimerDisabled);
		assertTrue(ShadowLog.getLogsForTag("GameCircle").stream().anyMatch(l -> l.msg.equals("submitScore com_noodlecake_happyjump_scores " + g.score)));
	}

	@Test
	public void focus() {
		GameView g = touch(40);
		a.onWindowFocusChanged(false);
		frame();
		// Losing focus pauses the round, so a frame leaves y at its start of 419.
		assertEquals(419, g.y, 0);
		a.onWindowFocusChanged(true);
		frame();
		// After refocus, one frame of gravity moves y to 419.5, not yet low enough to bounce.
		assertTrue(g.y > 419);
		vm.gameData.coinsToAdd = 7;
		a.onPause();
		// Pausing saves the 7 queued coins to the current user's prefs, and the sensor listener is
		// dropped until onResume.
		assertEquals(7, GooglePlayBillingTest.prefs(a).getInt(P + "coins", 0));
		ShadowSensorManager sm = shadowOf((SensorManager) a.getSystemService(Context.SENSOR_SERVICE));
		assertFalse(sm.hasListener(a));
		a.onResume();
		assertTrue(sm.hasListener(a));
	}

	@Test
	public void removeAds() {
		HappyJump.myPlatform = 1;
		// y=210 gives d=195, slot 3, remainder 30: the ad-removal button, which on platform 1
		// records an Amazon request.
		touch(210);
		assertTrue(a.requestIds.containsValue(P + "ads"));
		GooglePlayBillingTest.prefs(a).edit().putBoolean(P + "ads", true).commit();
		a.updateProduct();
		frame();
		// Once the flag is stored and updateProduct runs, the ad-removal slot has no label and no
		// button.
		assertNull(vm.main.label(3));
	}
}
