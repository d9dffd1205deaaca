package org.syletia.home;

import org.syletia.main.MainService;

class UpdateExitCallback implements org.pridavio.UpdateCallback {
	final CheckUpdateClickListener owner;

	UpdateExitCallback(CheckUpdateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(boolean forceUpdate, int status, org.pridavio.VersionInfo info) {
	}

	@Override
	public void onBegin() {
		owner.fragment.getActivity().finish();
		MainService.exitApp();
	}
}
