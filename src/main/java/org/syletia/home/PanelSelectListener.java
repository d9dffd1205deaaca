package org.syletia.home;

import android.view.View;
import android.widget.AdapterView;

import org.weltedex.AppUtils;

class PanelSelectListener implements AdapterView.OnItemSelectedListener {
	final SettingFragment fragment;

	PanelSelectListener(SettingFragment settingFragment) {
		this.fragment = settingFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		AppUtils.setConfigInt(fragment.getActivity(), "kpat", position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
