/*
 * Sends a list of DeviceInfo records on a background thread, then records the result on the main
 * thread. doInBackground returns the integer from HttpUtil.sendInfo, or 0 after an I/O error, and
 * onPostExecute treats only 1 as success.
 */
package org.pridavio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.pridavio.util.HttpUtil;

class UploadTask extends AsyncTask {
	Context context;

	@Override
	protected Object doInBackground(Object... params) {
		return upload((ArrayList[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onUploaded((Integer) result);
	}

	public UploadTask(Context context) {
		this.context = context;
	}

	protected Integer upload(ArrayList<DeviceInfo>... params) {
		Integer success = 0;
		try {
			success = HttpUtil.sendInfo("http://www.stats-host.example/api/ClientUserVisit.ashx", params[0]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

	protected void onUploaded(Integer success) {
		SharedPreferences sp = context.getSharedPreferences("sblibconfig", Context.MODE_PRIVATE);
		SdkFacade.log("commit suc=" + (success == 1));
		// On success, saves the upload time, clears the flag and empties the stored table. On
		// failure, saves one fresh record per flag cycle for the next attempt, and the flag keeps
		// report from adding a duplicate snapshot.
		if (success == 1) {
			SharedPreferences.Editor e = sp.edit();
			e.putLong("collection_time", System.currentTimeMillis());
			e.putBoolean("today_collected", false);
			e.commit();
			StatisticsDbHelper.deleteAll(context);
			SdkFacade.log("success to collection.");
		} else {
			boolean collected = sp.getBoolean("today_collected", false);
			SdkFacade.log("error to collection.");
			if (!collected) {
				StatisticsDbHelper.insertStatistics(context, StatsCollector.collectDeviceInfo(context));
				sp.edit().putBoolean("today_collected", true).commit();
			}
		}
	}
}
