/*
 * Receives the root request result from ShellManager. On grant it launches the game; on denial it
 * posts the root-failed dialog. Both paths clear rootInProgress, so start_fuzhu works again.
 */
package org.syletia.home;

import android.util.Log;

import org.weltedex.memory.MessageCallback;

class RootCallback implements MessageCallback {

	final HomeFragment owner;

	RootCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(Object message) {
		onRootDenied((String) message);
	}

	@Override
	public void onSuccess(Object message) {
		onRootGranted((String) message);
	}

	public void onRootGranted(String message) {
		// Calls launchGame directly inside this callback, whereas the denial path goes through the
		// handler.
		owner.launchGame();
		owner.rootInProgress = false;
	}

	public void onRootDenied(String message) {
		Log.d("xltest", "获取root失败！");
		// 获取root失败的处理
		owner.handler.post(owner.rootFailedRunnable);
		owner.rootInProgress = false;
	}

}
