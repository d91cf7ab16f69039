/*
 * A WebView client that, when a page load fails, uses a javascript: URL to replace the page body
 * with a space-padded message asking the user to check the network.
 */
package com.cyririo.zyfish.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @package com.cyririo.zyfish.utils
 */
public class WebViewDetailError extends WebViewClient {
	/**
	 * 加载出错时，将页面内容替换为网络错误提示
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl("javascript:document.body.innerHTML=\"" +
				"      " + "请检查手机网络" + "         " + "\"");
	}



}
