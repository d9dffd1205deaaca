/*
 * Last step of the launch animation: when the rocket's rise ends, it hides the rocket on the
 * fragment held by TvUpAnimListener and calls startDownjoyApp there.
 */
package org.syletia.home;

import android.view.View;
import android.view.animation.Animation;

class RocketUpAnimListener implements Animation.AnimationListener {
	final TvUpAnimListener owner;

	RocketUpAnimListener(TvUpAnimListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The rocket has left the screen: the game starts now.
		owner.owner.rocket.setVisibility(View.INVISIBLE);
		// The game is started only after the rocket has been hidden, so the rocket is already
		// invisible if startDownjoyApp fails.
		owner.owner.startDownjoyApp();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
