/*
 * Runs update checks using static state. The metadata URL, application context, installed version
 * code and force flag are stored in package-visible fields before an UpdateTask starts. autoCheck
 * (mode 1) runs at most once every twelve hours and uses a translucent overlay banner. forceCheck
 * (mode 2) always tries, and shows a progress dialog or a network prompt. showCheckingUi and
 * dismissCheckingUi both branch on the current mode, so they act on the same kind of UI only while
 * the mode stays unchanged.
 */
package org.pridavio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.pridavio.util.SystemUtil;

class UpdateChecker {
	static String url;
	static boolean force;
	static Context appContext;
	static int versionCode;
	/**
	 * startCheck starts a new task only while this is null. While a task is held, later calls only
	 * overwrite the URL, context and version code.
	 */
	static UpdateTask updateTask;
	/**
	 * 0 until a check is requested, 1 for an automatic check, 2 for a forced one. With 0, both UI
	 * methods do nothing.
	 */
	private static int mode = 0;
	private static TextView checkingView;
	private static ProgressDialog progressDialog;

	private static void startCheck(Context context, String metaDataUrl, UpdateCallback callback) {
		url = metaDataUrl;
		appContext = context;
		versionCode = SystemUtil.getVersionCode(appContext);
		if (updateTask == null) {
			updateTask = new UpdateTask(callback);
			updateTask.execute();
		}
	}

	protected static void forceCheck(Context context, String metaDataUrl, boolean force, UpdateCallback callback) {
		mode = 2;
		UpdateChecker.force = force;
		startCheck(context, metaDataUrl, callback);
	}

	@SuppressWarnings("deprecation")
	static final void showCheckingUi() {
		// Mode 1 adds a full-width translucent text banner as a window overlay, using parameters
		// from SystemUtil. dismissCheckingUi removes the same view object later.
		if (mode == 1) {
			checkingView = new TextView(appContext);
			checkingView.setText("\u66f4\u65b0\u68c0\u6d4b...");
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			checkingView.setLayoutParams(params);
			checkingView.setBackgroundColor(0x7f2222bb);
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams lp = SystemUtil.createOverlayParams(wm);
			wm.addView(checkingView, lp);
		} else if (mode == 2) {
			// Mode 2 with a network: one indeterminate, cancelable dialog is created the first
			// time, given the system alert window type, and shown again on each check. Without a
			// network, newer platforms show a short toast and older ones open network settings;
			// any exception from either is ignored.
			if (SystemUtil.isNetworkAvailable(appContext)) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(appContext);
					progressDialog.setCancelable(true);
					progressDialog.setTitle("\u66f4\u65b0\u68c0\u6d4b");
					progressDialog.setMessage("\u8bf7\u7a0d\u5019\uff0c\u9a6c\u4e0a\u5c31\u597d\uff01");
					progressDialog.setIndeterminate(true);
					progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
				progressDialog.show();
			} else {
				try {
					if (SystemUtil.sdkVersion > 14) {
						Toast.makeText(appContext, "\u8bf7\u5f00\u542f\u7f51\u7edc\uff01", Toast.LENGTH_SHORT).show();
					} else {
						appContext.startActivity(SystemUtil.createNetworkSettingsIntent());
					}
				} catch (Exception e) {
				}
			}
		}
	}

	static final void dismissCheckingUi() {
		if (mode == 1) {
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.removeView(checkingView);
		} else if (mode == 2) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	protected static void autoCheck(Context context, String metaDataUrl, UpdateCallback callback) {
		SharedPreferences sp = context.getSharedPreferences("sblibconfig", Context.MODE_PRIVATE);
		boolean autoUpdate = sp.getBoolean("autoupdate", true);
		long preTime = sp.getLong("update", 0);
		long now = System.currentTimeMillis();
		// Runs only if auto-update is on (it defaults to on) and at least 12 hours (43,200,000 ms)
		// have passed; the default time of 0 makes the first call check. The timestamp is saved
		// when the check starts, not when it finishes.
		if (autoUpdate && (now - preTime>=1000*60*60*12)) {
			mode = 1;
			startCheck(context, metaDataUrl, callback);
			sp.edit().putLong("update", now).commit();
		}
	}
}
