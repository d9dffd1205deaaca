/*
 * Finds the pid of the app in the foreground by taking the top task's package name and matching it
 * against running process names.
 */
package org.syletia.shell;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class RootHelper {

	/**
	 * 前台App的进程pid，没有时为0
	 */
	@SuppressWarnings("deprecation")
	public static int findTopAppPid(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the top one.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return 0;
		}
		String top = tasks.get(0).topActivity.getPackageName();
		for (ActivityManager.RunningAppProcessInfo app : am.getRunningAppProcesses()) {
			// Only a process named exactly after the package matches, so an app whose main process
			// is named differently gives 0.
			if (app.processName.equals(top)) {
				return app.pid;
			}
		}
		return 0;
	}
}
