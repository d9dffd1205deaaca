package org.weltedex.shendiaoxialv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.syletia.main.MainActivity;
import org.syletia.main.MainService;
import org.syletia.shell.ShellManager;
import org.weltedex.AppUtils;
import org.weltedex.memory.MessageCallback;

/**
 * The host of each test: a fresh process (the app's singletons cleared), the install-time
 * permissions, the service when a test starts it, and a live process standing in for the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestCase.DeviceActivityManager.class)
public abstract class AppTestCase {
	/** As on a device, each call returns a list of its own, which the app may clear. */
	@Implements(ActivityManager.class)
	public static class DeviceActivityManager extends ShadowActivityManager {
		@Implementation
		@Override
		protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
			List<ActivityManager.RunningAppProcessInfo> list = super.getRunningAppProcesses();
			return list == null ? null : new ArrayList<ActivityManager.RunningAppProcessInfo>(list);
		}
	}

	protected static final String GAME = "com.wanmei.mini.condor.downjoy";
	protected static final File TMP = new File(System.getenv().getOrDefault("TMPDIR", "/tmp"));

	protected Application app;
	protected ServiceController<MainService> service;
	private Process game;

	@Before
	public void startProcess() throws Exception {
		clear(ShellManager.class, "instance");
		clear(MainService.class, "instance");
		clear(LocalBroadcastManager.class, "mInstance");
		clear(org.weltedex.memory.MemoryCleaner.class, "instance");
		clear(org.weltedex.memory.HintToast.class, "instance");
		clear(org.syletia.floatwindow.FloatingToast.class, "instance");
		clear(Class.forName("org.pridavio.StatisticsDbHelper"), "instance");
		clear(Class.forName("org.pridavio.UpdateChecker"), "updateTask");
		clear(Class.forName("org.pridavio.UpdateChecker"), "force");
		// the host's clock shows today's date, as a device's does
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
	}

	@After
	public void endProcess() {
		if (service != null) {
			service.destroy();
		}
		if (game != null) {
			game.destroy();
		}
		new File(TMP, "su.deny").delete();
	}

	private static void clear(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, field.getType() == boolean.class ? (Object) false : null);
	}

	/** The main screen, past the first run's guide bubble. */
	protected MainActivity openMain() {
		AppUtils.setConfigBoolean(app, "yindao_st", false);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected MainService startService() {
		service = Robolectric.buildService(MainService.class).create();
		return service.get();
	}

	/** Starts a process standing in for the game, as the running and top app; returns its pid. */
	protected int startGame() throws IOException {
		game = new ProcessBuilder("sleep", "300").start();
		int pid = (int) game.pid();
		onTop(app, GAME, pid);
		return pid;
	}

	/** The device's process and task tables: only this app runs, and it is on top. */
	protected static void onTop(Context app, String packageName, int pid) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(packageName, pid, null)));
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	protected void endGame() {
		game.destroy();
	}

	protected void grantRoot() {
		ShellManager shell = ShellManager.getInstance(app);
		shell.requestRoot(new MessageCallback<String>() {
			public void onError(String msg) {
			}

			public void onSuccess(String msg) {
			}
		});
		waitFor("root", shell::isRooted);
	}

	/** A key event on the device, such as "KEY_VOLUMEUP DOWN". */
	protected static void keyEvent(String event) throws IOException {
		try (FileWriter out = new FileWriter(new File(TMP, "getevent.keys"), true)) {
			out.write(event + "\n");
		}
	}

	/** Runs the main looper and lets background work go on until the condition holds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The overlay window now on screen that holds the view with this id, or null. */
	protected View overlay(int id) {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View root : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
			View view = root.findViewById(id);
			if (view != null) {
				return view;
			}
		}
		return null;
	}
}
