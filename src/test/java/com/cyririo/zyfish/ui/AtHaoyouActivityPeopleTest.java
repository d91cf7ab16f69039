/*
 * Drives the @ picker end to end against the test server. Each test seeds users and a catch whose
 * @ list names a friend, logs in as the author, opens the picker the way a posting screen does,
 * and reads back the list returned through the activity result. openPicker builds a bare host
 * activity and captures the intent that AtHaoyouActivity.launchActivity starts for a result. It
 * then builds the picker from that intent and runs the main looper until a row carrying
 * rooked_layout exists. Confirming through the title bar's right button must finish the picker
 * with RESULT_OK and the chosen models under the "atJSONModel" extra.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.atuser.AtJSONModel;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The @ picker: it offers the anglers I @-ed before; the one I tick comes back to the posting
 * screen when I confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class AtHaoyouActivityPeopleTest extends ServerTestCase {

    @Before
    public void logOut() {
        // Clearing the login first keeps a user left over from another test from being the one the
        // picker loads for.
        LoginUserModel.loginOff();
    }

    @Test
    public void theTickedAnglerIsHandedBack() {
        String me = TestServer.createUser("13300000011", "我", "pw");
        String friend = TestServer.createUser("13300000012", "钓友甲", "pw");
        JSONArray ats = new JSONArray();
        ats.add(Json.obj("username", friend, "nick", "钓友甲"));
        // The stored catch is what puts the friend into my history of @-ed anglers; without it the
        // picker would have no row to tick.
        CatchHandlers.storeCatch(TestServer.store(), me, Json.obj("content", "一起去水库", "at_user_list", ats));
        TestLogin.logIn(me, "token-" + me);

        final AtHaoyouActivity picker = openPicker(new ArrayList<AtJSONModel>());
        ListView list = ((ZYFishListViewRefreshLayout) picker.findViewById(R.id.refresh_layout)).getZYFishListView();
        // Clicks every visible row that has a rooked_layout; with one seeded friend that is
        // exactly one tick, so the result must hold one model.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rooked_layout) != null) {
                list.getChildAt(i).findViewById(R.id.rooked_layout).performClick();
            }
        }
        // The result is read from the shadow below because the picker was built directly rather
        // than started by a real parent.
        picker.findViewById(R.id.ly_title_bar_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Unchecked cast: the extra comes back as a Serializable and is taken to be the list the
        // picker put there.
        List<AtJSONModel> chosen = (List<AtJSONModel>) shadowOf(picker).getResultIntent().getSerializableExtra("atJSONModel");
        assertEquals(1, chosen.size());
        assertEquals(friend, chosen.get(0).getUsername());
    }

    @Test
    public void anAnglerMentionedBeforeButNotRecentIsStillHandedBack() {
        String me = TestServer.createUser("13300000013", "我", "pw");
        String friend = TestServer.createUser("13300000014", "钓友乙", "pw");
        String earlier = TestServer.createUser("13300000015", "钓友丙", "pw");
        JSONArray ats = new JSONArray();
        ats.add(Json.obj("username", friend, "nick", "钓友乙"));
        CatchHandlers.storeCatch(TestServer.store(), me, Json.obj("content", "夜钓鲢鳙", "at_user_list", ats));
        TestLogin.logIn(me, "token-" + me);

        // This angler is passed in as already selected but is not in the server's history (only
        // the friend is), so the test shows a preselected entry survives without appearing as a
        // row.
        AtJSONModel mentioned = new AtJSONModel();
        mentioned.setUsername(earlier);
        mentioned.setNick("钓友丙");
        ArrayList<AtJSONModel> already = new ArrayList<AtJSONModel>();
        already.add(mentioned);
        final AtHaoyouActivity picker = openPicker(already);
        // No row is clicked, so the single returned model can only come from the list passed in.
        picker.findViewById(R.id.ly_title_bar_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<AtJSONModel> chosen = (List<AtJSONModel>) shadowOf(picker).getResultIntent().getSerializableExtra("atJSONModel");
        // One, not two: the friend who is listed but not ticked is left out of the result.
        assertEquals(1, chosen.size());
        assertEquals(earlier, chosen.get(0).getUsername());
    }

    /** Opens the picker from a posting screen, as the post screens do, and waits for a listed angler. */
    private static AtHaoyouActivity openPicker(ArrayList<AtJSONModel> already) {
        // A plain Activity plays the posting screen, so launchActivity has a caller to start the
        // picker from for a result.
        Activity posting = Robolectric.buildActivity(Activity.class).setup().get();
        AtHaoyouActivity.launchActivity(posting, already);
        // Takes the intent, extras included, that launchActivity started, so the picker receives
        // exactly what the post screens pass.
        Intent intent = shadowOf(posting).getNextStartedActivityForResult().intent;
        final AtHaoyouActivity picker = Robolectric.buildActivity(AtHaoyouActivity.class, intent).setup().get();
        final ListView list = ((ZYFishListViewRefreshLayout) picker.findViewById(R.id.refresh_layout)).getZYFishListView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Rows appear only after queued main-thread work runs, so each check advances the
                // looper by 50 ms before looking.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Only angler rows carry rooked_layout, so finding one means the list has
                    // loaded.
                    if (list.getChildAt(i).findViewById(R.id.rooked_layout) != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        return picker;
    }
}
