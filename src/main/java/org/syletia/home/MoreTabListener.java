package org.syletia.home;

import android.widget.CompoundButton;

import org.weltedex.shendiaoxialv.R;

class MoreTabListener implements CompoundButton.OnCheckedChangeListener {
	final TabFragment host;

	MoreTabListener(TabFragment tabHost) {
		this.host = tabHost;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			host.showFragmentInto(R.id.tab_replace, new MoreFragment(), false);
		}
	}
}
