/*
 * Runs on the fragment's handler after starting the game fails: it restores the home views and
 * shows an error dialog whose positive button offers the game download.
 */
package org.syletia.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import org.weltedex.shendiaoxialv.R;

class GameFailedRunnable implements Runnable{

	final HomeFragment owner;
	GameFailedRunnable(HomeFragment owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		// Makes the brackets, TV and rocket visible again, because the launch animations may have
		// hidden them.
		owner.bracketRight.setVisibility(View.VISIBLE);
		owner.bracketLeft.setVisibility(View.VISIBLE);
		owner.mainTv.setVisibility(View.VISIBLE);
		owner.rocket.setVisibility(View.VISIBLE);
		Dialog dialog = new AlertDialog.Builder(owner.getActivity())
				.setTitle(R.string.failed_to_start_game)
				.setMessage(R.string.failed_msg)
				.setNegativeButton(R.string.back, null)
				.setPositiveButton(R.string.download_game,
						new DownloadGameListener(this)).create();
		// Sets the window type to system alert before show, so the dialog can appear as a
		// system-level window.
		dialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
