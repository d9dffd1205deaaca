package org.syletia.home;

import android.widget.CompoundButton;

import org.weltedex.shendiaoxialv.R;

class SettingTabListener implements CompoundButton.OnCheckedChangeListener {
	final TabFragment host;

	SettingTabListener(TabFragment tabHost) {
		this.host = tabHost;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			host.showFragmentInto(R.id.tab_replace, new SettingFragment(), false);
		}
	}
}
