/*
 * When its animation ends, calls switchTo(1) on the object held as owner by the AlphaAnimRunnable
 * that owns this listener.
 */
package org.syletia.home;

import android.view.animation.Animation;

class AlphaAnimListener implements Animation.AnimationListener {
	final AlphaAnimRunnable owner;

	AlphaAnimListener(AlphaAnimRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.switchTo(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
