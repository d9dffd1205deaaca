package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

class AutoStopToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final PopManager popManager;
	
	AutoStopToggleListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppUtils.setConfigBoolean(popManager.service,
				"gj_auto_stop", isChecked);
	}

}
