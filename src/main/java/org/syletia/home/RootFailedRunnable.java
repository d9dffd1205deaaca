/*
 * Shows the root-failed error dialog; its back button only closes the dialog and its how-to-root
 * button is handled by HowToRootListener.
 */
package org.syletia.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.WindowManager;

import org.weltedex.shendiaoxialv.R;

class RootFailedRunnable implements Runnable {

	final HomeFragment owner;

	RootFailedRunnable(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Dialog dialog=new AlertDialog.Builder(owner.getActivity())
			.setTitle(R.string.error_exception)
			.setMessage(R.string.failed_to_get_root)
			.setNegativeButton(R.string.back, null)
			.setPositiveButton(R.string.how_to_root,
				new HowToRootListener(this))
			.create();
		// Uses the system alert window type before show, as GameFailedRunnable does.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
