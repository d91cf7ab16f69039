package com.cyririo.zyfish.db.model.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.cyririo.zyfish.domain.push.FishPushEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message tab's counts: each push counts in its own row until that list is marked read. */
@RunWith(RobolectricTestRunner.class)
public class FishPushModelMessagesTest {

    /**
     * Builds the push from JSON text. info repeats the push id, and created sets the order among
     * pushes.
     */
    private static FishPushModel store(String pushId, String type, String titleType, long created) {
        return FishPushModel.insertWithEntity(new FishPushEntity(JSON.parseObject("{\"push_id\":\"" + pushId
                + "\",\"type\":\"" + type + "\",\"title_type\":\"" + titleType
                + "\",\"push_info\":{\"info\":\"" + pushId + "\",\"created\":" + created + "}}")));
    }

    @Test
    public void eachPushCountsInItsRowUntilItsListIsRead() {
        // Nothing is stored yet, so there is no first comment push.
        assertNull(FishPushModel.getFirstNewCommentPushes());
        store("c1", "comment", "post_comment", 100);
        store("c2", "tool_comment", "tool_comment", 200);
        // The same push is stored a second time. The counts below show it is still counted once.
        store("c2", "tool_comment", "tool_comment", 200);
        store("g1", "group_join", "group_join", 300);
        store("f1", "user_follow", "user_follow", 400);

        // c1 and c2 make two harvest pushes. The second c2 adds nothing.
        assertEquals(2, FishPushModel.unreadAllHarvestPushesCount());
        // c2 (created 200) comes before c1 (created 100), so the newest comment is returned first.
        assertEquals("c2", FishPushModel.getFirstNewCommentPushes().push_id);
        assertEquals(1, FishPushModel.unreadGroupPushesCount());
        assertEquals(1, FishPushModel.unreadFollowPushesCount());
        assertEquals(1, FishPushModel.allToolsCommentPushes(12, 0).size());
        // Only one tool comment exists, so page 1 with a page size of 12 is empty.
        assertEquals(0, FishPushModel.allToolsCommentPushes(12, 1).size());

        // Only c2 is cleared from the harvest count. Group pushes keep their own unread count.
        FishPushModel.markAllToolsCommentPushesAsRead(RuntimeEnvironment.getApplication());
        assertEquals(1, FishPushModel.unreadAllHarvestPushesCount());
        assertEquals(1, FishPushModel.unreadGroupPushesCount());
        FishPushModel.markAllGroupPushesAsRead(RuntimeEnvironment.getApplication());
        assertEquals(0, FishPushModel.unreadGroupPushesCount());
        // Marking the pushes read keeps them listed and only zeroes the unread count.
        assertEquals(1, FishPushModel.allGroupPushes().size());
    }
}
