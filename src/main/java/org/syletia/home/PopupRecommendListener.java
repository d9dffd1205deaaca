/*
 * Click handler that builds a WebFragment whose "type" argument is "recommend" and hands it to
 * HomeFragment.showFragment, so every click opens a new fragment instance.
 */
package org.syletia.home;

import android.os.Bundle;
import android.view.View;

class PopupRecommendListener implements View.OnClickListener{

	final HomeFragment owner;
	PopupRecommendListener(HomeFragment owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		// Opens the same "recommend" page that HomeFragment.onClick opens for tv_pic_clicker.
		WebFragment recommend=new WebFragment();
		Bundle argsRecommend=new Bundle();
		argsRecommend.putString("type", "recommend");
		recommend.setArguments(argsRecommend);
		owner.showFragment(recommend, true);
	}
}
