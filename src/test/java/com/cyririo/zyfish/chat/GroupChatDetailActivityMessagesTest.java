/*
 * Exercises GroupChatDetailActivity against the test server as a joiner, the owner and a member.
 * openAs creates a new group owned by owner, inviting the given users, and logs in as the chosen
 * user. It then opens the details screen and leaves the group's live store object in the group
 * field for the assertions. Details arrive asynchronously, so clickRow, tile and the waits poll
 * until rows, tiles or store changes appear before acting. Popup menus are reached through the
 * application's latest popup window.
 */
package com.cyririo.zyfish.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNameItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailShareItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailSignOutItem;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.widget.GroupMemberRelativeLayout;
import com.cyririo.zyfish.server.GroupHandlers;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.SetUserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;


/** Joining a gang from its details; the owner's administration; a member's report and quit. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatDetailActivityMessagesTest extends ServerTestCase {

    private String owner;
    private String member;
    /**
     * The group's live object in the server store; assertions read its members, name and
     * share_count after the screen's requests change it.
     */
    private JSONObject group;

    @Before
    public void setUp() {
        // Logs out before each test so the login in openAs is the only one.
        LoginUserModel.loginOff();
        owner = TestServer.createUser("13900006666", "帮主", "pw");
        member = TestServer.createUser("13900006667", "钓友", "pw");
    }

    private GroupChatDetailActivity openAs(String username, String... invitees) {
        JSONArray invited = new JSONArray();
        invited.addAll(Arrays.asList(invitees));
        synchronized (TestServer.store()) {
            // Created under the store's lock so the write cannot interleave with requests the
            // server is handling.
            group = GroupHandlers.createGroup(TestServer.store(), owner, "路亚帮", "周末去水库", "", false, invited);
        }
        TestLogin.logIn(username, "token-" + username);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatDetailActivity.class);
        intent.putExtra("groupId", group.getString("groupid"));
        return Robolectric.buildActivity(GroupChatDetailActivity.class, intent).setup().get();
    }

    private static void waitFor(TestServer.Condition condition) {
        TestServer.waitUntil(condition);
    }

    /** Clicks the first detail row of this type, waiting for the details to come. */
    private static void clickRow(final ListView list, final Class<?> type) {
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return row(list, type) >= 0;
            }
        });
        // The row is looked up again after the wait to get its current position.
        int position = row(list, type);
        // With a null view, performItemClick still dispatches the position and id to the list's
        // item click listener.
        list.performItemClick(null, position, position);
    }

    /**
     * Returns the first adapter index whose item is an instance of type, or -1 while none is
     * present, which clickRow treats as not loaded yet.
     */
    private static int row(ListView list, Class<?> type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.isInstance(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The shown member tile of this user, or the shown tile with this caption (邀请, 移除). */
    private static GroupMemberRelativeLayout tile(ListView list, String username) {
        // Runs main-looper tasks due within one second so rows are laid out before their children
        // are searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each list row holds up to four member tiles, and they are searched in this order.
        int[] ids = {R.id.members_one_layout, R.id.members_two_layout, R.id.members_three_layout, R.id.members_four_layout};
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) {
                View tile = list.getChildAt(i).findViewById(id);
                // A visible tile matches on either its member's username or its caption text,
                // which lets caption tiles such as 移除 be found too.
                if (tile instanceof GroupMemberRelativeLayout && tile.getVisibility() == View.VISIBLE
                        && (username.equals(((GroupMemberRelativeLayout) tile).getmGroupMembers().getUserName())
                        || username.equals(((TextView) tile.findViewById(R.id.member_nick)).getText().toString()))) {
                    return (GroupMemberRelativeLayout) tile;
                }
            }
        }
        // Fails at once instead of waiting, so callers must make sure the tiles are shown first,
        // as the three-member test does with Screens.waitFor.
        throw new AssertionError("no tile of " + username);
    }

    private static View popup() {
        // Returns the content of the most recently shown popup, so call it right after the click
        // that opens one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void joiningAnOpenGangOpensItsChat() {
        // With no invitees, member starts outside the group and must join through the screen.
        final GroupChatDetailActivity activity = openAs(member);
        final View join = activity.findViewById(R.id.group_detail_join_layout);
        // Clicking too early would hit a control that is not yet shown or clickable.
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return join.getVisibility() == View.VISIBLE && join.isClickable();
            }
        });
        join.performClick();
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // The contains check runs on the members' JSON text, so it is a substring match on the
        // username.
        assertTrue(group.getJSONArray("members").toJSONString().contains(member));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theOwnerRenamesKicksAndSharesTheGang() {
        // member is invited so that the owner has a tile to kick.
        GroupChatDetailActivity activity = openAs(owner, member);
        ListView list = (ListView) activity.findViewById(R.id.group_detail_listview);

        clickRow(list, GroupDetailNameItem.class);
        // The rename row starts SetUserInfoActivity for a result, which is handed back by hand
        // below because Robolectric does not return it.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        SetUserInfoActivity editor = Robolectric.buildActivity(SetUserInfoActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.nick_edittext)).setText("夜钓帮");
        editor.findViewById(R.id.setting_save_btn).performClick();
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Screens.waitFor(list, "夜钓帮");
        assertEquals("夜钓帮", group.getString("groupname"));

        // A long press on the member's tile shows its memberDelete button, which is clicked next.
        tile(list, member).performLongClick();
        tile(list, member).memberDelete.performClick();
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Read under the store's lock because the server changes this object while
                // handling the kick.
                synchronized (TestServer.store()) {
                    return !group.getJSONArray("members").toJSONString().contains(member);
                }
            }
        });

        clickRow(list, GroupDetailShareItem.class);
        ((GridView) popup().findViewById(R.id.promotion_grid_view)).performItemClick(null, 0, 0);
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return group.getIntValue("share_count") == 1;
            }
        });
    }

    @Test
    public void theOwnerOfThreeLongPressesTheRemoveTileOnItsOwnRow() {
        String third = TestServer.createUser("13900006668", "钓友乙", "pw");
        // Owner plus two invitees gives three member tiles.
        ListView list = (ListView) openAs(owner, member, third).findViewById(R.id.group_detail_listview);
        Screens.waitFor(list, "移除");
        // three members and the 邀请 tile fill the first row, so 移除 starts a row of its own
        tile(list, "移除").performLongClick();
        // A long press on the 移除 tile must still reveal delete buttons on member tiles of the row
        // above, such as third's.
        assertEquals(View.VISIBLE, tile(list, third).memberDelete.getVisibility());
        tile(list, third).memberDelete.performClick();
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    return !group.getJSONArray("members").toJSONString().contains(third);
                }
            }
        });
    }

    @Test
    public void aMemberReportsTheGangAndQuitsIt() {
        // member is both logged in and invited, so the screen opens for a current member who can
        // report and quit.
        final GroupChatDetailActivity activity = openAs(member, member);
        activity.findViewById(R.id.ly_title_bar_right).performClick();
        // The second popup item opens the report screen.
        popup().findViewById(R.id.popupwind_second_item).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        final CatcheReportActivity reporter = Robolectric.buildActivity(CatcheReportActivity.class, report).setup().get();
        ((EditText) reporter.findViewById(R.id.reportTextView)).setText("广告帮派");
        reporter.findViewById(R.id.ly_title_bar_right).performClick();
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return reporter.isFinishing();
            }
        });
        // Takes the first stored report, which relies on this report being the only one in the
        // reports table.
        JSONObject stored = (JSONObject) TestServer.store().table("reports").values().iterator().next();
        assertEquals(group.getString("groupid"), stored.getString("groupid"));
        assertEquals("group", stored.getString("inform_type"));

        clickRow((ListView) activity.findViewById(R.id.group_detail_listview), GroupDetailSignOutItem.class);
        // The first popup item confirms quitting, after which the screen is expected to finish.
        popup().findViewById(R.id.popupwind_first_item).performClick();
        waitFor(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        // Quitting must remove the member from the group's stored member list.
        assertFalse(group.getJSONArray("members").toJSONString().contains(member));
    }
}
