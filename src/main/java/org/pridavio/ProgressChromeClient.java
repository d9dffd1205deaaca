/*
 * Passes the WebView's load progress, from 0 to 100, to the layout's progress bar;
 * BrowserViewClient controls the bar's visibility separately.
 */
package org.pridavio;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final BrowserLayout layout;

	ProgressChromeClient(BrowserLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		layout.progressBar.setProgress(newProgress);
	}

}
