package org.pridavio;

import android.content.DialogInterface;

class ForceExitListener implements DialogInterface.OnClickListener {
	final UpdateTask task;

	ForceExitListener(UpdateTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (task.callback != null)
			task.callback.onBegin();
	}
}
