/*
 * Hides HomeFragment's right bracket view once its animation ends; HomeTest expects it invisible
 * after the launch sequence has run.
 */
package org.syletia.home;

import android.view.View;
import android.view.animation.Animation;

class BracketRightAnimListener implements Animation.AnimationListener {
	final HomeFragment owner;

	BracketRightAnimListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.bracketRight.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
