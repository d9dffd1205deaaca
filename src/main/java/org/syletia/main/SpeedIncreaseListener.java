package org.syletia.main;

import android.view.View;

import org.weltedex.AppUtils;

class SpeedIncreaseListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	SpeedIncreaseListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View v) {
		String text = popManager.speedText.getText().toString();
		if(text==null){
			text = "0";
		}
		
		float toSet;
		boolean soft_adj = AppUtils.getConfigBoolean(popManager.service, "softadjust",
				false);
		boolean positive = !text.contains("-");
		if (soft_adj) {
			toSet = popManager.stepSpeed(text, true);
		} else {
			int idx = popManager.findSpeedIndex(text);
			if (positive) {
				int len = PopManager.speedTable.length;
				int maxIndex = len - 1;
				int plus = idx < maxIndex ? idx + 1 : idx;
				toSet = PopManager.speedTable[plus];
			} else {
				if (idx > 0) {
					--idx;
					toSet = idx == 0 ? PopManager.speedTable[idx] : -PopManager.speedTable[idx];
				} else {
					toSet = 0.0F;
				}
			}
		}
		popManager.setSpeed(toSet);
	}

}
