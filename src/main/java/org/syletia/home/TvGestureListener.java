/*
 * Turns gestures on the carousel picture into actions: a single tap opens the current picture's
 * page in a WebFragment, a fling steps the carousel, and the other callbacks only log.
 */
package org.syletia.home;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TvGestureListener implements GestureDetector.OnGestureListener{
	final HomeFragment owner;

	TvGestureListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("xltest", "onDown");
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("xltest", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("xltest", "onSingleTapUp");
		WebFragment web = new WebFragment();
		Bundle args = new Bundle();
		args.putString("type", "tv_show");
		// Takes the URL from tvUrls at the current tvIndex, so it matches the picture now shown.
		args.putString("url", HomeFragment.tvUrls[owner.tvIndex]);
		web.setArguments(args);
		owner.showFragment(web, true);
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	                        float distanceY) {
		Log.d("xltest", "onScroll");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("xltest", "onLongPress");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                       float velocityY) {
		Log.d("xltest", "onFling,velocityX=" + velocityX);
		if (owner.getTvCount() > 1) {
			// Removes the queued auto-switch first, because switchTo posts a fresh one; this keeps
			// a single timer pending.
			owner.handler.removeCallbacks(owner.autoSwitchRunnable);
			// A leftward fling has negative velocity and steps back by one; any other fling steps
			// forward.
			owner.switchTo(velocityX < 0 ? -1 : 1);
		}
		return false;
	}
}
