package org.weltedex.shendiaoxialv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.syletia.home.HomeFragment;
import org.syletia.main.MainActivity;
import org.syletia.main.MainService;

public class LaunchTest extends AppTestCase {

	@Test
	public void splashStartsServiceThenOpensMainScreenWithHome() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
	}

	@Test
	public void splashOpensMainScreenOnceAndNotAfterTheUserLeaves() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.pause().resume();
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
		Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void miuiUsersAreAskedOnceToAllowOverlays() {
		String agent = System.getProperty("http.agent");
		System.setProperty("http.agent", "Dalvik/1.6.0 (Linux; U; Android 4.1.1; MI 2 MIUI/JLB22.0)");
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(activity.getSharedPreferences("hasmiui", 0).contains("v5_window"));
			ShadowAlertDialog.reset();
			Robolectric.buildActivity(MainActivity.class).setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			if (agent == null) {
				System.clearProperty("http.agent");
			} else {
				System.setProperty("http.agent", agent);
			}
		}
	}
}
