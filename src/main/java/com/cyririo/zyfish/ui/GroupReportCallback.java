package com.cyririo.zyfish.ui;

/**
 * The answer to a report of a group sent from GroupReportActivity (see ReportAnswerCallback).
 */
public class GroupReportCallback extends ReportAnswerCallback {

    private final GroupReportActivity activity;

    public GroupReportCallback(GroupReportActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void dismissDialog() {
        // The progress dialog belongs to the sending screen, so it is closed through that screen.
        activity.dissMisssDialog();
    }
}
