package com.cyririo.zyfish.server;

import static com.cyririo.zyfish.testsupport.ServerCalls.tokenOf;
import static com.cyririo.zyfish.testsupport.ServerCalls.open;
import static com.cyririo.zyfish.testsupport.ServerCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.testsupport.ServerCalls;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The campaign rules the screens rest on: trip-days filter, nearby order, hot order, the detail
 * page of the stored fields, author-only delete.
 */
public class CampaignHandlersCampaignsTest {

    @BeforeClass
    public static void startServer() {
        ServerCalls.start();
    }

    private static String post(String token, String title, int days, double lon, double lat) throws Exception {
        JSONArray coordinates = new JSONArray();
        coordinates.add(lon);
        coordinates.add(lat);
        JSONObject body = Json.obj("title", title, "day_count", days, "people_count", 6, "begin_date", 1000L, "end_date", 2000L,
                "begin_point", Json.obj("province", "浙江省", "location", Json.obj("type", "Point", "coordinates", coordinates)));
        return call("POST", "/activity_post", token, body.toJSONString()).getJSONArray("entities").getJSONObject(0).getString("_id");
    }

    @Test
    public void daysThreeMeansThreeAndMoreAndNearbyListsTheNearestFirst() throws Exception {
        String token = tokenOf(TestServer.createUser("13900000001", "船长", "pw"));
        post(token, "一日游", 1, 120.15, 30.26);
        post(token, "三日游", 3, 121.50, 31.20);
        post(token, "五日游", 5, 120.30, 30.30);

        assertEquals("[五日游, 三日游]", titles(call("GET", "/activity_area?code=0&days=3&flag=1", token, null)));
        assertEquals("[一日游]", titles(call("GET", "/activity_area?code=0&days=1&flag=1", token, null)));
        assertEquals("[一日游, 五日游, 三日游]",
                titles(call("GET", "/activity_area?code=0&days=0&area_type=4&flag=1&longitude=120.14&latitude=30.25", token, null)));
    }

    @Test
    public void wantsMakeACampaignHotAndOnlyItsAuthorDeletesIt() throws Exception {
        String author = tokenOf(TestServer.createUser("13900000002", "领队", "pw"));
        String angler = tokenOf(TestServer.createUser("13900000003", "钓友", "pw"));
        post(author, "冷门", 2, 120.1, 30.2);
        String hot = post(author, "热门", 2, 120.1, 30.2);
        call("POST", "/activity_want", angler, "{\"post_id\":\"" + hot + "\"}");

        JSONArray entities = call("GET", "/activity_area?code=0&sort=2&flag=1", angler, null).getJSONArray("entities");
        assertEquals("热门", entities.getJSONObject(0).getString("title"));
        assertTrue(entities.getJSONObject(0).getBooleanValue("want"));

        String page = new Scanner(open("GET", "/activity/detail?id=" + hot, angler, null).getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<h1>热门</h1>") && page.contains("<dt>想去</dt><dd>1</dd>"));

        assertEquals(400, open("DELETE", "/activity_delete?postId=" + hot, angler, null).getResponseCode());
        call("DELETE", "/activity_delete?postId=" + hot, author, null);
        assertEquals(404, open("GET", "/activity/detail?id=" + hot, angler, null).getResponseCode());
    }

    private static String titles(JSONObject answer) {
        JSONArray entities = answer.getJSONArray("entities");
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < entities.size(); i++) {
            String title = entities.getJSONObject(i).getString("title");
            if (title.endsWith("游")) {
                text.append(text.length() > 1 ? ", " : "").append(title);
            }
        }
        return text.append("]").toString();
    }
}
