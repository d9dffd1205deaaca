package org.syletia.home;

import android.os.Bundle;
import android.view.View;

class IndexClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	IndexClickListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(View v) {
		String type = "index";
		WebFragment f = new WebFragment();
		Bundle extras = new Bundle();
		extras.putString("type", type);
		f.setArguments(extras);
		fragment.showFragment(f, true);
	}
}
