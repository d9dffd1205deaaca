package org.syletia.main;

import android.view.View;

class ClearMemoryClickListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	ClearMemoryClickListener(PopManager popManager){
		this.popManager = popManager;
	}

	@Override
	public void onClick(View v) {
		popManager.cleanMemory();
	}
	
}
