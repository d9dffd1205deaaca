/*
 * Battery broadcast receiver that stops the running script when the battery drops to 15 percent or
 * less. It acts only if the "gj_auto_stop" setting is on and MainService's PopManager reports a
 * running script.
 */
package org.syletia.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.weltedex.AppUtils;

class BatteryReceiver extends BroadcastReceiver {

	final MainService service;

	BatteryReceiver(MainService service){
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action, the setting being off, or no running script ends the call with no
		// change.
		if(!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())
				|| !AppUtils.getConfigBoolean(service, "gj_auto_stop", false)
				|| !service.popManager.isRunning()){
			return;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer form of level/scale <= 15%, avoiding division: level 15 of 100 gives 1500 <=
		// 1500 and stops; level 16 does not. A missing level reads as 0 and always stops.
		if(level * 100 <= scale * 15){
			service.popManager.stopLua();
		}
	}

}
