package org.syletia.main;

import android.util.Log;
import android.view.View;

import org.weltedex.memory.HintToast;
import org.weltedex.shendiaoxialv.R;

class StopClickListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	StopClickListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View v) {
		if(popManager.isRunning()){
			if(popManager.runningPanel==0){
				popManager.stopLua();
			}else{
				Log.d("xltest", "mcurStart="+popManager.runningPanel+",always running");
				HintToast.makeTextRes(popManager.service, R.string.hit_is_running_lua, 1200).show();
			}
		}else{
			Log.d("xltest", "mcurStart="+popManager.runningPanel+",no running");
		}
	}

}
