/*
 * Shows a one-time prompt that sends the user to this app's system settings page to allow floating
 * windows. checkPermissionPrompt skips the prompt once the "v5_window" marker exists in the
 * "hasmiui" preferences. It also skips it when the http.agent property is missing or contains
 * neither of two build markers. The confirm button calls openPermissionSettings, which opens the
 * settings page if it resolves and writes the marker either way. Cancelling finishes the activity
 * and exits the app.
 */
package org.weltedex.memory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.weltedex.shendiaoxialv.R;

public class MiuiPermissionHelper
{
	Activity activity;

	public MiuiPermissionHelper(Activity activity)
	{
		this.activity = activity;
	}

	public void checkPermissionPrompt()
	{
		boolean hasNotified = activity.getSharedPreferences("hasmiui", Activity.MODE_PRIVATE).contains("v5_window");
		if (!hasNotified)
		{
			String systemAgent = System.getProperty("http.agent");
			if (systemAgent == null)
			{
				return;
			}
			if (systemAgent.contains("MIUI/3") || systemAgent.contains("MIUI/JLB"))
			{
				// setCancelable(false) keeps the back key from dismissing the prompt.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("如果是MIUI V5的用户，可能不能显示悬浮窗界面，点击'确认'按钮设置允许显示悬浮窗！")
						.setPositiveButton(R.string.ok, new PositiveClickListener(this))
						.setCancelable(false)
						.setTitle(activity.getString(R.string.app_name))
						.setOnCancelListener(new CancelClickListener(this));
						
				builder.show();
			}
		}
	}
	
	final void openPermissionSettings()
	{
		// 编辑应用程序的权限信息
			Intent intent = new Intent("/");
			ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetailsTop");
			intent.setComponent(cm);
			intent.putExtra("package", activity.getPackageName());
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)
			{
				activity.startActivity(intent);
			}
		// Written even when no activity resolved, so the prompt does not return after the first
		// confirm.
		activity.getSharedPreferences("hasmiui", Activity.MODE_PRIVATE).edit().putBoolean("v5_window", true).commit();
	}
	
}
