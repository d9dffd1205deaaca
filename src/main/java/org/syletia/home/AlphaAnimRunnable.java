/*
 * Posted as the fragment's carousel timer, it plays a fade-in animation on the TV picture and
 * passes the end of that animation to an AlphaAnimListener built around this runnable.
 */
package org.syletia.home;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import org.weltedex.shendiaoxialv.R;

class AlphaAnimRunnable implements Runnable {

	final HomeFragment owner;

	AlphaAnimRunnable(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Animation fade = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.oltool_alpha_in);
		// Looks up tvPic inside mainTv if the field is still unset, so the animation always has a
		// target view.
		if (owner.tvPic == null) {
			owner.tvPic = (ImageView) owner.mainTv.findViewById(R.id.tv_pic);
		}
		fade.setAnimationListener(new AlphaAnimListener(this));
		owner.tvPic.startAnimation(fade);
	}
}
