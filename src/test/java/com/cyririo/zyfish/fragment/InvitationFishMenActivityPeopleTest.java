package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The invite picker (gang invitations): it lists my fans; a fan already in the gang cannot be
 * picked, the one I tick comes back to the gang screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationFishMenActivityPeopleTest extends ServerTestCase {

    @Test
    public void onlyFansOutsideTheGangArePicked() {
        String me = TestServer.createUser("13500000011", "帮主", "pw");
        String member = TestServer.createUser("13500000012", "老帮众", "pw");
        String fan = TestServer.createUser("13500000013", "新钓友", "pw");
        // Both the member and the fan follow me, so both are listed among my fans.
        TestServer.store().table("follows").put(member, Json.obj(me, 1L));
        TestServer.store().table("follows").put(fan, Json.obj(me, 2L));
        TestLogin.logIn(me, "token-" + me);

        // The member is handed to the picker as already in the gang.
        AccountModel inGang = new AccountModel();
        inGang.username = member;
        List<AccountModel> members = new ArrayList<AccountModel>();
        members.add(inGang);
        Activity gang = Robolectric.buildActivity(Activity.class).setup().get();
        InvitationFishMenActivity.launchActivity(gang, members, "g1", 7);
        // The picker is only recorded as started for a result, so it is built by hand from that
        // intent.
        Intent intent = shadowOf(gang).getNextStartedActivityForResult().intent;
        final InvitationFishMenActivity picker = Robolectric.buildActivity(InvitationFishMenActivity.class, intent).setup().get();
        final ListView list = ((ZYFishListViewRefreshLayout) picker.findViewById(R.id.fragment_container)
                .findViewById(R.id.refresh_layout)).getZYFishListView();
        // Each check moves the main looper on by 50 ms so the load can finish. The wait lasts
        // until the child at index 1 has a rooked_layout.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.rooked_layout) != null;
            }
        });
        // Children without a rooked_layout are not fan rows and are skipped. The member's row must
        // refuse clicks, and every other row is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.rooked_layout);
            if (row == null) {
                continue;
            }
            String nick = ((TextView) list.getChildAt(i).findViewById(R.id.fishmen_nick)).getText().toString();
            if ("老帮众".equals(nick)) {
                assertFalse(row.isClickable());
            } else {
                row.performClick();
            }
        }
        // The title bar's right button confirms the choice and sets the result.
        picker.findViewById(R.id.ly_title_bar_right).performClick();

        Collection<String> chosen = (Collection<String>) shadowOf(picker).getResultIntent().getSerializableExtra("userNames");
        // Only the fan comes back: the member was never ticked.
        assertEquals(Collections.singletonList(fan), new ArrayList<String>(chosen));
    }
}
