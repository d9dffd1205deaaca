package org.syletia.home;

import android.view.View;

import org.weltedex.AppUtils;

class SupportClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	SupportClickListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(View v) {
		AppUtils.rateApp(fragment.getActivity());
	}
}
