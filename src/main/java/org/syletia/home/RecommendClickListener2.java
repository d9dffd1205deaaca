package org.syletia.home;

import android.os.Bundle;
import android.view.View;

class RecommendClickListener2 implements View.OnClickListener{

	final HomeFragment owner;
	RecommendClickListener2(HomeFragment owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View arg0) {
		// Opens the same "recommend" page that HomeFragment.onClick opens for tv_pic_clicker.
		WebFragment recommend=new WebFragment();
		Bundle argsRecommend=new Bundle();
		argsRecommend.putString("type", "recommend");
		recommend.setArguments(argsRecommend);
		owner.showFragment(recommend, true);
	}
}
