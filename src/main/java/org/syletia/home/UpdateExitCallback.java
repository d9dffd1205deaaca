package org.syletia.home;

import org.syletia.main.MainService;

class UpdateExitCallback implements org.pridavio.UpdateCallback {
	final CheckUpdateClickListener owner;

	UpdateExitCallback(CheckUpdateClickListener moreFragmentCheckUpdateClickListener) {
		this.owner = moreFragmentCheckUpdateClickListener;
	}

	@Override
	public void onResult(boolean mustupdate, int netType, org.pridavio.VersionInfo info) {
	}

	@Override
	public void onBegin() {
		owner.fragment.getActivity().finish();
		MainService.exitApp();
	}
}
