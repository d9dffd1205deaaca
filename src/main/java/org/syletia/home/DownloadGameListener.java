/*
 * Handles the download button of the game-failed dialog by opening the fragment's download URL
 * through a view intent.
 */
package org.syletia.home;

import android.content.DialogInterface;
import android.content.Intent;

import org.weltedex.AppUtils;

class DownloadGameListener implements DialogInterface.OnClickListener{

	final GameFailedRunnable owner;
	DownloadGameListener(GameFailedRunnable owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reaches the fragment through the runnable's owner, because GameFailedRunnable creates
		// this listener.
		Intent i = AppUtils.createViewIntent(owner.owner.appUrl);
		owner.owner.getActivity().startActivity(i);
	}
}
