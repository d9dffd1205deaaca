/*
 * Feeds every touch on the carousel clicker into the fragment's gesture detector and returns its
 * answer, so gestureDetector must exist before touches arrive.
 */
package org.syletia.home;

import android.view.MotionEvent;
import android.view.View;

class TvTouchListener implements View.OnTouchListener{
	final HomeFragment owner;

	TvTouchListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return owner.gestureDetector.onTouchEvent(event);
	}
}
