/*
 * Stores two catches for a seller, one with gear listing fields and one plain post. It then opens
 * that seller's gear screen, checks that only the gear's title is listed, and checks that tapping
 * the gear opens its web page. The list is the activity's first fragment, and its adapter is read
 * directly. gearTitles drives the main looper and polls until the first page has arrived. titles
 * collects the titles of rows that hold a catch entity.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The gear I sell is listed in my gear (我的宝贝), and a row opens the gear's page. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentFragmentMarketTest extends ServerTestCase {

    private String seller;

    @Before
    public void logInAsSeller() {
        LoginUserModel.loginOff();
        seller = TestServer.createUser("13700005555", "卖轮人", "secret");
        String token = "token-" + seller + "-" + System.nanoTime();
        // Both catches are stored under the store's lock, because the server's handlers use the
        // same store.
        synchronized (TestServer.store()) {
            CatchHandlers.storeCatch(TestServer.store(), seller, Json.obj("yuhuo_type", 1, "tag_tool", 1, "tool_type", "20",
                    "title", "纺车轮 2000型", "desc", "八成新", "price", "150", "gps_info", Json.obj("lat", 31.23, "lon", 121.47)));
            // A post with only content and position and none of the gear fields; it must not
            // appear in the gear list.
            CatchHandlers.storeCatch(TestServer.store(), seller, Json.obj("content", "今天钓到三条鲫鱼",
                    "gps_info", Json.obj("lat", 31.23, "lon", 121.47)));
        }
        TestLogin.logIn(seller, token);
    }

    @Test
    public void myGearListsWhatISellAndOpensItsPage() {
        FragmentActivity mine = Robolectric.buildActivity(UserEquipmentActivity.class,
                new Intent().putExtra("userName", seller)).setup().get();
        CatchesBaseFragment list = (CatchesBaseFragment) mine.getSupportFragmentManager().getFragments().get(0);
        // A list of exactly one title shows that the plain post was left out.
        assertEquals(Collections.singletonList("纺车轮 2000型"), gearTitles(list));

        // Clicks every catch row; with one gear row, this opens only that row's page.
        for (int i = 0; i < list.mNewestBaseAdapter.getCount(); i++) {
            if (list.mNewestBaseAdapter.getItem(i) instanceof CatchesListViewItem) {
                list.onItemClick(null, null, i, 0);
            }
        }
        Intent page = shadowOf(mine).getNextStartedActivity();
        assertEquals(PromotionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The gear page is a web page whose address carries the gear's id.
        assertTrue(page.getStringExtra("com.ziya.fish.requestURL").contains("/gear/detail?id="));
    }

    /** The titles of the gear rows, once the list's first page has arrived. */
    private static List<String> gearTitles(final CatchesBaseFragment list) {
        // Runs the main looper for one second so the fragment can start its first load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return !titles(list).isEmpty();
            }
        });
        return titles(list);
    }

    private static List<String> titles(CatchesBaseFragment list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.mNewestBaseAdapter.getCount(); i++) {
            Object row = list.mNewestBaseAdapter.getItem(i);
            // Rows without an entity are skipped, so they are not counted as loaded data.
            if (row instanceof CatchesListViewItem && ((CatchesListViewItem) row).getCatchesEntity() != null) {
                titles.add(((CatchesListViewItem) row).getCatchesEntity().getTitle());
            }
        }
        return titles;
    }
}
