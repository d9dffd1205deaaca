/*
 * Static entry points for a host app: statistics reporting, update checks and the embedded browser
 * view. Each one delegates to a single class in this package.
 */
package org.pridavio;

import android.content.Context;
import android.util.Log;

public class SdkFacade {
	/**
	 * When false, log() drops its messages. The field is protected, so only code in this package
	 * or a subclass can turn logging on.
	 */
	protected static boolean debugEnabled = false;

	public static void reportStats(Context context) {
		StatsCollector.report(context);
	}

	public static void checkUpdate(Context context, String metaDataUrl, UpdateCallback callback) {
		UpdateChecker.autoCheck(context, metaDataUrl, callback);
	}

	public static void forceCheckUpdate(Context context, String metaDataUrl, boolean force, UpdateCallback callback) {
		UpdateChecker.forceCheck(context, metaDataUrl, force, callback);
	}

	public static BrowserLayout createView(Context context) {
		return BrowserLayout.create(context);
	}

	public static void log(String msg) {
		if (debugEnabled) {
			Log.d("SBinterface", msg);
		}
	}
}
