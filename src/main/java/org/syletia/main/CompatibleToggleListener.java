package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

class CompatibleToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final PopManager popManager;
	
	CompatibleToggleListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppUtils.setConfigBoolean(popManager.service,
				"gj_compatible", isChecked);
	}

}
