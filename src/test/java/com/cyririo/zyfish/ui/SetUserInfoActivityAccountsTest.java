/*
 * Opens the profile field editor with a starting nick, types a new nick and saves. It then checks
 * either the result handed back to the caller or the refusal dialog. The assertions run right
 * after the save with no waiting, so both outcomes are decided on the screen itself.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyririo.zyfish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The nick editor of the profile: a nick of 2 to 8 characters goes back to the profile
 * screen, a shorter one is refused with the nick rule.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityAccountsTest {

    private static SetUserInfoActivity editNick(String nick) {
        // The extras are the ones the editor is opened with; the starting content is replaced by
        // the typed nick before saving.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUserInfoActivity.class)
                .putExtra("changeuserinfo", 16).putExtra("changeuserinfocontent", "老张");
        SetUserInfoActivity activity = Robolectric.buildActivity(SetUserInfoActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.nick_edittext)).setText(nick);
        // onSettingSave is called directly with the save button view.
        activity.onSettingSave(activity.findViewById(R.id.setting_save_btn));
        return activity;
    }

    @Test
    public void aNewNickGoesBackToTheProfile() {
        SetUserInfoActivity activity = editNick("大鱼王");
        assertTrue(activity.isFinishing());
        // Accepting sets RESULT_OK and returns the new nick under the same extra key it was opened
        // with.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("大鱼王", shadowOf(activity).getResultIntent().getStringExtra("changeuserinfocontent"));
    }

    @Test
    public void aOneCharacterNickIsRefused() {
        // A one-character nick is below the two-character lower bound.
        SetUserInfoActivity activity = editNick("王");
        // The screen stays open on refusal, and the dialog shows the nick_tips text.
        assertFalse(activity.isFinishing());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message);
        assertEquals(activity.getString(R.string.nick_tips), message.getText().toString());
    }
}
