/*
 * Static Android helpers that build view and settings intents, read the installed versionCode,
 * build layout parameters for a top overlay strip and check whether a network is connected. None
 * of them keep state between calls except the SDK level, which is read once when the class loads.
 */
package org.pridavio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

public class SystemUtil {
	public static final int sdkVersion = Build.VERSION.SDK_INT;

	public static Intent createViewIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/**
	 * 已安装版本的versionCode，取不到时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			// Looks up this app's own package, so NameNotFoundException should not occur in
			// practice; it is still mapped to 0.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * A strip across the top of the screen, over other apps, that takes neither focus nor touches.
	 */
	public static WindowManager.LayoutParams createOverlayParams(WindowManager wm) {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Uses the full display width in pixels, measured when the params are built; a later
		// rotation does not update it.
		lp.width = wm.getDefaultDisplay().getWidth();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.TOP;
		// A system alert window, which needs the overlay permission to be added.
		lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		lp.format = PixelFormat.TRANSLUCENT;
		return lp;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so false covers both
		// "none" and "present but not connected".
		return info != null && info.isConnected();
	}

	public static Intent createNetworkSettingsIntent() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// NEW_TASK is required when the intent is started from a non-activity context such as a
		// service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
