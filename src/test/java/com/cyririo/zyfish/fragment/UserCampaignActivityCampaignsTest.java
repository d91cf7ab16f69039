/*
 * Stores two campaigns under the store's lock: one posted by the angler, and one posted by another
 * user that the angler wants. It then opens the angler's campaign screen and waits until both
 * titles appear somewhere in its window's view tree. campaign_wants is keyed by campaign id and
 * maps each wanting user to a value. find walks the tree depth-first and returns the first
 * TextView whose whole text equals the given string.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.server.CampaignHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A user's campaigns: the ones the user posted and the ones the user wants (a tall screen shows both rows). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class UserCampaignActivityCampaignsTest extends ServerTestCase {

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void aUsersPostedAndWantedCampaignsAreListed() {
        String angler = TestServer.createUser("13600000003", "老李", "pw");
        String other = TestServer.createUser("13600000004", "老周", "pw");
        synchronized (TestServer.store()) {
            CampaignHandlers.store(TestServer.store(), angler, Json.obj("title", "水库路亚", "people_count", 5));
            JSONObject wanted = CampaignHandlers.store(TestServer.store(), other, Json.obj("title", "海岛矶钓", "people_count", 5));
            // Marks the angler as wanting the other user's campaign; the key is that campaign's
            // id.
            TestServer.store().table("campaign_wants").put(wanted.getString("_id"), Json.obj(angler, 1L));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCampaignActivity.class).putExtra("userName", angler);
        // visible() shows the activity's window, so its views are attached and laid out.
        final UserCampaignActivity activity = Robolectric.buildActivity(UserCampaignActivity.class, intent).setup().visible().get();
        // Lets the delayed posted work run, including the list's first refresh.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return find(activity.getWindow().getDecorView(), "水库路亚") != null;
            }
        });
        // Checked only once, after the wait; by the time the posted campaign shows, the wanted one
        // is expected to be there too.
        assertNotNull(find(activity.getWindow().getDecorView(), "海岛矶钓"));
    }

    static View find(View view, String text) {
        // Compares the whole text, so a TextView that merely contains the title does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
