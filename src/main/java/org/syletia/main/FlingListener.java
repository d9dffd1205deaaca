package org.syletia.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final PopManager popManager;
	
	FlingListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// a mostly downward fling on the drag handle opens the main panel
		if(velocityY>50.0F && velocityY/2.0F>=Math.abs(velocityX)){
			popManager.pause();
			return true;
		}else{
			return super.onFling(e1, e2, velocityX, velocityY);
		}

	}

}
