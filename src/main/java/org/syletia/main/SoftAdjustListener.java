package org.syletia.main;

import android.widget.CompoundButton;

import org.weltedex.AppUtils;

class SoftAdjustListener implements CompoundButton.OnCheckedChangeListener {
	
	final PopManager popManager;
	
	SoftAdjustListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppUtils.setConfigBoolean(popManager.service,
				"softadjust", isChecked);

	}

}
