package com.cyririo.zyfish.ui;

/**
 * The answer to a report of a user sent from FishMenReportActivity (see ReportAnswerCallback).
 */
public class FishMenReportCallback extends ReportAnswerCallback {

    private final FishMenReportActivity activity;

    public FishMenReportCallback(FishMenReportActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void dismissDialog() {
        // The progress dialog belongs to the sending screen, so it is closed through that screen.
        activity.dissMisssDialog();
    }
}
