/*
 * Hides the home screen's overlay popup when its minimize button is clicked.
 */
package org.syletia.home;

import android.view.View;

class ClosePopupListener implements View.OnClickListener{

	final HomeFragment owner;
	ClosePopupListener(HomeFragment owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.popup.hide();
	}
}
