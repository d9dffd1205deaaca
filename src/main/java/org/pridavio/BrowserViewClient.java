/*
 * Keeps link navigation inside the WebView, except for APK links, and shows the layout's progress
 * bar from page start until page finish.
 */
package org.pridavio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.pridavio.util.SystemUtil;

class BrowserViewClient extends WebViewClient {
	final BrowserLayout layout;
	private final Context context;

	BrowserViewClient(BrowserLayout layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		SdkFacade.log(url);
		if (url.toLowerCase().contains(".apk")) {
			context.startActivity(SystemUtil.createViewIntent(url));
			return true;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		layout.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		layout.progressBar.setVisibility(View.VISIBLE);
	}
}
