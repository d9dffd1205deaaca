package org.syletia.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import org.pridavio.SdkFacade;

class CheckUpdateClickListener implements View.OnClickListener {
	final MoreFragment fragment;

	CheckUpdateClickListener(MoreFragment moreFragment) {
		this.fragment = moreFragment;
	}

	@Override
	public void onClick(View v) {
		final String real_url = "http://toolsite.example/update/sdxl_fz.txt";
		ConnectivityManager connectivityManager = (ConnectivityManager) fragment.getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isConnected()) {
			Toast.makeText(fragment.getActivity(), "亲，网络不能用，请检查网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean requestEveryTime = true;
		SdkFacade.forceCheckUpdate(fragment.getActivity(), real_url, requestEveryTime, new UpdateExitCallback(this));
	}
}
