package com.cyririo.zyfish.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.cyririo.zyfish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitDialogTest {

    /**
     * Counts confirm presses across both prompts: 0 after cancel, 1 after confirm.
     */
    private int confirmed;

    /**
     * Button 3 dismisses and counts. Button 2 only dismisses.
     */
    private ZYDialogBuilder askToDelete(Activity activity) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(activity);
        dialogBuilder.withMessage("确定要删除吗？")
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        confirmed++;
                    }
                }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
        return dialogBuilder;
    }

    /** Deleting, leaving or logging out asks first: only 确定 goes on, 取消 just closes. */
    @Test
    public void confirmPromptRunsItsActionOnlyOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZYDialogBuilder dialog = askToDelete(activity);
        assertTrue(dialog.isShowing());
        // With buttons 2 and 3 set, button 1 stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.zy_dialog_button1).getVisibility());
        Button cancel = (Button) dialog.findViewById(R.id.zy_dialog_button2);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed);

        // A second prompt is shown after the first was cancelled; confirming it must run the
        // action exactly once.
        dialog = askToDelete(activity);
        Button confirm = (Button) dialog.findViewById(R.id.zy_dialog_button3);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed);
    }
}
