/*
 * Logs each string result it receives under the "xltest" tag and does nothing else with it.
 */
package org.syletia.main;

import android.util.Log;

import org.weltedex.memory.ResultCallback;

class CleanResultLogger implements ResultCallback<String> {
	
	final PopManager popManager;
	
	CleanResultLogger(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onResult(String result) {
		Log.d("xltest", "result="+result);
		
	}

}
