/*
 * UI tests for the home screen and the pages it opens, run under Robolectric with its main looper
 * idled by hand. Small helpers click, tap, wait for dialogs and read the fragment in a container;
 * each test drives MainActivity and checks started intents, visibility, stored settings and
 * overlays.
 */
package org.syletia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.syletia.floatwindow.FloatingToast;
import org.syletia.main.MainActivity;
import org.syletia.shell.ShellManager;
import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.AppTestCase;
import org.weltedex.shendiaoxialv.R;

public class HomeTest extends AppTestCase {
	private MainActivity activity;

	private void open() {
		activity = openMain();
	}

	/**
	 * Idles after the click so the dialog's listener and the work it posts have run.
	 */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Idles first so pending fragment transactions are committed before the lookup.
	 */
	private Fragment shown(int container) {
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager().findFragmentById(container);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private AlertDialog dialogTitled(String title) {
		waitFor(title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Sends a down and an up 50 ms apart at (10, 10), so the view's touch handling runs instead of
	 * only its click listener.
	 */
	private void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void grantedRootRunsLaunchAnimationThenStartsGame() {
		startService();
		open();
		HomeFragment home = (HomeFragment) shown(R.id.main_fragment);
		click(R.id.start_fuzhu);
		waitFor("root", () -> !home.rootInProgress);
		assertEquals("mjz.view.showpop", shadowOf(app).getNextStartedService().getAction());
		waitFor("the rocket's end", () -> home.rocket.getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, home.bracketLeft.getVisibility());
		assertEquals(View.INVISIBLE, home.bracketRight.getVisibility());
		assertEquals(View.INVISIBLE, home.mainTv.getVisibility());
		assertEquals(GAME, shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void failedGameStartShowsDownloadDialog() {
		// checkActivities(true) makes starting an unresolvable activity fail, so starting the game
		// fails; it is turned off before the dialog's button so the download view intent is
		// recorded.
		startService();
		shadowOf(app).checkActivities(true);
		open();
		HomeFragment home = (HomeFragment) shown(R.id.main_fragment);
		click(R.id.start_fuzhu);
		AlertDialog dialog = dialogTitled("启动游戏失败");
		assertEquals(View.VISIBLE, home.rocket.getVisibility());
		shadowOf(app).checkActivities(false);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void deniedRootShowsRootFailedDialog() throws Exception {
		// Root is expected to be denied while su.deny exists in TMP.
		new File(TMP, "su.deny").createNewFile();
		startService();
		open();
		click(R.id.start_fuzhu);
		// The second click arrives while root is still being requested and only gets the
		// hit_rooting toast.
		click(R.id.start_fuzhu);
		assertEquals(activity.getString(R.string.hit_rooting), ShadowToast.getTextOfLatestToast());
		press(dialogTitled("出错了"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("root"));
		assertFalse(ShellManager.getInstance(app).isRooted());
	}

	@Test
	public void backGoesThroughWebHistoryBeforeLeavingThePage() {
		open();
		click(R.id.btn_index);
		WebFragment web = (WebFragment) shown(R.id.main_fragment);
		WebView view = web.webHolder.getWebView();
		assertEquals("http://toolsite.example", shadowOf(view).getLastLoadedUrl());
		assertEquals("官网首页", ((TextView) activity.findViewById(R.id.btn_back)).getText().toString());
		// While the page can go back, back steps through web history and the WebFragment stays.
		shadowOf(view).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertTrue(shown(R.id.main_fragment) instanceof WebFragment);
		shadowOf(view).setCanGoBack(false);
		activity.onBackPressed();
		assertTrue(shown(R.id.main_fragment) instanceof HomeFragment);
		click(R.id.btn_index);
		shadowOf(((WebFragment) shown(R.id.main_fragment)).webHolder.getWebView()).setCanGoBack(true);
		// The title-bar back button leaves the page even when web history remains.
		click(R.id.btn_back);
		assertTrue(shown(R.id.main_fragment) instanceof HomeFragment);
	}

	@Test
	public void webPagesLoadTheirAddressAndApkLinksOpenAViewIntent() {
		open();
		tap(activity.findViewById(R.id.tv_pic_clicker));
		WebView view = ((WebFragment) shown(R.id.main_fragment)).webHolder.getWebView();
		assertEquals(HomeFragment.tvUrls[0], shadowOf(view).getLastLoadedUrl());
		assertEquals("活动公告", ((TextView) activity.findViewById(R.id.btn_back)).getText().toString());
		// A normal link returns true and loads in the same WebView.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://toolsite.example/a.html"));
		assertEquals("http://toolsite.example/a.html", shadowOf(view).getLastLoadedUrl());
		// An upper-case .APK link still opens as a view intent instead of loading.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://toolsite.example/game.APK");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://toolsite.example/game.APK", intent.getDataString());
	}

	@Test
	public void tilesOpenTheirTabPairsAndRateTheApp() {
		open();
		click(R.id.btn_support);
		// The support tile opens the app's market page.
		assertEquals("market://details?id=org.weltedex.shendiaoxialv", shadowOf(activity).getNextStartedActivity().getDataString());
		click(R.id.auto_guaji);
		CompoundButton left = (CompoundButton) activity.findViewById(R.id.tab_btn_left);
		CompoundButton right = (CompoundButton) activity.findViewById(R.id.tab_btn_right);
		assertEquals("自动挂机", left.getText().toString());
		assertTrue(left.isChecked());
		// The exit button is hidden on the auto_guaji and game_jiasu pages and shown on the
		// settings page.
		assertEquals(View.GONE, activity.findViewById(R.id.btn_exit).getVisibility());
		assertTrue(shown(R.id.tab_replace) instanceof GuajiIntroFragment);
		right.setChecked(true);
		assertTrue(shown(R.id.tab_replace) instanceof JiasuIntroFragment);
		click(R.id.btn_back);
		assertTrue(shown(R.id.main_fragment) instanceof HomeFragment);
		// game_jiasu opens the same tab pair with the right tab already checked.
		click(R.id.game_jiasu);
		assertTrue(((CompoundButton) activity.findViewById(R.id.tab_btn_right)).isChecked());
		assertTrue(shown(R.id.tab_replace) instanceof JiasuIntroFragment);
		activity.onBackPressed();
		click(R.id.btn_setting);
		assertEquals("设置", ((TextView) activity.findViewById(R.id.tab_btn_left)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_exit).getVisibility());
		assertTrue(shown(R.id.tab_replace) instanceof SettingFragment);
		((CompoundButton) activity.findViewById(R.id.tab_btn_right)).setChecked(true);
		assertTrue(shown(R.id.tab_replace) instanceof MoreFragment);
	}

	@Test
	public void guideBubbleShowsUntilTapped() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On first launch the guide bubble is attached within 600 ms.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		View bubble = FloatingToast.getInstance(activity).getView();
		assertTrue(bubble.isAttachedToWindow());
		bubble.performClick();
		// Tapping the bubble stores yindao_st as false.
		assertFalse(AppUtils.getConfigBoolean(activity, "yindao_st", true));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With yindao_st false, a new launch shows no bubble even after 1200 ms.
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		assertNull(FloatingToast.getInstance(activity).getView());
	}

	@Test
	public void timedFloatingViewHidesAfterItsDelay() {
		open();
		FloatingToast toast = FloatingToast.showLayout(activity, R.layout.yindao_start, 0, 0, 1000);
		toast.showTimed();
		// Still attached at 900 ms of its 1000 ms delay and detached at 1000 ms.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertTrue(toast.getView().isAttachedToWindow());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertFalse(toast.getView().isAttachedToWindow());
	}

	@Test
	public void settingSpinnersStoreKpatAndJiasu() {
		open();
		click(R.id.btn_setting);
		((Spinner) activity.findViewById(R.id.spinner_guaji)).setSelection(2);
		((Spinner) activity.findViewById(R.id.spinner_jiasu)).setSelection(3);
		// Spinner selections report through the looper, so it is idled before reading the config.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// The selected positions are stored as-is: 2 under kpat and 3 under jiasu.
		assertEquals(2, AppUtils.getConfigInt(activity, "kpat", 0));
		assertEquals(3, AppUtils.getConfigInt(activity, "jiasu", 0));
	}

	@Test
	public void moreScreenSharesAndOpensPages() {
		open();
		click(R.id.btn_setting);
		((CompoundButton) activity.findViewById(R.id.tab_btn_right)).setChecked(true);
		ShadowLooper.idleMainLooper();
		// The more screen shows the installed version as "版本号：1".
		assertEquals("版本号：1", ((TextView) activity.findViewById(R.id.title_version)).getText().toString());
		click(R.id.btn_share);
		assertEquals(activity.getString(R.string.share_intro), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		click(R.id.try_more);
		WebFragment web = (WebFragment) shown(R.id.main_fragment);
		assertEquals("http://toolsite.example/myapps/", shadowOf(web.webHolder.getWebView()).getLastLoadedUrl());
		assertEquals("精品推荐", ((TextView) activity.findViewById(R.id.btn_back)).getText().toString());
	}

	@Test
	public void exitAsksThenReleasesPanelsAndRootShell() {
		startService();
		grantRoot();
		HashMap<String, String> top = new HashMap<String, String>();
		top.put("topapp", GAME);
		// A topapp broadcast naming the game makes the service add its drag-handle overlay.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.GameTool.APPAction").putExtra("app", top));
		ShadowLooper.idleMainLooper();
		View handle = overlay(R.id.yindao_drag);
		assertTrue(handle != null);
		open();
		click(R.id.btn_setting);
		click(R.id.btn_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
		// Confirming exit finishes the activity, kills the process, closes the root shell and
		// removes the overlay.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(ShellManager.getInstance(app).isRooted());
		assertNull(overlay(R.id.yindao_drag));
	}
}
