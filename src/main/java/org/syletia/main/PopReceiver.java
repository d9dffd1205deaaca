package org.syletia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.weltedex.AppUtils;

class PopReceiver extends BroadcastReceiver {
	
	final PopManager popManager;

	PopReceiver(PopManager manager){
		this.popManager = manager;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("sb.action.key")){
			String key = intent.getStringExtra("key");
			Log.d("xltest", "onKey,keyCode=" + key);
			if (key.equals("volumedown")){
				int kpat = AppUtils.getConfigInt(popManager.service, "kpat", 0);
				if(kpat==2){
					popManager.pause();
				}
			}else if(key.equals("volumeup")){
				int kpat = AppUtils.getConfigInt(popManager.service, "kpat", 0);
				if (kpat == 1) {
					popManager.pause();
				}
			}
		}else if(action.equals("sb.action.lua")){
			int state = intent.getIntExtra("state", -1);
			Log.d("xltest", "lua state,state="+state);
			switch(state){
			case 1:
				popManager.resetStart();
				break;
			}
		}
	}

}
