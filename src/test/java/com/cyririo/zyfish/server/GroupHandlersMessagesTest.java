package com.cyririo.zyfish.server;

import static com.cyririo.zyfish.testsupport.ServerCalls.tokenOf;
import static com.cyririo.zyfish.testsupport.ServerCalls.status;
import static com.cyririo.zyfish.testsupport.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.testsupport.ServerCalls;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

/** The group rules the gang screens rest on: owner rights, approval of joins, leaving. */
public class GroupHandlersMessagesTest {

    @BeforeClass
    public static void startServer() {
        ServerCalls.start();
    }

    @Test
    public void aJoinToAnApprovedGroupWaitsForTheOwner() throws Exception {
        String owner = tokenOf(TestServer.createUser("13800000001", "帮主", "pw"));
        String angler = tokenOf(TestServer.createUser("13800000002", "钓友", "pw"));
        String groupId = call("POST", "/create_groups", owner, "{\"groupname\":\"黑坑帮\",\"approval\":true}")
                .getJSONArray("entities").getJSONObject(0).getString("groupid");

        JSONObject afterJoin = call("GET", "/group_join?groupId=" + groupId, angler, null).getJSONArray("entities").getJSONObject(0);
        assertFalse(afterJoin.getBooleanValue("joined"));
        assertTrue(afterJoin.getBooleanValue("apply"));

        String pushId = (String) TestServer.store().table("group_requests").keySet().iterator().next();
        assertEquals(400, status("POST", "/accept_group", angler, "{\"push_id\":\"" + pushId + "\",\"agree\":true}"));
        call("POST", "/accept_group", owner, "{\"push_id\":\"" + pushId + "\",\"agree\":true}");
        JSONObject detail = call("GET", "/group_Detail?groupId=" + groupId, angler, null).getJSONArray("entities").getJSONObject(0);
        assertTrue(detail.getBooleanValue("joined"));
        assertEquals(2, detail.getIntValue("memberCount"));
    }

    @Test
    public void onlyTheOwnerEditsOrKicksAndTheOwnerCannotJustQuit() throws Exception {
        String ownerName = TestServer.createUser("13800000003", "帮主二", "pw");
        String owner = tokenOf(ownerName);
        String memberName = TestServer.createUser("13800000004", "成员", "pw");
        String member = tokenOf(memberName);
        String groupId = call("POST", "/create_groups", owner, "{\"groupname\":\"路亚帮\",\"approval\":false}")
                .getJSONArray("entities").getJSONObject(0).getString("groupid");
        call("GET", "/group_join?groupId=" + groupId, member, null);

        assertEquals(400, status("POST", "/group_Detail?groupId=" + groupId, member, "{\"name\":\"改名\"}"));
        assertEquals(400, status("DELETE", "/group_number_quit?groupId=" + groupId + "&username=" + ownerName, member, null));
        assertEquals(400, status("DELETE", "/group_quit?groupId=" + groupId, owner, null));

        call("PUT", "/group_Detail?groupId=" + groupId, owner, "{\"owner\":\"" + memberName + "\",\"exit\":true}");
        JSONObject belong = call("GET", "/belongToUser_groups?username=" + memberName, member, null).getJSONArray("entities").getJSONObject(0);
        JSONArray owned = belong.getJSONArray("owned");
        assertEquals(1, owned.size());
        assertEquals(1, owned.getJSONObject(0).getIntValue("memberCount"));
    }
}
