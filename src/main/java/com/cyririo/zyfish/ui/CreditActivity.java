package com.cyririo.zyfish.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Stack;

/**
 * The gold shop (兑吧 credit mall): a web page screen with its own bar, coloured by the extras
 * "navColor" and "titleColor", showing the extra "url". The mall page steers the screen through
 * its links: "dbnewopen" opens the link in a new mall screen, "dbback" closes this one,
 * "dbbackrefresh" closes it and reloads the one below, "dbbackroot" / "dbbackrootrefresh" go back
 * to the first mall screen (reloading it). Through the "duiba_app" script object the page asks the
 * app to log in, copy a code or refresh the user's gold; these go to creditsListener.
 */
public class CreditActivity extends Activity {

    /**
     * Every call comes on the main thread, posted through the web view.
     */
    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle);

        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String credits);
    }

    /**
     * Static and shared by all mall screens. While it is null, the page's requests are dropped.
     */
    public static CreditsListener creditsListener;

    /**
     * REQUEST_NEW_PAGE marks screens this one opened. The RESULT codes tell the screen below to
     * reload or to go on toward the first screen.
     */
    private static final int REQUEST_NEW_PAGE = 100;
    private static final int RESULT_REFRESH = 99;
    private static final int RESULT_ROOT = 98;
    private static final int RESULT_ROOT_REFRESH = 97;

    /** The open mall screens, first one at the bottom. */
    private static Stack<CreditActivity> activityStack;

    protected String url;
    protected String navColor;
    protected String titleColor;
    protected WebView mWebView;
    protected TextView mTitle;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        navColor = getIntent().getStringExtra("navColor");
        titleColor = getIntent().getStringExtra("titleColor");
        // Only a missing url is rejected; an empty one still loads.
        if (url == null) {
            throw new IllegalArgumentException("url can't be blank");
        }
        // The stack is created once and shared by every mall screen in the process.
        if (activityStack == null) {
            activityStack = new Stack<CreditActivity>();
        }
        activityStack.push(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildNavigationBar());
        mWebView = new WebView(this);
        // Height 0 with weight 1, so the web view fills what the 48dp bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new DuibaJavascriptInterface(), "duiba_app");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrlByDuiba(view, url);
            }
        });
        mWebView.loadUrl(url);
    }

    private View buildNavigationBar() {
        // 48dp in pixels. The back button's side padding is a quarter of it, 12dp.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // A missing or unparsable color falls back to a white bar with black text.
        bar.setBackgroundColor(parseColor(navColor, Color.WHITE));
        int textColor = parseColor(titleColor, Color.BLACK);

        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(textColor);
        back.setGravity(Gravity.CENTER);
        back.setPadding(height / 4, 0, height / 4, 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

        mTitle = new TextView(this);
        mTitle.setTextColor(textColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, height, 1));
        return bar;
    }

    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** Handles the mall's steering links; other http links load here, other schemes open outside. */
    protected boolean shouldOverrideUrlByDuiba(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Order matters: "dbbackrootrefresh" also contains "dbbackroot" and "dbback", and
        // "dbbackroot" contains "dbback", so each longer marker is tested first. Returning true
        // keeps WebView from loading the link itself.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.contains("dbnewopen")) {
                Intent intent = new Intent(this, CreditActivity.class);
                intent.putExtra("navColor", navColor);
                intent.putExtra("titleColor", titleColor);
                // The marker becomes "none" so the new screen loads the link instead of opening
                // yet another screen.
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, REQUEST_NEW_PAGE);
            } else if (url.contains("dbbackrefresh")) {
                // When this result arrives, the screen below reloads its page.
                setResult(RESULT_REFRESH, new Intent().putExtra("url", url.replace("dbbackrefresh", "none")));
                finishActivity(this);
            } else if (url.contains("dbbackrootrefresh")) {
                backToRoot(true);
            } else if (url.contains("dbbackroot")) {
                backToRoot(false);
            } else if (url.contains("dbback")) {
                finishActivity(this);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
        // Links with other schemes go to the system.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            // No app takes this link: the page stays as it is.
        }
        return true;
    }

    private void backToRoot(boolean refresh) {
        // Once only the first screen is left, it stays, and reloads if asked.
        if (activityStack.size() == 1) {
            if (refresh) {
                mWebView.reload();
            }
            return;
        }
        // Each screen that gets a root result finishes with the same result, until the first
        // screen is reached. With screens A, B and C, C's "dbbackrootrefresh" closes C, then B,
        // and A reloads.
        setResult(refresh ? RESULT_ROOT_REFRESH : RESULT_ROOT);
        finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from screens this one opened are handled.
        if (requestCode != REQUEST_NEW_PAGE) {
            return;
        }
        if (resultCode == RESULT_REFRESH) {
            mWebView.reload();
        } else if (resultCode == RESULT_ROOT || resultCode == RESULT_ROOT_REFRESH) {
            backToRoot(resultCode == RESULT_ROOT_REFRESH);
        }
    }

    protected void onBackClick() {
        // Back walks the page history first and only then closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    private void finishActivity(CreditActivity activity) {
        // The screen leaves the stack before it finishes, so the screen below sees the right size
        // when its result arrives.
        activityStack.remove(activity);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // Removing a screen that finishActivity already took out leaves the stack unchanged.
        if (activityStack != null) {
            activityStack.remove(this);
        }
        super.onDestroy();
    }

    /** The "duiba_app" object the mall page calls. */
    private class DuibaJavascriptInterface {

        @JavascriptInterface
        public void login() {
            // Script calls arrive on a background thread of the web view. Posting moves them to
            // the main thread, where the web view may be used.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLoginClick(mWebView, mWebView.getUrl());
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(mWebView, code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String credits) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(mWebView, credits);
                    }
                }
            });
        }
    }
}
