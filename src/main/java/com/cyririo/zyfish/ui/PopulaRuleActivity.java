package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.WebViewDetailError;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the ranking rules page in a WebView with a slide-from-top transition.
 */
public class PopulaRuleActivity extends CustomTitleBarActivity {
    WebView popularWebview;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, PopulaRuleActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popularule_activity);
        setHeaderTitle("榜单规则");
        setReturnVisible();
        initUI();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
            }
        });
    }

    private void initUI() {
        popularWebview = (WebView)findViewById(R.id.popular_webview);
        // The URL is loaded before JavaScript and the client are set. The later settings are still
        // applied, since loading is asynchronous.
        popularWebview.loadUrl("http://api.yuqu-rank.example/static/score_rule.html");
        popularWebview.getSettings().setJavaScriptEnabled(true);
        popularWebview.setWebViewClient(new WebViewDetailError());
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly so the slide-out animation below plays; the superclass handling
        // is skipped.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
