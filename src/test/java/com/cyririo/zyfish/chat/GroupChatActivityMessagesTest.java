/*
 * Sends a text from GroupChatActivity and checks both the list row and the stored conversation.
 * The chat manager is first logged in as zy30001 with empty callbacks. The screen then opens for a
 * ChatEntity naming zy30002 with chat_type 1. After the send click the main looper is drained so
 * posted list updates run before the adapter is read.
 */
package com.cyririo.zyfish.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ChatEntity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A message sent from the chat screen is shown there and stored in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityMessagesTest {

    @Test
    public void aSentMessageIsShown() {
        // The callbacks ignore the outcome; only the assertions below show whether sending worked.
        EMChatManager.getInstance().login("zy30001", "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUsername("zy30002");
        chatEntity.setUserNick("老李");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class);
        intent.putExtra("chat_entity", chatEntity);
        intent.putExtra("chat_type", 1);
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.chat_input_et)).setText("明早六点水库见");
        activity.findViewById(R.id.chat_send_btn).performClick();
        // Runs the tasks the send posted to the main thread, so the list count can include the new
        // message.
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) activity.findViewById(R.id.chat_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built directly from the adapter, so the text can be checked without the
        // list having laid out its children.
        TextView text = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.chat_item_text_tv);
        assertEquals("明早六点水库见", text.getText().toString());
        // The conversation is looked up by the peer's username, zy30002, not the logged-in user's.
        EMConversation conversation = EMChatManager.getInstance().getConversation("zy30002");
        assertEquals("明早六点水库见", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }
}
