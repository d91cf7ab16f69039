package com.cyririo.zyfish.ui;

/**
 * The answer to a report of a web page sent from WebViewReportActivity (see ReportAnswerCallback).
 */
public class WebViewReportCallback extends ReportAnswerCallback {

    /**
     * Kept as the concrete type because dissMisssDialog belongs to WebViewReportActivity.
     */
    private final WebViewReportActivity activity;

    public WebViewReportCallback(WebViewReportActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void dismissDialog() {
        activity.dissMisssDialog();
    }
}
