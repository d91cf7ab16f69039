/*
 * Drives the post screen end to end against the test server. The class starts the server once
 * before its tests, stops it after them, and drains the app's outstanding requests after each
 * test. The first test reaches the post screen from the main screen's menu, then attaches a friend
 * through the @ picker, a place through the map result and goods through the product picker. It
 * posts, fetches the newest feed through NewHarvestListViewModel, and checks the feed entry, the
 * stored catch and the uploaded image file. The second test resolves three goods, closes two cards
 * and checks that only the remaining link is stored. Child screens are built from the intents the
 * parent started, and their results are handed back by hand with receiveResult.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewHarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** A photo catch posted from the "+" menu's post screen, with an @ friend, a place and goods, heads the newest feed. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDiaryActivityPhotoTest {

    /**
     * Set by the feed callback in the first test; the wait there ends once it is non-null.
     */
    private CatchesEntityResponse feed;

    @BeforeClass
    public static void startServer() {
        // The class is not a ServerTestCase, so it manages the server's lifecycle here.
        TestServer.start();
    }

    @After
    public void answersArrive() {
        // Lets answers to requests still in flight arrive before the next test starts.
        AppRequests.drain();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void aPostedCatchHeadsTheNewestFeed() throws Exception {
        // Clears answers queued by earlier tests, so they do not reach this test's screens.
        TestServer.dropPendingAnswers();
        String username = TestServer.createUser("13600002222", "钓鱼老李", "secret");
        String friend = TestServer.createUser("13600003333", "钓友阿强", "secret");
        synchronized (TestServer.store()) {
            // Makes username follow friend, with the time as the value, so the @ picker has an
            // angler to offer.
            TestServer.store().table("follows").put(username, Json.obj(friend, System.currentTimeMillis()));
        }
        Screens.logIn(username);

        // The harvest tab's "+" menu opens the post screen ...
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Runs posted main-thread work, so the tab bar's fragments exist before one is queried.
        ShadowLooper.idleMainLooper();
        // The harvest fragment is found by its tag, which is the harvest tab's label.
        Fragment harvest = ((MainNavigateTabBar) main.findViewById(R.id.navigateTabBar))
                .queryByTagWithFragment(main.getString(R.string.tab_bar_text_harvest));
        harvest.getView().findViewById(R.id.release_linearlayout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xyh_layout).performClick();
        // Only checks which screen the menu starts; the screen used below is launched separately
        // with a photo.
        assertEquals(ReleaseDiaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // ... and the photo picker hands it the chosen photo.
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(aPhoto());
        // Launches the post screen as the photo picker would, with one photo and the done action.
        ReleaseDiaryActivity.launchActivity(main, Collections.singletonList(photo), "photoPickerActionDone", "current_catche", null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final ReleaseDiaryActivity activity = Robolectric.buildActivity(ReleaseDiaryActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.release_content)).setText("水库早口，两条大鲫鱼");
        // The @ picker offers the angler I follow; the map hands back a place (its own test: LocationMapActivityExploreTest) ...
        activity.findViewById(R.id.at_ib_layout).performClick();
        // The @ button starts the picker for a result; the same intent builds the picker and later
        // pairs its result with the request.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        AtHaoyouActivity friends = Robolectric.buildActivity(AtHaoyouActivity.class, asked).setup().get();
        final ListView rows = ((ZYFishListViewRefreshLayout) friends.findViewById(R.id.refresh_layout)).getZYFishListView();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Runs 50 ms of main-thread work on each check, so the list can lay out its rows.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return friendRow(rows) != null;
            }
        });
        friendRow(rows).performClick();
        friends.findViewById(R.id.ly_title_bar_right).performClick();
        // Hands the picker's own result code and intent back to the post screen.
        shadowOf(activity).receiveResult(asked, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        ((View) activity.findViewById(R.id.gps_info_tv).getParent()).performClick();
        // The map screen is started by clicking the place text's parent, and its result is given
        // directly as an address with coordinates.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "崂山水库").putExtra("latitude", 36.19).putExtra("longitude", 120.52));
        // ... and the product picker resolves a shop link into goods.
        pickGoods(activity, "碳素台钓竿");
        activity.findViewById(R.id.relase_catche_send).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        // Requests the newest feed with the callbacks below; an error fails the test by throwing
        // AssertionError from onErrorResponse.
        new NewHarvestListViewModel(RuntimeEnvironment.getApplication()).tanSuoTypeHarvestList(true, 120.3, 36.1, "",
                new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse response) {
                        feed = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        throw new AssertionError(error);
                    }
                });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return feed != null;
            }
        });
        // The new catch must come first in the feed.
        assertTrue(feed.getEntities().size() > 0);
        assertEquals("水库早口，两条大鲫鱼", feed.getEntities().get(0).getContent());
        assertEquals(username, feed.getEntities().get(0).getActor().getUsername());
        // The stored catch is looked up by the id of the first feed entry.
        JSONObject posted = TestServer.store().table("catches").getJSONObject(feed.getEntities().get(0).getId());
        assertEquals(friend, posted.getJSONArray("at_user_list").getJSONObject(0).getString("username"));
        assertEquals("崂山水库", posted.getJSONObject("gps_info").getString("address"));
        // The stored goods link is the item-1001 link that pickGoods typed into the first card.
        assertEquals("https://item.taobao.com/item.htm?id=1001", posted.getJSONArray("products").getJSONObject(0).getString("url"));
        String imageUrl = feed.getEntities().get(0).getPage().get(0).getImageUrl();
        // Takes the file name after the last '/' of the image URL, so ".../a.jpg" gives "a.jpg",
        // and looks for it under the data dir's uploads/fishpost.
        File uploaded = new File(TestServer.store().getDataDir(), "uploads/fishpost/" + imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
        // The URL serves as the failure message; a file that does not exist has length 0.
        assertTrue(imageUrl, uploaded.length() > 0);
    }

    @Test
    public void closingTheFirstAndThenTheSecondGoodsCardPostsOnlyTheThirdLink() throws Exception {
        // Clears answers left over from the first test before this one's screens send requests.
        TestServer.dropPendingAnswers();
        final String username = TestServer.createUser("13600004444", "钓鱼老张", "secret");
        Screens.logIn(username);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(aPhoto());
        ReleaseDiaryActivity.launchActivity(main, Collections.singletonList(photo), "photoPickerActionDone", "current_catche", null);
        final ReleaseDiaryActivity activity = Robolectric.buildActivity(ReleaseDiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.release_content)).setText("三件装备，只留浮漂");
        // Three shop links are resolved into goods ...
        pickGoods(activity, "碳素台钓竿", "纺车轮", "夜光浮漂");
        // ... and the first card, then the second one, is closed before sending.
        activity.findViewById(R.id.close_iv).performClick();
        // Card 2 is closed by its own button after card 1 was closed.
        activity.findViewById(R.id.close_iv_2).performClick();
        activity.findViewById(R.id.relase_catche_send).performClick();
        // A one-element array lets the anonymous Condition hand out the record it finds.
        final JSONObject[] posted = new JSONObject[1];
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    for (Object record : TestServer.store().table("catches").values()) {
                        // Keeps the last catch in the table whose actor is this user.
                        if (username.equals(((JSONObject) record).getString("actor"))) {
                            posted[0] = (JSONObject) record;
                        }
                    }
                }
                // Requires both the stored catch and the screen finishing.
                return posted[0] != null && activity.isFinishing();
            }
        });
        assertEquals(1, posted[0].getJSONArray("products").size());
        // Only the third card's link, for item 1003, remains.
        assertEquals("https://item.taobao.com/item.htm?id=1003", posted[0].getJSONArray("products").getJSONObject(0).getString("url"));
    }

    /** A link field, its import button and its goods title in the product picker, per card. */
    private static final int[][] GOODS_CARDS = {
            {R.id.add_link_edit, R.id.daoru_zhuangbei, R.id.link_title},
            {R.id.add_link_edit_2, R.id.daoru_zhuangbei_2, R.id.link_title_2},
            {R.id.add_link_edit_3, R.id.daoru_zhuangbei_3, R.id.link_title_3}};

    /**
     * Opens the product picker once the post screen's hint has loaded, resolves the shop links of
     * items 1001, 1002, ... into the goods named, one card each, and hands them back to the post
     * screen.
     */
    private static void pickGoods(ReleaseDiaryActivity activity, String... titles) {
        // Waits until the product hint has text before opening the picker.
        final TextView productHint = (TextView) activity.findViewById(R.id.tianjialianjie);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return productHint.getText().length() > 0;
            }
        });
        activity.findViewById(R.id.tianjialianjie_layout).performClick();
        // The picker is opened for a result; the same intent builds it and delivers its result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddEquitmentLinkActivity products = Robolectric.buildActivity(AddEquitmentLinkActivity.class, asked).setup().get();
        // Takes at most three titles, one per row of GOODS_CARDS; a fourth would run past the
        // array.
        for (int i = 0; i < titles.length; i++) {
            ((EditText) products.findViewById(GOODS_CARDS[i][0])).setText("https://item.taobao.com/item.htm?id=100" + (i + 1));
            // Card i got the link ending in 100 + (i + 1), so i = 0 gives 1001 and i = 2 gives
            // 1003; the import button resolves it.
            products.findViewById(GOODS_CARDS[i][1]).performClick();
            // Waits until the card's title shows the expected goods name.
            Screens.waitFor(products.findViewById(GOODS_CARDS[i][2]), titles[i]);
        }
        // Confirming the picker sets its result, which is then passed back to the post screen.
        products.findViewById(R.id.ly_title_bar_right).performClick();
        shadowOf(activity).receiveResult(asked, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
    }

    /** The first angler's row the @ picker shows. */
    private static View friendRow(ListView rows) {
        // Only the list's current child views are searched, so rows not yet laid out are not
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.rooked_layout) != null) {
                // Returns the inner row view that takes the click, not the list item that holds
                // it.
                return rows.getChildAt(i).findViewById(R.id.rooked_layout);
            }
        }
        // Stays null until a row is laid out, which is what the wait in the first test checks for.
        return null;
    }

    /** A 640x480 JPEG in the app's files, as the camera or the gallery would leave it. */
    private static String aPhoto() throws Exception {
        // Every call writes the same file, catch.jpg, again.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "catch.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // Fills the bitmap with a single colour before it is compressed.
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        // Encoded as JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }
}
