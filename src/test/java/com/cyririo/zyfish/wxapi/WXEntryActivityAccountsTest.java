package com.cyririo.zyfish.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat opens WXEntryActivity (through the share SDK stand-in) to show a message the app shared:
 * the screen shows the message's text and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityAccountsTest {

    @Test
    public void aMessageFromWeChatIsShownAndTheScreenCloses() {
        Intent intent = new Intent();
        intent.putExtra("_wxapi_command_type", 4);
        intent.putExtra("_wxappextendobject_extInfo", "来看看我钓的鱼");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The text sent in extInfo must reach the toast unchanged.
        assertEquals("来看看我钓的鱼", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
