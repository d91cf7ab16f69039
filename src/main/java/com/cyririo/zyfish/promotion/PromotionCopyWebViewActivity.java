package com.cyririo.zyfish.promotion;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The web page screen for the video channels (links to "/video/channels" and
 * Consts.SERVER_VIDEO_URL): a second activity class of its own, so that such a page opens over a
 * PromotionWebViewActivity page rather than in its place; it shows a page just as that screen does.
 */
public class PromotionCopyWebViewActivity extends PromotionWebViewActivity {

	/** The extra PromotionWebViewActivity reads its address from. */
	private static final String EXTRA_REQUEST_URL_KEY = "com.ziya.fish.requestURL";

	public static void launchActivity(Context context, String url) {
		Intent it = new Intent(context, PromotionCopyWebViewActivity.class);
		try {
			URL url1 = new URL(url);
			// A page without a query gets ?isfromziyaapp=1; one with ?id=5 gets &isfromziyaapp=1.
			if (TextUtils.isEmpty(url1.getQuery())) {
				url = url + "?isfromziyaapp" + "=1";
			} else {
				url = url + "&isfromziyaapp" + "=1";
			}
		} catch (MalformedURLException e) {
			// An address that cannot be parsed is passed on unchanged, without the marker.
			e.printStackTrace();
		}
		it.putExtra(EXTRA_REQUEST_URL_KEY, url);
		context.startActivity(it);
	}
}
