package org.syletia.main;

import android.view.View;

import org.syletia.shell.ShellManager;

class MinimizeClickListener implements View.OnClickListener {

	final PopManager popManager;
	
	MinimizeClickListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View v) {
		popManager.hideMain();
		if(popManager.isRunning()){
			ShellManager.getInstance(popManager.context).resume();
		}
	}
}
