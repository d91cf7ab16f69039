/*
 * Exercises the site detail, the collected-sites tab, site reviews, site photos and duplicate
 * reports against the test server, which is started and stopped once for the class. Before each
 * test, pending answers and main-thread posts are dropped and the login is cleared. A new user
 * with a numbered phone is then created and logged in by writing a token straight into the tokens
 * table and saving a LoginEntityResponse locally. Tests open a screen with extras, act on it, and
 * poll the server store under its lock with TestServer.waitUntil. firstFilledList, stored and
 * shows find a filled list, read a stored array and search views for a text.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.fragment.UserCollectionActivity;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.domain.catches.CatchesPageEntity;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailTopPictureItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingDetailTopPictureItemLayout;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.widget.shop.CustomRatingBar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Site detail and collected sites, a site review, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnglingSiteDetailSitesTest {

    /**
     * Counts the users made by this class so each test gets a new phone number: 13700002001 for
     * the first test, 13700002002 for the next.
     */
    private static int users;
    private String username;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Before
    public void logIn() {
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        LoginUserModel.loginOff();
        // The counter is raised before use, so the first test's phone is "1370000" + 2001 =
        // 13700002001.
        username = TestServer.createUser("1370000" + (2000 + ++users), "钓场老李", "secret");
        // System.nanoTime keeps the token unique even if a username came up again.
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            // Registers the token with the server under the store's lock, so the user is logged in
            // without a login request.
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        // Saves the login locally so the app's requests carry the token registered above.
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    private static ListView firstFilledList(View view) {
        // A list counts only once its adapter has at least one row, so a wait on this helper waits
        // for data, not just for layout.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        // Children are searched depth first, and the first filled list found is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstFilledList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONArray stored(String table, String key) {
        synchronized (TestServer.store()) {
            Object value = TestServer.store().table(table).get(key);
            // Returns null both for a missing key and for a value that is not a JSON array.
            return value instanceof JSONArray ? (JSONArray) value : null;
        }
    }

    /** The detail loads, a tap on the phone is counted, 收藏 stores the collect, and 我的收藏's sites tab lists the site. */
    @Test
    public void aCollectedSiteIsInMyCollectedSites() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnglingSiteDetailFragmentActivity.class);
        // The last wait expects site p1001 to be listed under the name "西湖北山垂钓园".
        intent.putExtra("site_detail_id", "p1001");
        final AnglingSiteDetailFragmentActivity detail = Robolectric.buildActivity(AnglingSiteDetailFragmentActivity.class, intent).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return firstFilledList(detail.getWindow().getDecorView()) != null;
            }
        });
        ListView rows = firstFilledList(detail.getWindow().getDecorView());
        // Each row's view is built through the adapter without a view to reuse; only rows holding
        // a phone icon are clicked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View phone = rows.getAdapter().getView(i, null, rows).findViewById(R.id.angling_tel_iv);
            if (phone != null) {
                phone.performClick();
            }
        }
        // The tap is counted on the server, and the poll waits for tel_count to be exactly 1.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    JSONObject extra = TestServer.store().table("site_extras").getJSONObject("p1001");
                    return extra != null && extra.getIntValue("tel_count") == 1;
                }
            }
        });
        // dc_sc_layout is the collect button; the wait checks that p1001 appears in this user's
        // fishing_place list.
        detail.findViewById(R.id.dc_sc_layout).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    JSONObject mine = TestServer.store().table("site_collects").getJSONObject(username);
                    return mine != null && mine.getJSONArray("fishing_place") != null && mine.getJSONArray("fishing_place").contains("p1001");
                }
            }
        });
        // the drawer's 我的收藏, its 钓场 tab
        final UserCollectionActivity mine = Robolectric.buildActivity(UserCollectionActivity.class,
                new Intent().putExtra("userName", username)).setup().get();
        ((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(3, false);
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // the pull-to-refresh header that starts the first load moves with the clock
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                // Passes once any TextView in the window reads exactly the site's name.
                return shows(mine.getWindow().getDecorView(), "西湖北山垂钓园");
            }
        });
    }

    /**
     * The detail's picture row, hidden for a site without pictures, shows again when it is reused for
     * a site with a picture, also one whose size is not known (0).
     */
    @Test
    public void aReusedPictureRowShowsASitesPictureOfUnknownSize() {
        // The row is built in a bare activity, outside any list, so reuse is tested by updating
        // the same row twice.
        AnglingDetailTopPictureItemLayout row = new AnglingDetailTopPictureItemLayout(Robolectric.buildActivity(Activity.class).setup().get());
        AnglingDetailTopPictureItem item = new AnglingDetailTopPictureItem();
        // A site model with no pictures must hide the row.
        item.setAnglingSiteJSONModel(new AnglingSiteJSONModel());
        row.shouldUpdateViewWithItem(item);
        assertEquals(View.GONE, row.getVisibility());

        AnglingSiteJSONModel site = new AnglingSiteJSONModel();
        // Width and height are 0, the unknown size the test covers; the picture's URL points at
        // the test server.
        site.setCatchesPageEntities(Collections.singletonList(new CatchesPageEntity(true,
                System.getProperty("zyfish.server") + "/site.jpg", 0, 0, null, null, false)));
        item.setAnglingSiteJSONModel(site);
        row.shouldUpdateViewWithItem(item);
        assertEquals(View.VISIBLE, row.getVisibility());
        // One picture gives the count text "1图".
        assertEquals("1图", ((TextView) row.findViewById(R.id.pic_count_tv)).getText().toString());
    }

    /** A review with stars and text is stored for the site. */
    @Test
    public void aReviewIsStoredForTheSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoChangeCommentActivity.class);
        intent.putExtra("id", "p1002");
        intent.putExtra("name", "钱塘江野钓点");
        // The normal picker action opens the review screen with no photo picked.
        intent.putExtra(DiaoChangeCommentActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, DiaoChangeCommentActivity.EXTRA_PHOTO_PICKER_ACTION_NORMAL);
        DiaoChangeCommentActivity review = Robolectric.buildActivity(DiaoChangeCommentActivity.class, intent).setup().get();
        ((CustomRatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.release_content)).setText("江边风大，鱼口不错");
        // The title bar's right button submits the review.
        review.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // stored is called twice, and each call takes the store's lock on its own.
                return stored("site_comments", "p1002") != null && stored("site_comments", "p1002").size() == 1;
            }
        });
        // The stored text and 4 stars show that the request carried what was typed and rated.
        assertEquals("江边风大，鱼口不错", stored("site_comments", "p1002").getJSONObject(0).getString("comment_content"));
        assertEquals(4, stored("site_comments", "p1002").getJSONObject(0).getIntValue("stars"));
    }

    /** A photo picked for the site is uploaded and added to the site's pictures. */
    @Test
    public void aPickedPhotoIsAddedToTheSite() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoChangeTuPianActivity.class)
                .putExtra("id", "p1004").putExtra("name", "滴水湖休闲渔场")
                .putExtra(DiaoChangeTuPianActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, DiaoChangeTuPianActivity.EXTRA_PHOTO_PICKER_ACTION_NORMAL);
        ActivityController<DiaoChangeTuPianActivity> screen = Robolectric.buildActivity(DiaoChangeTuPianActivity.class, intent).setup();
        // the photo picker hands its choice back to the screen
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.jpg");
        // A 64 by 48 JPEG is written to the cache folder so the upload has a real file to send.
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PhotoModel picked = new PhotoModel();
        picked.setOriginalPath(photo.getAbsolutePath());
        // newIntent hands the picked photo back with the DONE action while the screen is open,
        // which is how the picker returns its choice.
        screen.newIntent(new Intent(RuntimeEnvironment.getApplication(), DiaoChangeTuPianActivity.class)
                .putExtra("selectPhotoData", new ArrayList<PhotoModel>(Collections.singletonList(picked)))
                .putExtra(DiaoChangeTuPianActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, DiaoChangeTuPianActivity.EXTRA_PHOTO_PICKER_ACTION_DONE));
        // Submits; the wait then checks that site p1004's pages list holds exactly one entry.
        screen.get().findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    JSONObject extra = TestServer.store().table("site_extras").getJSONObject("p1004");
                    return extra != null && extra.getJSONArray("pages") != null && extra.getJSONArray("pages").size() == 1;
                }
            }
        });
    }

    private static boolean shows(View view, String text) {
        // The whole text must match; a TextView that only contains it does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A duplicate report needs all four fields; a complete one is stored as type "place", classes 5. */
    @Test
    public void aRepeatReportNeedsEveryFieldAndIsStoredForTheSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaoChangeRepeatActivity.class);
        intent.putExtra("id", "p1003");
        intent.putExtra("type", "place");
        // The "place" type goes in as an extra; the stored report is expected to have kind
        // "fishing_place" and classes 5.
        DiaoChangeRepeatActivity report = Robolectric.buildActivity(DiaoChangeRepeatActivity.class, intent).setup().get();
        ((EditText) report.findViewById(R.id.release_content)).setText("与千岛湖鳙鱼基地重复");
        ((EditText) report.findViewById(R.id.contact_name_et)).setText("老周");
        ((EditText) report.findViewById(R.id.contact_tel_et)).setText("13700004444");
        // This first submit has no WeChat id, so after the looper runs the latest dialog must show
        // "请提交完整信息".
        report.findViewById(R.id.ly_title_bar_right).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请提交完整信息"));

        ((EditText) report.findViewById(R.id.contact_wechat_et)).setText("zhou_wx");
        // With the WeChat field now filled, the same button submits all four fields.
        report.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    // list reads site_reports as an array; the wait ends once one report has been
                    // stored.
                    return TestServer.store().list("site_reports").size() == 1;
                }
            }
        });
        JSONObject stored;
        synchronized (TestServer.store()) {
            // The report is read under the lock and checked after the lock is released.
            stored = TestServer.store().list("site_reports").getJSONObject(0);
        }
        assertEquals(5, stored.getIntValue("classes"));
        assertEquals("fishing_place", stored.getString("kind"));
        assertEquals("zhou_wx", stored.getString("wechat_number"));
    }
}
