package org.syletia.home;

import android.os.Bundle;
import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	RecommendClickListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(View v) {
		String type = "recommend";
		WebFragment f = new WebFragment();
		Bundle extras = new Bundle();
		extras.putString("type", type);
		f.setArguments(extras);
		fragment.showFragment(f, true);
	}
}
