package org.syletia.main;

import android.view.View;

import org.weltedex.AppUtils;

class SpeedDecreaseListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	SpeedDecreaseListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View view) {
		String text = popManager.speedText.getText().toString();
		if(text==null){
			text = "0";
		}
		boolean soft_adj = AppUtils.getConfigBoolean(popManager.service, "softadjust",
				false);
		float toSet;
		boolean positive = !text.contains("-");
		if (soft_adj) {
			toSet = popManager.stepSpeed(text, false);
		} else {
			int idx = popManager.findSpeedIndex(text);
			if (positive) {
				if (idx > 0) {
					--idx;
					toSet = PopManager.speedTable[idx];
				} else {
					toSet = -PopManager.speedTable[(1 + idx)];
				}
			} else {
				int len = PopManager.speedTable.length;
				int minus = idx < len - 1?idx + 1:idx;
				toSet = -PopManager.speedTable[minus];
			}
		}
		popManager.setSpeed(toSet);
	}

}
