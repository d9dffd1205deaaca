/*
 * Closes the tab screen by forwarding the back button's click to the hosting activity's own back
 * handling.
 */
package org.syletia.home;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final TabFragment owner;

	BackClickListener(TabFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getActivity().onBackPressed();
	}
}
