/*
 * Runnable that opens MainActivity from the given splash activity, then finishes the splash so it
 * is removed from the back stack.
 */
package org.weltedex.shendiaoxialv;

import android.content.Intent;

import org.syletia.main.MainActivity;

class LaunchMainTask implements Runnable {
	final SplashActivity activity;

	LaunchMainTask(final SplashActivity splash) {
		activity = splash;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

}
