/*
 * Ends the first-run guide on tap: it dismisses the guide overlay and stores yindao_st as false,
 * so onCreateView no longer schedules the guide.
 */
package org.syletia.home;

import android.view.View;

import org.weltedex.AppUtils;
import org.syletia.floatwindow.FloatingToast;

class GuideClickListener implements View.OnClickListener {

	final GuideRunnable guideRunner;
	private final FloatingToast overlay;

	GuideClickListener(GuideRunnable guideRunner, FloatingToast ft) {
		this.guideRunner = guideRunner;
		overlay = ft;
	}

	@Override
	public void onClick(View v) {
		overlay.dismiss();
		AppUtils.setConfigBoolean(guideRunner.owner.getActivity(),
				"yindao_st", false);

	}

}
