package org.syletia.main;

import android.view.View;
import android.widget.AdapterView;

import org.weltedex.AppUtils;

class KpatSelectedListener implements AdapterView.OnItemSelectedListener {

	final PopManager popManager;
	
	KpatSelectedListener(PopManager popManager){
		this.popManager = popManager;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		
		AppUtils.setConfigInt(popManager.service, "kpat",
				position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}


}
