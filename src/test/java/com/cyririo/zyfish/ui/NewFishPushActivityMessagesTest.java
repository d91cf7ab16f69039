/*
 * Stores pushes directly through FishPushModel and opens the message screens to check how they are
 * listed. A comment push must appear once, and tapping it must open HarvestDetailFragmentActivity
 * and drop the unread count to zero. A stored official recommendation must fill the list and hide
 * the empty notice.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.push.FishPushEntity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.OfficialPushActivity;
import com.cyririo.zyfish.mvp.view.fragment.ZYOfficialBaseFragment;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A comment on my catch is listed under new comments; a tap opens the catch and reads the comment; official recommendations are listed. */
@RunWith(RobolectricTestRunner.class)
public class NewFishPushActivityMessagesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void aCommentPushOpensItsCatch() {
        // A single comment push on a post is stored from JSON, which leaves exactly one unread
        // harvest push.
        FishPushModel.insertWithEntity(new FishPushEntity(JSON.parseObject("{\"push_id\":\"p7\",\"type\":\"comment\","
                + "\"object_type\":\"post\",\"title_type\":\"post_comment\",\"post_info\":{\"post_id\":\"42\"},"
                + "\"push_info\":{\"info\":\"小王评论了你的渔获\",\"created\":1700000000000},\"from_user\":{\"username\":\"wang\",\"nick\":\"小王\"}}")));
        assertEquals(1, FishPushModel.unreadAllHarvestPushesCount());

        NewFishPushActivity activity = Robolectric.buildActivity(NewFishPushActivity.class).setup().get();
        // The list sits in the first fragment the activity adds, not in the activity's own layout.
        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pushList);
        assertEquals(1, list.getAdapter().getCount());
        // A click at position 0 with no view opens the only row.
        list.performItemClick(null, 0, 0);

        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HarvestDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the push marks it read, so the unread count drops from 1 to 0.
        assertEquals(0, FishPushModel.unreadAllHarvestPushesCount());
    }

    @Test
    public void storedOfficialRecommendationsShowWithoutTheEmptyNotice() {
        // This official-recommendation push holds one recommendation, with a title and a
        // redirect_url.
        FishPushModel.insertWithEntity(new FishPushEntity(JSON.parseObject("{\"push_id\":\"p8\",\"title_type\":\"offical_recommend\","
                + "\"push_info\":{\"created\":1700000000000,\"recommend\":[{\"title\":\"春季钓鲫\",\"redirect_url\":\"http://127.0.0.1/1\"}]}}")));

        // visible() attaches the window, so the fragment in contentFrame has views and its adapter
        // is filled before the assertions.
        OfficialPushActivity activity = Robolectric.buildActivity(OfficialPushActivity.class).setup().visible().get();
        ZYOfficialBaseFragment official = (ZYOfficialBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // With one stored push holding one recommendation, the adapter must hold three items, and
        // emptyView must be GONE.
        assertEquals(3, official.mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView().getAdapter().getItemCount());
        assertEquals(View.GONE, official.emptyView.getVisibility());
    }
}
