package com.cyririo.zyfish.server;

import static com.cyririo.zyfish.testsupport.ServerCalls.tokenOf;
import static com.cyririo.zyfish.testsupport.ServerCalls.open;
import static com.cyririo.zyfish.testsupport.ServerCalls.call;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.testsupport.ServerCalls;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The follow rules the people screens rest on: the follow state each side sees (chat needs 2,
 * mutual), the counts and the fans list.
 */
public class PeopleHandlersPeopleTest {

    @BeforeClass
    public static void startServer() {
        ServerCalls.start();
    }

    @Test
    public void followingBackMakesItMutualAndUnfollowLeavesTheOtherSide() throws Exception {
        String aName = TestServer.createUser("13900000001", "甲", "pw");
        String bName = TestServer.createUser("13900000002", "乙", "pw");
        String a = tokenOf(aName);
        String b = tokenOf(bName);

        JSONObject followed = call("POST", "/sendCatchesAttention", a, "{\"following\":\"" + bName + "\"}");
        assertEquals(1, followed.getIntValue("follow"));
        // as the screens read it: following is the user followed, followed the follower
        assertEquals(bName, followed.getString("following"));
        assertEquals(aName, followed.getString("followed"));
        assertEquals(2, call("POST", "/sendCatchesAttention", b, "{\"following\":\"" + aName + "\"}").getIntValue("follow"));
        JSONArray fans = call("GET", "/getFishMen_attention?username=" + bName + "&flag=85", b, null).getJSONArray("entities");
        assertEquals(aName, fans.getJSONObject(0).getString("username"));
        assertEquals(2, fans.getJSONObject(0).getIntValue("follow"));

        assertEquals(3, call("DELETE", "/DeleteCatchesAttention?userName=" + bName, a, null).getIntValue("follow"));
        assertEquals(0, AccountHandlers.findUser(TestServer.store(), aName).getIntValue("following_num"));
        assertEquals(1, AccountHandlers.findUser(TestServer.store(), aName).getIntValue("followed_num"));
    }

    @Test
    public void followingYourselfOrNobodyIsRefused() throws Exception {
        String name = TestServer.createUser("13900000003", "丙", "pw");
        String token = tokenOf(name);
        assertEquals(400, open("POST", "/sendCatchesAttention", token, "{\"following\":\"" + name + "\"}").getResponseCode());
        assertEquals(400, open("POST", "/sendCatchesAttention", token, "{\"following\":\"nobody\"}").getResponseCode());
    }
}
