/*
 * Robolectric tests of TestActivity. The first checks that the activity's own layout becomes the
 * only child of the content frame and that the title header stays visible. The second drives the
 * activity's two message dialogs and checks which of them finishes the activity.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitTestActivityTest {

    @Test
    public void testActivityShowsItsLayoutUnderTheTitleBar() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The content frame must hold exactly one child, the activity's inflated layout. A second
        // child, or a root that is not a LinearLayout, fails the two checks below.
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.cube_mints_content_frame_content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cube_mints_content_frame_title_header).getVisibility());
    }

    /** A form shows the server's answer to a submission; its button closes the form. */
    @Test
    public void answerDialogClosesTheScreenWhileErrorDialogOnlyClosesItself() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

        activity.onShowDialog("上传失败");
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("上传失败", ((TextView) error.findViewById(R.id.zy_dialog_message)).getText().toString());
        // The error dialog uses the single-button form, so its paired-button layout must be gone.
        assertEquals(View.GONE, error.findViewById(R.id.zy_dialog_pair_layout).getVisibility());
        error.findViewById(R.id.zy_dialog_button1).performClick();
        // Work the click posted to the main looper runs here, before the test checks that the
        // dialog has closed.
        ShadowLooper.idleMainLooper();
        assertFalse(error.isShowing());
        assertFalse(activity.isFinishing());

        activity.onShowDialog2("提交成功");
        Dialog answer = ShadowDialog.getLatestDialog();
        assertTrue(answer.isShowing());
        assertEquals("提交成功", ((TextView) answer.findViewById(R.id.zy_dialog_message)).getText().toString());
        answer.findViewById(R.id.zy_dialog_button1).performClick();
        // No looper idle comes before this check, so the click must request finish synchronously.
        assertTrue(activity.isFinishing());
    }
}
