/*
 * Receives the result of the memory clean started in launchGame and only writes it to the debug
 * log under the TYPE_BACKGROUND label.
 */
package org.syletia.home;

import android.util.Log;

import org.weltedex.memory.ResultCallback;

class BackgroundLogCallback implements ResultCallback<String> {

	final HomeFragment owner;

	BackgroundLogCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(String detail) {
		Log.d("xltest", "TYPE_BACKGROUND=" + detail);
	}
}
