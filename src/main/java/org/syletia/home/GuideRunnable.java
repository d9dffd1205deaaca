/*
 * Places the first-run guide overlay next to the start_fuzhu button once that button reports a
 * screen position.
 */
package org.syletia.home;

import android.util.Log;
import android.view.View;

import org.weltedex.AppUtils;
import org.weltedex.shendiaoxialv.R;
import org.syletia.floatwindow.FloatingToast;

class GuideRunnable implements Runnable {

	final HomeFragment owner;

	GuideRunnable(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int[] loc = new int[2];
		View target = owner.getView().findViewById(R.id.start_fuzhu);
		target.getLocationOnScreen(loc);
		// The retry posts the fragment's guideRunnable field, which is this same instance, so
		// polling repeats every 500 ms until the button reports a non-zero location.
		if (loc[0] == 0 && loc[1] == 0) {
			// 还没布局完成，稍后再试
			owner.handler.postDelayed(owner.guideRunnable, 500);
		} else {
			int w = target.getWidth();
			int h = target.getHeight();
			Log.d("xltest", "width=" + w + ",height=" + h);

			// The overlay is offset from the button by half its width and half its height, minus
			// 15 dp. For example, a button at (100, 600) sized 200 by 80, with 15 dp equal to 30
			// px, gives x 170 and y 530.
			FloatingToast ft = FloatingToast.showLayout(owner.getActivity(),
					R.layout.yindao_start,
					loc[0] + w / 2 - AppUtils.dpToPx(owner.getActivity(), 15.0F),
					loc[1] - h / 2 - AppUtils.dpToPx(owner.getActivity(), 15.0F),
					-1);
			View v = ft.getView();

			v.setOnClickListener(new GuideClickListener(this, ft));

			ft.showTimed();
		}
	}
}
