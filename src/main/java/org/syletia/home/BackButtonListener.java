package org.syletia.home;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final WebFragment fragment;

	BackButtonListener(WebFragment webFragment) {
		this.fragment = webFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.skipWebBack = true;
		fragment.getActivity().onBackPressed();
	}
}
