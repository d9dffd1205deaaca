/*
 * Handles the how-to-root button of the root-failed dialog by opening a web search whose query is
 * built from Build.MODEL.
 */
package org.syletia.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import org.weltedex.AppUtils;

class HowToRootListener implements DialogInterface.OnClickListener{

	final RootFailedRunnable owner;
	HowToRootListener(RootFailedRunnable owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = AppUtils.createViewIntent(
			"http://www.baidu.com/s?wd=root " + Build.MODEL);
		// Reaches the activity through the runnable's owner, because RootFailedRunnable creates
		// this listener.
		owner.owner.getActivity().startActivity(i);
	}
}
