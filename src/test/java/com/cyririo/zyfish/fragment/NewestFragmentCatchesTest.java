/*
 * Exercises the harvest tab of the main screen against the test server, which is started once for
 * the class. Before each test, queued answers are dropped and the store is cleared. Three users
 * are then created, and two catches are stored, each with three photos and a public spot; the
 * reader is logged in and the main activity is built. Each test switches the harvest view pager to
 * a page, waits for a text to appear, acts on a card, and checks the started intent, the server
 * store or the shown texts. After each test, AppRequests.drain lets answers still under way
 * arrive, so later requests to the same URLs are not held up.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.ui.PhotoPreviewActivity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.event.LookCountEvent;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.mvp.view.activity.DiaodianMapActivity;
import com.cyririo.zyfish.mvp.view.activity.HarvestDetailFragmentActivity;
import com.cyririo.zyfish.mvp.view.fragment.ControllerHarvestFragment;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.server.Store;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The harvest tab's feeds list the catches the server holds, and a card opens its detail, its photos and its spot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewestFragmentCatchesTest {

    /**
     * The angler whose catch the tests act on; that catch's id is kept in postId.
     */
    private String author;
    /**
     * The logged-in user who browses the feeds; the followed-feed test makes this user follow
     * author.
     */
    private String reader;
    private String postId;
    private MainFragmentActivity main;
    private ControllerHarvestFragment harvest;

    /**
     * The server runs for the whole class; each test clears its store instead of restarting it.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Runs after every test so requests still under way get their answers delivered on the main
     * thread.
     */
    @After
    public void answersArrive() {
        AppRequests.drain();
    }

    @Before
    public void catchesOnTheServer() {
        // Answers left from an earlier test are dropped before the store is cleared, so they
        // cannot reach this test's screens.
        TestServer.dropPendingAnswers();
        TestServer.store().clear();
        author = TestServer.createUser("13800004001", "钓鱼老王", "secret");
        reader = TestServer.createUser("13900004001", "路人甲", "secret");
        String other = TestServer.createUser("13700004001", "路人乙", "secret");
        // A catch by a third user gives the filtered feeds something they must leave out: the
        // video and followed tests check that "别人的鲫鱼" is absent.
        storeCatch(other, "别人的鲫鱼");
        postId = storeCatch(author, "今天钓到一条大青鱼");
        // The reader, not the author, is logged in, so the author's catch is seen as another
        // angler's card (the view-count test looks for a CatchesNewOtherItem).
        Screens.logIn(reader);
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // The harvest fragment is found on the tab bar by the tab's label string; each test
        // switches its mViewPager.
        harvest = (ControllerHarvestFragment) tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_harvest));
        // The feeds start their first refresh a moment after they open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The newest page shows the server's banner and lists the catches; a card's comment button opens the catch's detail. */
    @Test
    public void theNewestFeedListsCatchesAndOpensTheDetail() {
        // Page 1 of the harvest pager holds NewestFragment; the followed-feed test uses page 2 for
        // NewestAttetionFragment.
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "今天钓到一条大青鱼");
        // isShown needs the banner pager and all its parents to be visible.
        assertTrue(page(NewestFragment.class).findViewById(R.id.cycleViewPager).isShown());

        // findViewById returns the first comment button in the page's view tree; the assertions
        // expect it to belong to the author's catch.
        page(NewestFragment.class).findViewById(R.id.catche_comment_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HarvestDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(postId, next.getStringExtra("harvest_detail_post_id"));
    }

    /** Each row of the newest page opens the catch whose card it is part of, and a row of no catch (the header, the banner, a gap) opens none. */
    @Test
    public void eachTappedRowOpensItsOwnCatch() {
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "别人的鲫鱼");
        ListView list = (ListView) page(NewestFragment.class).findViewById(R.id.zy_fish_listView);
        // Every position is clicked, including rows that are not catch cards; performItemClick
        // with a null view still reaches the list's item click listener.
        for (int position = 0; position < list.getCount(); position++) {
            Object row = list.getItemAtPosition(position);
            // Rows that are not CatchesListViewItem must open nothing, so their expected id is
            // null.
            CatchesEntity shown = row instanceof CatchesListViewItem ? ((CatchesListViewItem) row).getCatchesEntity() : null;
            // getNextStartedActivity takes the intent off the shadow's queue, so each check sees
            // only what this row's click started, or null.
            list.performItemClick(null, position, position);
            Intent next = shadowOf(main).getNextStartedActivity();
            // The position goes into the message so a failure names the row, e.g. "row 0".
            assertEquals("row " + position, shown == null ? null : shown.getId(), next == null ? null : next.getStringExtra("harvest_detail_post_id"));
        }
    }

    /** From a card: the main screen's share window shares the catch to WeChat and counts the share. */
    @Test
    public void aCardSharesThroughTheMainScreensShareWindow() {
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "今天钓到一条大青鱼");
        // The share button opens a popup window; the latest popup's grid lists the share
        // platforms.
        page(NewestFragment.class).findViewById(R.id.catche_share_iv).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.promotion_grid_view);
        // Only the item whose platform is WEIXIN_FRIEND is clicked; if none matches, nothing is
        // shared and the wait below is not met.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((NBSharePlatform) grid.getAdapter().getItem(i)).getSharePlatform().equals(NBSharePlatform.WEIXIN_FRIEND)) {
                grid.performItemClick(null, i, i);
            }
        }
        // The share is counted on the server, so the test polls the store until the author's catch
        // has a share_count of 1.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return TestServer.store().table("catches").getJSONObject(postId).getIntValue("share_count") == 1;
            }
        });
    }

    /** A view count sent back for a shown card updates the card's count and leaves its likes as they were. */
    @Test
    public void aViewCountForACardLeavesItsLikes() {
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "今天钓到一条大青鱼");
        LookCountEvent looked = new LookCountEvent();
        looked.setPostId(postId);
        looked.setLookCount(57);
        // The event is posted straight on the default EventBus with postId and a count of 57, as
        // if sent back from another screen.
        EventBus.getDefault().post(looked);
        // The card must read "57 次查看" right after the post, without idling the looper.
        assertTrue(Screens.texts(page(NewestFragment.class)).contains("57 次查看"));
        ListView list = (ListView) page(NewestFragment.class).findViewById(R.id.zy_fish_listView);
        CatchesEntity card = null;
        // Searches every row for the CatchesNewOtherItem whose entity id is postId.
        for (int position = 0; position < list.getCount(); position++) {
            Object row = list.getItemAtPosition(position);
            if (row instanceof CatchesNewOtherItem && postId.equals(((CatchesNewOtherItem) row).getCatchesEntity().getId())) {
                card = ((CatchesNewOtherItem) row).getCatchesEntity();
            }
        }
        // The stored catch had no likes, so the like count must stay 0 while the display count
        // becomes 57.
        assertEquals(0, card.getLikeCount());
        assertEquals(57, card.getDisplayCount());
    }

    /** A card's second photo opens the full-screen preview there, and save keeps it. */
    @Test
    public void aCardsSecondPhotoOpensThePreviewThereAndSaves() {
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "今天钓到一条大青鱼");
        // The second of the three photos (catches_n) is tapped, so the preview must open on it and
        // show "2/3".
        page(NewestFragment.class).findViewById(R.id.catche_image_two).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The preview activity is built from the intent the card started.
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, next).setup().get();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_percent_app)).getText().toString());
        preview.findViewById(R.id.save_btn).performClick();
        // Polls until the latest toast reads "保存成功" before the file is checked.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The saved file lands in the public Pictures folder, under a folder named after the app,
        // and keeps the photo's name catches_n.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                main.getString(R.string.app_name) + "/catches_n.png").isFile());
    }

    /** From a card: a public spot opens on the spot map at its position. */
    @Test
    public void aCardsSpotOpensTheMapAtTheSpot() {
        harvest.mViewPager.setCurrentItem(1);
        Screens.waitFor(page(NewestFragment.class), "今天钓到一条大青鱼");
        // The card's spot button opens the spot map; the spot comes from the fishing_location
        // stored by storeCatch.
        page(NewestFragment.class).findViewById(R.id.catche_gk_iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        AMap map = ((MapView) Robolectric.buildActivity(DiaodianMapActivity.class, next).setup().get()
                .findViewById(R.id.diaodian_map_view)).getMap();
        // Stored as GeoJSON [lon, lat] = [118.78, 32.04], the point must reach the map as
        // LatLng(32.04, 118.78), both as the camera target and as the first marker.
        assertEquals(new LatLng(32.04, 118.78), map.getCameraPosition().target);
        assertEquals(new LatLng(32.04, 118.78), map.getMapScreenMarkers().get(0).getPosition());
    }

    /** The "视频" chip narrows the newest page to video catches. */
    @Test
    public void theVideoChipListsVideoCatchesOnly() {
        // The store is written under its lock, as in storeCatch.
        synchronized (TestServer.store()) {
            JSONArray cover = new JSONArray();
            // The video catch has a cover image as its only page and a video entry, so it has a
            // picture and a video.
            cover.add(Json.obj("image_url", "http://127.0.0.1/fishpost/cover.jpg", "width", 640, "height", 360));
            CatchHandlers.storeCatch(TestServer.store(), author, Json.obj("content", "夜钓视频", "page", cover,
                    "video", Json.obj("video_url", "http://127.0.0.1/sight/a.mp4", "width", 640, "height", 360)));
        }
        harvest.mViewPager.setCurrentItem(1);
        final View newest = page(NewestFragment.class);
        // Polls until a shown chip labelled "视频" exists, since the chips appear only once the page
        // has loaded.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return chip(newest, "视频") != null;
            }
        });
        chip(newest, "视频").performClick();
        // The filter must show the video catch and drop "别人的鲫鱼", which has no video.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return Screens.texts(newest).contains("夜钓视频") && !Screens.texts(newest).contains("别人的鲫鱼");
            }
        });
    }

    /** The followed page lists only the catches of the anglers the user follows. */
    @Test
    public void theFollowedFeedListsFollowedAnglersOnly() {
        synchronized (TestServer.store()) {
            // Makes reader follow author: the follows table maps a follower to an object of
            // followed usernames and times.
            TestServer.store().table("follows").put(reader, Json.obj(author, System.currentTimeMillis()));
        }
        harvest.mViewPager.setCurrentItem(2);
        Screens.waitFor(page(NewestAttetionFragment.class), "今天钓到一条大青鱼");
        // An indexOf of -1 means no text on the followed page is the other user's catch.
        assertEquals(-1, Screens.texts(page(NewestAttetionFragment.class)).indexOf("别人的鲫鱼"));
    }

    /** The view of the harvest tab's page of this type. */
    private View page(Class<?> type) {
        // Searches all fragments of the activity's support fragment manager and returns the view
        // of the first one of the given type; that view is null until the fragment has created it.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test at once rather than returning null when no fragment of the type exists.
        throw new AssertionError("no " + type.getSimpleName() + " on the harvest tab");
    }

    /** The shown filter chip with this label. */
    private static View chip(View view, String label) {
        // A match must be a ZYHarvestHorzeSingleLayout that is shown and holds the label among its
        // texts; otherwise children are searched depth first.
        if (view instanceof ZYHarvestHorzeSingleLayout && view.isShown() && Screens.texts(view).contains(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = chip(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in this subtree matches, which is what the video test's wait
        // polls on.
        return null;
    }

    private static String storeCatch(String username, String content) {
        Store store = TestServer.store();
        synchronized (store) {
            // Three photos the server serves, and a public spot at lat 32.04, lon 118.78.
            JSONArray page = new JSONArray();
            // catches_n is the second of the three photos, the one the preview test opens and
            // saves.
            for (String name : new String[] {"catches_a", "catches_n", "explore"}) {
                // The server's base address comes from the zyfish.server system property.
                page.add(Json.obj("image_url", System.getProperty("zyfish.server") + "/static/shell/" + name + ".png", "width", 640, "height", 480));
            }
            // The spot is a GeoJSON Point, so its coordinates are given in [lon, lat] order.
            String id = CatchHandlers.storeCatch(store, username, Json.obj("content", content, "page", page, "catch_details", Json.obj("display_type", 1,
                    "fishing_location", Json.obj("type", "Point", "coordinates", JSONArray.parseArray("[118.78, 32.04]"))))).getString("_id");
            // The store is saved before the new catch's _id is returned.
            store.save();
            return id;
        }
    }
}
