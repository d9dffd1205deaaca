package org.syletia.home;

import android.app.AlertDialog;
import android.view.View;

import org.weltedex.shendiaoxialv.R;

class ExitButtonListener implements View.OnClickListener {
	final TabFragment host;

	ExitButtonListener(TabFragment tabHost) {
		this.host = tabHost;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(host.getActivity()).setTitle(R.string.app_name).setMessage(R.string.sure_exit)
				.setNegativeButton(R.string.back, null).setPositiveButton(R.string.exit, new ExitConfirmListener(this))
				.show();
	}
}
