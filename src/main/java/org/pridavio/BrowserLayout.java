/*
 * Builds a full-screen WebView with a horizontal progress bar pinned over its top edge inside one
 * FrameLayout. The constructor adds the WebView first and the bar second, and in a FrameLayout
 * later children draw above earlier ones. Both helper clients get this layout and reach into its
 * progressBar field: BrowserViewClient shows and hides the bar as pages start and finish, and
 * ProgressChromeClient feeds it the load progress.
 */
package org.pridavio;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class BrowserLayout extends FrameLayout {
	private WebView webView;
	/**
	 * Package-private so the two WebView clients can change it directly; createProgressBar assigns
	 * it during construction, so it is set once the constructor returns.
	 */
	ProgressBar progressBar;

	protected static BrowserLayout create(Context context) {
		return new BrowserLayout(context);
	}

	public BrowserLayout(Context context) {
		super(context);
		addView(createWebView(context));
		addView(createProgressBar(context));
	}

	private ProgressBar createProgressBar(Context context) {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(View.GONE);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);
		progressBar.setLayoutParams(lp);
		return progressBar;
	}

	public WebView getWebView() {
		return webView;
	}

	private WebView createWebView(Context context) {
		webView = new WebView(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		webView.setWebViewClient(new BrowserViewClient(this, context));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
		setting.setAppCacheEnabled(true);
		return webView;
	}

}
