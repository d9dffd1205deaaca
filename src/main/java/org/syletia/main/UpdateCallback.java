package org.syletia.main;

import org.pridavio.UpdateListener;
import org.pridavio.VersionInfo;

class UpdateCallback implements UpdateListener {

	final MainService service;
	
	UpdateCallback(MainService service){
		this.service = service;
	}
	
	@Override
	public void onBegin() {
		MainService.exitApp();
	}
	
	@Override
	public void onResult(boolean success, int errorCode, VersionInfo info) {
	}
	
}
