package com.cyririo.zyfish.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: analytics session timing, and the two message dialogs the forms
 * use, one for a failure (it only closes) and one for a finished submission (it closes the
 * screen as well).
 */
public abstract class AbsBaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng needs onResume and onPause paired in every activity to time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** The layout of the screen's content, for screens that do not set it themselves; 0 for none. */
    protected int getContentViewResId() {
        // 0 means the subclass sets its own content view.
        return 0;
    }

    /** Sets up the title bar of a screen that names its layout through getContentViewResId. */
    protected void initTitlebar() {
    }

    /** A shaking message dialog whose button only closes it. */
    public void onShowDialog(String msg) {
        // The builder is bound to this activity, so the dialog is shown in this screen's window.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    /**
     * The server's answer to a submitted form; its button closes the dialog and the screen.
     */
    public void onShowDialog2(String msg) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the screen finishes, so it is not left on
                        // a closing window.
                        dialogBuilder.dismiss();
                        finish();
                    }
                }).show();
    }
}
