package org.syletia.home;

import android.content.DialogInterface;

import org.syletia.main.MainService;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExitButtonListener owner;

	ExitConfirmListener(ExitButtonListener exitButtonListener) {
		this.owner = exitButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.getActivity().finish();
		MainService.release();
		MainService.exitApp();
	}
}
