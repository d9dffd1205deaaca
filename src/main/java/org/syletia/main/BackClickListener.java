package org.syletia.main;

import android.content.Intent;
import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	BackClickListener(PopManager popManager){
		this.popManager = popManager;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(popManager.service, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		popManager.service.startActivity(intent);
		popManager.hideAll();
	}

}
