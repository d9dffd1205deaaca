package org.syletia.home;

import android.view.View;
import android.widget.AdapterView;

import org.weltedex.AppUtils;

class SpeedSelectListener implements AdapterView.OnItemSelectedListener {
	final SettingFragment fragment;

	SpeedSelectListener(SettingFragment settingFragment) {
		this.fragment = settingFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		AppUtils.setConfigInt(fragment.getActivity(), "jiasu", position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
