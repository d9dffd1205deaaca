/*
 * Sends device and app details, together with any records saved after failed uploads, at most once
 * per calendar day. report reads the time of the last successful upload from shared preferences,
 * merges the stored rows with a fresh snapshot from collectDeviceInfo, and gives the list to an
 * UploadTask that runs on the application context. The "today_collected" flag, which UploadTask
 * sets after saving a failed record, stops the fresh snapshot from being added a second time.
 */
package org.pridavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StatsCollector {

	protected static final void report(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sblibconfig", Context.MODE_PRIVATE);
		long lastTime = sp.getLong("collection_time", 0);
		// collection_time is written only after a successful upload. Its default of 0 is never
		// today, so the first call always goes ahead.
		if (DateUtils.isToday(lastTime)) {
			return;
		}
		ArrayList<DeviceInfo> deviceInfos = (ArrayList<DeviceInfo>) StatisticsDbHelper.queryStatistics(context);
		if (deviceInfos == null) {
			deviceInfos = new ArrayList<DeviceInfo>();
		}
		DeviceInfo info = collectDeviceInfo(context);
		// Stored rows keep only time, language, version and device number, so the current app
		// name, channel, model and OS version are copied onto each row before sending.
		for (DeviceInfo deviceInfo : deviceInfos) {
			deviceInfo.softName = info.softName;
			deviceInfo.channelNo = info.channelNo;
			deviceInfo.deviceModel = info.deviceModel;
			deviceInfo.systemVersion = info.systemVersion;
		}
		// When the flag is set, a saved record already stands among the stored rows, so the fresh
		// snapshot is not added.
		if (!sp.getBoolean("today_collected", false)) {
			deviceInfos.add(info);
		}
		if (deviceInfos.isEmpty()) {
			return;
		}
		new UploadTask(context.getApplicationContext()).execute(new ArrayList[] { deviceInfos });
	}

	/**
	 * Any field that can't be read gets the placeholder string. If the package lookup fails, the
	 * error is printed and the fallbacks fill the fields it never reached. useTime is the current
	 * local time in the pattern yyyy-MM-dd HH:mm:ss.
	 */
	static DeviceInfo collectDeviceInfo(Context context) {
		DeviceInfo deviceInfo = new DeviceInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceInfo.imei = tm.getDeviceId();
		if (deviceInfo.imei == null) {
			deviceInfo.imei = "\u672a\u77e5";
		}
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = pi.applicationInfo.metaData;
			if (bundle != null) {
				deviceInfo.channelNo = bundle.getString("SB_CHANNEL");
			}
			deviceInfo.softVersion = pi.versionName;
			deviceInfo.softName = (String) pi.applicationInfo.loadLabel(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (deviceInfo.channelNo == null) {
			deviceInfo.channelNo = "\u672a\u77e5";
		}
		if (deviceInfo.softVersion == null) {
			deviceInfo.softVersion = "\u672a\u77e5";
		}
		if (deviceInfo.softName == null) {
			deviceInfo.softName = "\u672a\u77e5";
		}
		deviceInfo.systemVersion = Build.VERSION.RELEASE;
		deviceInfo.language = Locale.getDefault().getLanguage();
		deviceInfo.deviceModel = Build.MODEL;

		if (deviceInfo.systemVersion == null) {
			deviceInfo.systemVersion = "\u672a\u77e5";
		}
		if (deviceInfo.language == null) {
			deviceInfo.language = "\u672a\u77e5";
		}
		if (deviceInfo.deviceModel == null) {
			deviceInfo.deviceModel = "\u672a\u77e5";
		}
		deviceInfo.useTime = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
		return deviceInfo;
	}

}
