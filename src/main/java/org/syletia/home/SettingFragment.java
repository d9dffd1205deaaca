package org.syletia.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.weltedex.AppUtils;
import org.weltedex.TimeoutOptions;
import org.weltedex.shendiaoxialv.R;

public class SettingFragment extends BaseFragment implements TimeoutOptions {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, null);
		setupSpinners(view);
		return view;
	}

	private void setupSpinners(View container) {
		int jiasu = AppUtils.getConfigInt(getActivity(), "jiasu", 0);
		int kpat = AppUtils.getConfigInt(getActivity(), "kpat", 0);
		Spinner spinner = (Spinner) container.findViewById(R.id.spinner_guaji);
		ArrayAdapter<CharSequence> guaji_adapter = ArrayAdapter.createFromResource(getActivity(), R.array.type_panel_show,
				R.layout.text_spinner);
		guaji_adapter.setDropDownViewResource(R.layout.text_spinner_dropdown);
		spinner.setAdapter(guaji_adapter);
		spinner.setSelection(kpat);
		spinner.setOnItemSelectedListener(new PanelSelectListener(this));

		spinner = (Spinner) container.findViewById(R.id.spinner_jiasu);
		ArrayAdapter<CharSequence> jiasu_adapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.type_auto_jiasu, R.layout.text_spinner);
		jiasu_adapter.setDropDownViewResource(R.layout.text_spinner_dropdown);
		spinner.setAdapter(jiasu_adapter);
		spinner.setSelection(jiasu);
		spinner.setOnItemSelectedListener(new SpeedSelectListener(this));

	}

}
