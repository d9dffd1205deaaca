package org.syletia.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.pridavio.BrowserLayout;
import org.pridavio.SdkFacade;
import org.syletia.main.MainActivity;
import org.weltedex.shendiaoxialv.R;

public class WebFragment extends BaseFragment implements BackHandler {
	BrowserLayout webHolder;
	boolean skipWebBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web, null);
		TextView back = (TextView) view.findViewById(R.id.btn_back);
		back.setOnClickListener(new BackButtonListener(this));
		FrameLayout webContainer = (FrameLayout) view.findViewById(R.id.IndexLayout);
		webHolder = SdkFacade.createView(getActivity());
		webContainer.addView(webHolder);
		Bundle bundle = getArguments();
		String type = bundle.getString("type");
		String url = "http://toolsite.example";
		int back_txt = R.string.sb_index;
		if (type.equals("index")) {
			url = "http://toolsite.example";
			back_txt = R.string.sb_index;
		} else if (type.equals("recommend")) {
			url = "http://toolsite.example/myapps/";
			back_txt = R.string.sb_recommend;
		} else if (type.equals("tv_show")) {
			url = bundle.getString("url");
			if (url != null) {
				back_txt = R.string.sb_bs;
			} else {
				url = "http://toolsite.example";
				back_txt = R.string.sb_index;
			}
		} else {
			url = "http://toolsite.example";
			back_txt = R.string.sb_index;
		}
		back.setText(back_txt);
		webHolder.getWebView().loadUrl(url);
		((MainActivity) getActivity()).setBackHandler(this);
		skipWebBack = false;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		webHolder = null;
		((MainActivity) getActivity()).setBackHandler(null);
		super.onDestroyView();
	}

	@Override
	public boolean handleBack() {
		boolean handled = false;
		if (!skipWebBack) {
			WebView view = webHolder.getWebView();
			if (view.canGoBack()) {
				view.goBack();
				handled = true;
			}
		}
		return handled;
	}
}
