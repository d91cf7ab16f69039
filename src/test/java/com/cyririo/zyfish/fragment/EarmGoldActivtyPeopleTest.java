/*
 * Opens the earn-gold screen for a user with 30 credits and waits for the task list to load. It
 * checks the balance row, then taps the new_post task, which must start a CreditActivity carrying
 * that task's app URL. The credits are set directly in the server store before login.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldTaskItem;
import com.cyririo.zyfish.fragment.listviewitem.EarmGoldTipsItem;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.CreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Earn gold: the screen shows my gold and the gold tasks; a task opens its page. */
@RunWith(RobolectricTestRunner.class)
public class EarmGoldActivtyPeopleTest extends ServerTestCase {

    @Test
    public void theTasksAreListedAndATaskOpensItsPage() {
        String me = TestServer.createUser("13000000021", "攒元宝", "pw");
        // The balance row is built from this value, so 30 shows as 我的元宝：30.
        AccountHandlers.findUser(TestServer.store(), me).put("credits", 30);
        TestLogin.logIn(me, "token-" + me);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EarmGoldActivty.class).putExtra("userName", me);
        final EarmGoldActivty gold = Robolectric.buildActivity(EarmGoldActivty.class, intent).setup().get();
        final ListView list = (ListView) gold.findViewById(R.id.earm_gold_listview);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // More than two rows means the server's tasks have joined the rows shown before
                // the load.
                return list.getAdapter().getCount() > 2;
            }
        });
        // Row 1 must be the balance row, or the cast fails.
        assertEquals("我的元宝：30", ((EarmGoldTipsItem) list.getAdapter().getItem(1)).getTitle());
        int post = -1;
        // The loop has no break, so the last new_post row wins; if there is none, post stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof EarmGoldTaskItem && "new_post".equals(((EarmGoldTaskItem) row).getGoldTaskJSONModle().getType())) {
                post = i;
            }
        }
        list.performItemClick(null, post, post);
        Intent page = shadowOf(gold).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), page.getComponent().getClassName());
        // The task's page is chosen by the url extra, which must equal this exact address.
        assertEquals("ziya://exec/?action=create&type=harvest", page.getStringExtra("url"));
    }
}
