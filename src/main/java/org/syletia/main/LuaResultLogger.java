package org.syletia.main;

import android.util.Log;

import org.weltedex.memory.ResultCallback;

class LuaResultLogger implements ResultCallback<String> {
	
	final PopManager popManager;
	
	LuaResultLogger(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onResult(String result) {
		Log.d("xltest", "result="+result);
		
	}

}
