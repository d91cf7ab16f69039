/*
 * Drives the main screen's message tab through an incoming chat. A user is created on the test
 * server, then logged in both to the app and to the chat SDK, and the main activity is opened with
 * an "action" extra of "message". A sender account with a score is saved locally before a received
 * text message carrying a "nickname" attribute is stored. The main looper is idled after each step
 * so the screen can react. The test then scans the message list for a row whose subtitle is the
 * message text, and checks the sender's stored nick and score.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.listviewitem.CommonMessageItem;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


/**
 * The message tab lists a chat as soon as a message from another angler arrives; the sender's stored
 * account gets the message's nickname and keeps its other columns.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentMessagesTest extends ServerTestCase {

    @Before
    public void setUp() {
        // Each test starts logged out, so the login below is the only one in effect.
        LoginUserModel.loginOff();
    }

    @Test
    public void anIncomingMessageShowsItsChatRow() {
        String username = TestServer.createUser("13900002222", "渔友甲", "pw");
        String token = "token-" + username;
        TestLogin.logIn(username, token);
        // The chat login's callbacks are left empty; the test never waits on them.
        EMChatManager.getInstance().login(username, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
        intent.putExtra("action", "message");
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        // Runs the activity's queued startup work before the sender and the message exist.
        ShadowLooper.idleMainLooper();
        AccountModel sender = new AccountModel();
        sender.username = "zy20002";
        // A score other than the default is saved so the last assertion can show that applying the
        // nickname keeps the other columns (120 stays 120).
        sender.score = 120;
        sender.save();

        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("zy20002");
        message.setReceipt(username);
        message.addBody(new TextMessageBody("今晚去夜钓吗"));
        message.setAttribute("nickname", "老张");
        EMChatManager.getInstance().saveMessage(message);
        // Runs the main-looper work queued by saving the message, so the list and the sender's
        // account are updated before they are read.
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) activity.findViewById(R.id.message_listview);
        boolean shown = false;
        // Rows may be of other item types, so each row is type-checked before its subtitle is
        // compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CommonMessageItem && "今晚去夜钓吗".equals(((CommonMessageItem) item).subTitle)) {
                shown = true;
            }
        }
        assertTrue(shown);
        assertEquals("老张", AccountModel.accountWithUsername("zy20002").nick);
        assertEquals(120, AccountModel.accountWithUsername("zy20002").score);
    }
}
