package org.syletia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import org.syletia.shell.ShellManager;

class TopAppReceiver extends BroadcastReceiver {
	
	final MainService service;
	
	TopAppReceiver(MainService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.GameTool.APPAction".equals(intent.getAction())){
			HashMap<String, String> info = (HashMap<String, String>)intent.getSerializableExtra("app");
			String top = info.get("topapp");
			Log.d("xltest", "onReceive, topnow="+top);
			if(null != top){
				if(top.equals("com.wanmei.mini.condor.downjoy")){
					if(service.showPopRequested){
						service.popManager.hideMain();
						service.popManager.applySavedSpeed();
						service.showPopRequested=false;
					}else{
						service.popManager.hideMain();
					}
				}else{
					service.popManager.hideAll();
				}
			}
			String closeApp = info.get("CLOSE");
			if(null!=closeApp){
				Log.d("xltest", "onReceive, closeApp="+closeApp);
				if(closeApp.equals("com.wanmei.mini.condor.downjoy")){
					ShellManager.getInstance(service.getApplicationContext()).stop();
				}
			}
		}
	}

}
