/*
 * Click listener that ignores every click; HomeFragment attaches it to the popup's miejiang
 * button.
 */
package org.syletia.home;

import android.view.View;

class NoopClickListener implements View.OnClickListener{

	final HomeFragment owner;
	NoopClickListener(HomeFragment owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View view) {
	}
}
