/*
 * Chains the launch animation: when the TV's upward animation ends, it hides the TV and starts the
 * rocket's upward animation with a RocketUpAnimListener attached.
 */
package org.syletia.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.weltedex.shendiaoxialv.R;

class TvUpAnimListener implements Animation.AnimationListener {
	final HomeFragment owner;

	TvUpAnimListener(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hides mainTv so it stays gone after the animation; onResume and GameFailedRunnable make
		// it visible again.
		owner.mainTv.setVisibility(View.INVISIBLE);
		Animation rup = AnimationUtils.loadAnimation(owner.getActivity(),
				R.anim.oltool_rocket_up);
		rup.setAnimationListener(new RocketUpAnimListener(this));
		owner.rocket.startAnimation(rup);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
