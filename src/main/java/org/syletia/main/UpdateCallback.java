package org.syletia.main;

import org.pridavio.VersionInfo;

class UpdateCallback implements org.pridavio.UpdateCallback {

	final MainService service;
	
	UpdateCallback(MainService service){
		this.service = service;
	}
	
	@Override
	public void onBegin() {
		MainService.exitApp();
	}
	
	@Override
	public void onResult(boolean forceUpdate, int status, VersionInfo info) {
	}
	
}
