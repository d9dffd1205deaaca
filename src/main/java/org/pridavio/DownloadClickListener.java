package org.pridavio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final UpdateTask task;
	private final VersionInfo result;

	DownloadClickListener(UpdateTask updateTask, VersionInfo result) {
		this.task = updateTask;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Uri uri = Uri.parse(result.apkUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UpdateChecker.appContext.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(UpdateChecker.appContext, "更新版本出现问题，请上官网下载：http://www.toolsite.example", Toast.LENGTH_SHORT).show();
		}
	}
}
