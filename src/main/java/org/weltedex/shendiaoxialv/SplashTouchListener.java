/*
 * On each touch, calls the splash activity's waitFor with 3000 and returns false, so the touch is
 * not consumed.
 */
package org.weltedex.shendiaoxialv;

import android.view.MotionEvent;
import android.view.View;

class SplashTouchListener implements View.OnTouchListener {

	final SplashActivity activity;

	SplashTouchListener(final SplashActivity splash) {
		activity = splash;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		activity.waitFor(3000);
		return false;
	}
}
