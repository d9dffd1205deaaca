package org.pridavio;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import org.pridavio.util.HttpUtil;

class UpdateTask extends AsyncTask<Void, Void, VersionInfo> {

	UpdateCallback callback;

	public UpdateTask(UpdateCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		UpdateChecker.showCheckingUi();
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {
		return fetchInfo(params);
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		showResult(result);
	}

	protected VersionInfo fetchInfo(Void... params) {
		VersionInfo version = null;
		try {
			version = HttpUtil.httpGet(UpdateChecker.url, null, VersionInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	protected void showResult(VersionInfo result) {
		UpdateChecker.dismissCheckingUi();
		UpdateChecker.updateTask = null;

		if (result != null) {
			SdkFacade.log(result.toString());
			boolean hasNew = result.versionCode > UpdateChecker.versionCode;

			if (UpdateChecker.force) {
				if (hasNew) {
					if (result.forceUpdate == 1) {
						showForceDialog(result);
					} else {
						AlertDialog dialog = new AlertDialog.Builder(UpdateChecker.appContext).setTitle("版本更新！")
								.setMessage(result.updateInfo).setNegativeButton("下次更新", null)
								.setPositiveButton("马上更新", new DownloadClickListener(this, result)).create();
						dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						dialog.show();
					}
				} else {
					Toast.makeText(UpdateChecker.appContext, "亲，已经是最新版本！", Toast.LENGTH_SHORT).show();
				}
			} else {
				if (result.forceUpdate == 1) {
					showForceDialog(result);
				} else {
					if (callback != null)
						callback.onResult(result.forceUpdate == 1, hasNew ? 1 : 0, result);
				}
			}
		} else {
			Toast.makeText(UpdateChecker.appContext, "亲，暂无更新！", Toast.LENGTH_SHORT).show();
			if (callback != null)
				callback.onResult(false, 2, null);
		}

		super.onPostExecute(result);
	}

	private void showForceDialog(VersionInfo result) {
		Log.d("SBinterface", "showForceDialog");
		AlertDialog dialog = new AlertDialog.Builder(UpdateChecker.appContext).setTitle("重大更新！")
				.setMessage(result.updateInfo).setNegativeButton("暂时退出", new ForceExitListener(this))
				.setPositiveButton("马上更新", new ForceUpdateClickListener(this, result)).setCancelable(false).create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
