package org.syletia.main;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.weltedex.memory.HintToast;
import org.weltedex.shendiaoxialv.R;
import org.syletia.shell.ShellManager;

class StartClickListener implements View.OnClickListener {
	
	final PopManager popManager;
	
	StartClickListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onClick(View v) {
		if(popManager.isRunning()){
			if(popManager.runningPanel==0){
				ShellManager.getInstance(popManager.context).resume();
				popManager.hideMain();
			}else{
				Log.d("xltest", "mcurStart="+popManager.runningPanel+",always running");
				HintToast.makeTextRes(popManager.service, R.string.hit_is_running_lua, 1200).show();
			}
		}else{
			popManager.runningPanel=0;
			View panel = popManager.panels[popManager.runningPanel];
			TextView btn = (TextView)panel.findViewById(R.id.btn_start_txt);
			btn.setText(R.string.resume);
			ShellManager.getInstance(popManager.context).extractScripts();
			popManager.hideMain();
		}
	}

}
