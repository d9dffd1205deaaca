package org.syletia.main;

import android.view.View;

class ResetSpeedListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	ResetSpeedListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View v) {
		popManager.setSpeed(0.0F);
	}

}
