package org.syletia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.syletia.shell.ShellManager;
import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.AppTestCase;
import org.weltedex.shendiaoxialv.R;

public class PanelTest extends AppTestCase {
	private int gamePid;
	private PopManager pop;

	/** The game runs and the service's panels stand over it; the app watcher has its own test. */
	private void overGame(boolean root) throws Exception {
		gamePid = startGame();
		pop = startService().popManager;
		service.get().watcher.stop();
		if (root) {
			grantRoot();
		}
	}

	private void click(int id) {
		overlay(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String startLabel() {
		return ((TextView) pop.panels[0].findViewById(R.id.btn_start_txt)).getText().toString();
	}

	/** The state letter of the auto-play script running for the game (R, S, T...), or "" for none. */
	private String script() {
		for (ProcessHandle process : ProcessHandle.allProcesses().toArray(ProcessHandle[]::new)) {
			if (process.info().commandLine().orElse("").endsWith("guaji.sh " + gamePid)) {
				try {
					String stat = new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/stat")));
					return stat.substring(stat.lastIndexOf(')') + 2, stat.lastIndexOf(')') + 3);
				} catch (Exception e) {
					return "";
				}
			}
		}
		return "";
	}

	private void fling(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 80, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 120, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void handleFlingOpensMainPanelAndPausesRunningScript() throws Exception {
		overGame(true);
		pop.hideMain();
		fling(overlay(R.id.yindao_drag).getRootView());
		assertNotNull(overlay(R.id.btn_start));
		assertNull(overlay(R.id.yindao_drag));
		assertFalse(AppUtils.getConfigBoolean(app, "yindao_dr", true));
		click(R.id.btn_start);
		waitFor("the script", () -> script().equals("S"));
		View guide = overlay(R.id.yindao_drag);
		assertEquals(View.GONE, guide.getVisibility());
		fling(guide.getRootView());
		assertNotNull(overlay(R.id.btn_start));
		waitFor("the paused script", () -> script().equals("T"));
	}

	@Test
	public void startRunsScriptStartAgainResumesItStopEndsIt() throws Exception {
		overGame(true);
		pop.pause();
		click(R.id.btn_start);
		assertEquals("继续", startLabel());
		assertNull(overlay(R.id.btn_start));
		waitFor("a tap on the game", () -> logged("input tap 1100 600"));
		pop.pause();
		waitFor("the paused script", () -> script().equals("T"));
		click(R.id.btn_start);
		waitFor("the resumed script", () -> script().equals("S"));
		assertNull(overlay(R.id.btn_start));
		pop.pause();
		click(R.id.btn_stop);
		assertEquals("开始", startLabel());
		waitFor("the script's end", () -> script().isEmpty());
	}

	@Test
	public void mainPanelTabsMinimizeAndMemoryClean() throws Exception {
		overGame(true);
		pop.pause();
		click(R.id.btn_start);
		pop.pause();
		waitFor("the paused script", () -> script().equals("T"));
		((CompoundButton) overlay(R.id.btn_jiasuqi)).setChecked(true);
		assertEquals(View.VISIBLE, overlay(R.id.panel_jiasu).getVisibility());
		assertEquals(View.GONE, overlay(R.id.panel_guaji).getVisibility());
		((CompoundButton) overlay(R.id.btn_setting)).setChecked(true);
		assertEquals(View.VISIBLE, overlay(R.id.panel_setting).getVisibility());
		click(R.id.btn_clear_memory);
		waitFor("the result", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals(app.getString(R.string.hit_is_perfect), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(!(dialog instanceof ProgressDialog) || !dialog.isShowing());
		}
		click(R.id.btn_minisize);
		assertNull(overlay(R.id.btn_start));
		assertNotNull(overlay(R.id.yindao_drag));
		waitFor("the resumed script", () -> script().equals("S"));
		AppUtils.setConfigInt(app, "kpat", 1);
		pop.pause();
		click(R.id.btn_minisize);
		assertNull(overlay(R.id.yindao_drag));
	}

	@Test
	public void speedButtonsSendTimerPeriodsToTheGame() throws Exception {
		overGame(true);
		pop.pause();
		click(R.id.btn_increase);
		assertEquals("0.1", pop.speedText.getText().toString());
		waitFor("period 1100", () -> logged("timecontrol pid=" + gamePid + " period=1100"));
		click(R.id.btn_decrease);
		click(R.id.btn_decrease);
		assertEquals("-0.1", pop.speedText.getText().toString());
		waitFor("period 909", () -> logged("timecontrol pid=" + gamePid + " period=909"));
		click(R.id.edit_speed);
		assertEquals("0.0", pop.speedText.getText().toString());
		pop.speedText.setText("100.0");
		click(R.id.btn_increase);
		assertEquals("∞", pop.speedText.getText().toString());
		waitFor("period 201000", () -> logged("period=201000"));
		((CompoundButton) overlay(R.id.btn_soft_adjust)).setChecked(true);
		click(R.id.btn_decrease);
		assertEquals("199.0", pop.speedText.getText().toString());
		pop.speedText.setText("1.0");
		click(R.id.btn_increase);
		assertEquals("1.1", pop.speedText.getText().toString());
	}

	@Test
	public void panelSettingStoresKpatAndGoesBackToTheApp() throws Exception {
		overGame(false);
		pop.pause();
		((CompoundButton) overlay(R.id.btn_setting)).setChecked(true);
		((Spinner) overlay(R.id.spinner_guaji)).setSelection(2);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(2, AppUtils.getConfigInt(app, "kpat", 0));
		click(R.id.btn_back_main);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertNull(overlay(R.id.btn_back_main));
		assertNull(overlay(R.id.yindao_drag));
	}

	@Test
	public void volumeKeyOpensPanelPerKpatAndScriptEndResetsStart() throws Exception {
		AppUtils.setConfigInt(app, "kpat", 1);
		overGame(true);
		pop.pause();
		click(R.id.btn_start);
		keyEvent("KEY_VOLUMEUP UP");
		keyEvent("KEY_VOLUMEDOWN DOWN");
		ShellManager.getInstance(app).timeControl(1000, 1);
		waitFor("the shell past the key", () -> logged("timecontrol pid=1 "));
		ShadowLooper.idleMainLooper();
		assertNull(overlay(R.id.btn_start));
		keyEvent("KEY_VOLUMEUP DOWN");
		waitFor("the panel", () -> overlay(R.id.btn_start) != null);
		assertEquals("继续", startLabel());
		click(R.id.btn_minisize);
		endGame();
		waitFor("the reset start", () -> startLabel().equals("开始"));
	}

	@Test
	public void appWatcherShowsOrHidesPanelsAndStopsScriptWhenGameCloses() throws Exception {
		gamePid = startGame();
		AppUtils.setConfigInt(app, "jiasu", 2);
		pop = startService().popManager;
		service.withIntent(new Intent("mjz.view.showpop")).startCommand(0, 1);
		grantRoot();
		waitFor("the handle", () -> overlay(R.id.yindao_drag) != null);
		assertEquals("3.0", pop.speedText.getText().toString());
		pop.pause();
		click(R.id.btn_start);
		waitFor("the script", () -> script().equals("S"));
		onTop(app, "com.android.launcher", 1);
		waitFor("the script's end", () -> script().isEmpty());
		assertNull(overlay(R.id.yindao_drag));
	}

	@Test
	public void appWatcherReportsClosedGameWhenNoTaskIsListed() throws Exception {
		startGame();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.emptyList());
		startService();
		Thread.sleep(500);
		shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null)));
		waitFor("the game's close", () -> logged("closeApp=" + GAME));
	}

	@Test
	public void lowBatteryStopsScriptOnlyWhenAutoStopIsSet() throws Exception {
		overGame(false);
		pop.pause();
		click(R.id.btn_start);
		battery(5, 100);
		assertTrue(pop.isRunning());
		pop.pause();
		((CompoundButton) overlay(R.id.btn_gj_stop)).setChecked(true);
		battery(8, 50);
		assertTrue(pop.isRunning());
		battery(7, 50);
		assertFalse(pop.isRunning());
		assertEquals("开始", startLabel());
		battery(1, 100);
	}

	private void battery(int level, int scale) {
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, scale));
		ShadowLooper.idleMainLooper();
	}
}
