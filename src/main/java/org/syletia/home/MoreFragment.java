package org.syletia.home;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.weltedex.shendiaoxialv.R;

public class MoreFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);
		setupViews(view);
		return view;
	}

	private void setupViews(View container) {
		PackageManager pm = getActivity().getPackageManager();

		TextView title = (TextView) container.findViewById(R.id.title_version);
		String version_str = "1.0.0";
		try {
			PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
			version_str = getString(R.string.version) + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		title.setText(version_str);

		container.findViewById(R.id.btn_support).setOnClickListener(new SupportClickListener(this));
		container.findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));
		container.findViewById(R.id.btn_index).setOnClickListener(new IndexClickListener(this));
		container.findViewById(R.id.btn_checkupdate).setOnClickListener(new CheckUpdateClickListener(this));
		container.findViewById(R.id.try_more).setOnClickListener(new RecommendClickListener(this));
	}

}
