/*
 * Receives the outcome of launching another app from startDownjoyApp. Success is only logged; an
 * error posts gameFailedRunnable to the fragment's handler, so the dialog is built on that
 * handler's thread.
 */
package org.syletia.home;

import android.util.Log;

import org.weltedex.memory.MessageCallback;

class OtherAppCallback implements MessageCallback {

	final HomeFragment owner;

	OtherAppCallback(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onError(Object message) {
		// Casts the message to String, so the caller must deliver a String or null.
		onOtherAppError((String) message);
	}

	@Override
	public void onSuccess(Object message) {
		onOtherAppSuccess((String) message);
	}

	public void onOtherAppSuccess(String message) {
		Log.d("xltest", "startOtherApp,onSuccess");
	}

	// 启动游戏失败的处理
	public void onOtherAppError(String detail) {
		Log.d("xltest", "startOtherApp,onError=" + detail);
		owner.handler.post(owner.gameFailedRunnable);
	}
}
