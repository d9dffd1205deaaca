package org.syletia.home;

import android.view.View;

import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.R;

class ShareClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	ShareClickListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().startActivity(AppUtils.createShareIntent(fragment.getString(R.string.share_intro)));
	}
}
