/*
 * Exercises HarvestDetailFragmentActivity against catches held in the TestServer store. Before
 * each test the store is cleared and refilled with an author, a reader and one image catch by the
 * author, and the reader is logged in. Each test calls open(), which builds the screen for postId
 * and waits until the catch text shows. The test then drives a control: the comment bar, the like
 * heart, a share-window entry, the tip panel, the spot and fish buttons or the video header. It
 * checks the result in the store's tables, in the next started Intent or in the screen's texts.
 * The helpers share the activity and postId fields, so open() must run before any of them.
 */
package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.GangActivity;
import com.cyririo.zyfish.fragment.widget.NBSharePlatform;
import com.cyririo.zyfish.gsvideo.EmptyCoverControlVideo;
import com.cyririo.zyfish.fragment.EarmGoldActivty;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.cyririo.zyfish.server.CatchHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.server.Store;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** The catch detail screen, against catches the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HarvestDetailFragmentActivityCatchesTest {

    /**
     * Username of the catch's owner. It is used to log in for deleting and to read the gold a tip
     * moves.
     */
    private String author;
    /**
     * Username logged in before every test, unless the test logs in again.
     */
    private String reader;
    /**
     * The stored catch's _id. It is the key into the catches, catch_likes and catch_collects
     * tables and the extra that open() passes.
     */
    private String postId;
    /**
     * Set only by open(), so it is null before that.
     */
    private HarvestDetailFragmentActivity activity;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; per-test state is reset in the @Before method.
        TestServer.start();
    }

    @After
    public void answersArrive() {
        // JUnit runs this after every test, including failed ones.
        AppRequests.drain();
    }

    @Before
    public void aCatchOnTheServer() {
        // Answers queued by an earlier test are dropped before the store is cleared and refilled,
        // so each test starts from the same data.
        TestServer.dropPendingAnswers();
        TestServer.store().clear();
        author = TestServer.createUser("13800003001", "钓鱼老王", "secret");
        reader = TestServer.createUser("13900003001", "路人甲", "secret");
        Store store = TestServer.store();
        synchronized (store) {
            JSONArray page = new JSONArray();
            page.add(Json.obj("image_url", "http://127.0.0.1/fishpost/a.jpg", "width", 640, "height", 480));
            // storeCatch returns the stored record; its _id becomes postId.
            postId = CatchHandlers.storeCatch(store, author, Json.obj("content", "今天钓到一条大青鱼", "page", page)).getString("_id");
            // Saved while still holding the lock, after the catch is stored.
            store.save();
        }
        // The reader, not the author, views the catch by default.
        Screens.logIn(reader);
    }

    /** The detail shows the catch; a comment and a reply to it, sent from its input bar, join it. */
    @Test
    public void theDetailShowsTheCatchAndTakesACommentAndAReply() {
        open();
        send("在哪钓的？");
        // The count is read straight from the stored catch record, not from the screen.
        assertEquals(1, catchRecord().getIntValue("comment_count"));
        // Tapping the shown comment comes before the second send, so that send becomes a reply.
        activity.findViewById(R.id.comment_visible_layout).performClick();
        send("水库边");
        String shown = Screens.texts(activity.getWindow().getDecorView());
        // Each text is looked for with a trailing "|", as send does. The comment must come before
        // the reply, and the full screen text is the failure message.
        assertTrue(shown, shown.indexOf("在哪钓的？|") < shown.indexOf("水库边|"));
    }

    /** Sends this text from the input bar and waits until the list shows it. */
    private void send(final String text) {
        final EditText input = (EditText) activity.findViewById(R.id.et_comment);
        input.setText(text);
        // A tap right after another one is dropped (ButterKnife's debounce); let the frame pass.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.send_comment_or_reply).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // A send counts as done only when the input has been cleared and the list shows
                // the text. Checking only one of these could let the second send start too early.
                return input.length() == 0 && Screens.texts(activity.getWindow().getDecorView()).contains(text + "|");
            }
        });
    }

    /** The heart in the action bar likes the catch. */
    @Test
    public void theHeartLikesTheCatch() {
        open();
        activity.findViewById(R.id.catche_like_iv).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The like table is keyed by postId, and its entry holds one key per user who
                // liked the catch.
                return TestServer.store().table("catch_likes").getJSONObject(postId) != null
                        && TestServer.store().table("catch_likes").getJSONObject(postId).containsKey(reader);
            }
        });
    }

    /** Sharing to WeChat fetches the share page and counts the share. */
    @Test
    public void aShareToWeChatIsCounted() {
        open();
        pick(NBSharePlatform.WEIXIN_FRIEND);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return catchRecord().getIntValue("share_count") == 1;
            }
        });
    }

    /** Collect from the share window; the catch is then in my collections. */
    @Test
    public void collectPutsTheCatchInMyCollections() {
        open();
        pick(NBSharePlatform.COLLECT);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                JSONObject marks = TestServer.store().table("catch_collects").getJSONObject(postId);
                return marks != null && marks.containsKey(reader);
            }
        });
    }

    /** The author deletes his catch from the share window; the screen says it is gone. */
    @Test
    public void theAuthorDeletesHisCatch() {
        Screens.logIn(author);
        open();
        // The author is logged in and opens the catch before deleting it. The test first waits for
        // the record to leave the catches table, then for the screen's notice.
        pick(NBSharePlatform.DELETE);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return !TestServer.store().table("catches").containsKey(postId);
            }
        });
        waitFor("该渔获已被删除");
    }

    /** Forwarding to a group opens the group picker with the catch. */
    @Test
    public void forwardingOpensTheGroupPicker() {
        open();
        pick(NBSharePlatform.GROUP);
        // The Intent is read right after the pick with no wait, so the group picker must be
        // started directly by the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GangActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tip with too little gold offers to earn some; with enough it moves the gold. */
    @Test
    public void aTipMovesGoldOrOffersToEarnIt() {
        open();
        // The first tip uses the reader's starting gold. The test waits for a ZYDialogBuilder
        // dialog to be showing before pressing its third button.
        tip();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof ZYDialogBuilder && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_button3).performClick();
        // That button must start EarmGoldActivty.
        assertEquals(EarmGoldActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        synchronized (TestServer.store()) {
            // The reader's balance is set to 30 in the store, under its lock, so the second tip
            // can go through.
            TestServer.store().table("users").getJSONObject(reader).put("credits", 30);
        }
        tip();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The wait ends when the author's stored credits read 5, the first tip amount.
                return TestServer.store().table("users").getJSONObject(author).getIntValue("credits") == 5;
            }
        });
    }

    /** A public spot opens on the spot map at its position, and the fish button shows the catch's details. */
    @Test
    public void theSpotAndFishButtonsOpenTheirScreens() {
        synchronized (TestServer.store()) {
            // The details are put in before open() so the screen loads them. The coordinates
            // follow GeoJSON order [longitude, latitude], so [120.3, 36.1] must give LatLng(36.1,
            // 120.3) below.
            catchRecord().put("catch_details", Json.obj("display_type", 1, "water_environment", "水库", "target_fish", "青鱼",
                    "fishing_location", Json.obj("type", "Point", "coordinates", JSONArray.parseArray("[120.3, 36.1]"))));
        }
        open();
        activity.findViewById(R.id.catche_gk_iv).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaodianMapActivity.class.getName(), map.getComponent().getClassName());
        // The spot map is built from the started Intent, and its AMap is read from the map view.
        AMap spot = ((MapView) Robolectric.buildActivity(DiaodianMapActivity.class, map).setup().get()
                .findViewById(R.id.diaodian_map_view)).getMap();
        // Both the camera target and the first on-screen marker must sit on the stored point.
        assertEquals(new LatLng(36.1, 120.3), spot.getCameraPosition().target);
        assertEquals(new LatLng(36.1, 120.3), spot.getMapScreenMarkers().get(0).getPosition());

        activity.findViewById(R.id.catche_fish_iv).performClick();
        Intent fish = shadowOf(activity).getNextStartedActivity();
        // The fish screen is built from the Intent that the fish button started. Its texts must
        // show the stored fish and water values with their labels.
        FishDetailActivity details = Robolectric.buildActivity(FishDetailActivity.class, fish).setup().get();
        String shown = Screens.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("目标鱼：青鱼") && shown.contains("水域：水库"));
    }

    /** A video catch's detail plays its video in the header. */
    @Test
    public void aVideoCatchPlaysInTheDetail() {
        synchronized (TestServer.store()) {
            // The stored catch becomes a video catch before open() loads it.
            catchRecord().put("type", "video");
            catchRecord().put("video", Json.obj("video_url", "http://127.0.0.1/sight/a.mp4", "width", 640, "height", 360, "duration", 8));
        }
        open();
        final EmptyCoverControlVideo player = find(activity.getWindow().getDecorView(), EmptyCoverControlVideo.class);
        // The screen may already be playing when it opens, so start is tapped only when it is not.
        if (player.mCurrentState != GSYVideoView.CURRENT_STATE_PLAYING) {
            player.mStartButton.performClick();
        }
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return player.mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING;
            }
        });
    }

    /**
     * Depth-first, pre-order search for the first view of the given type, or null if there is
     * none. A null here makes the video test fail when it reads the player's state.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void open() {
        // The screen is given only the post id as an extra, so it must fetch the catch itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HarvestDetailFragmentActivity.class)
                .putExtra("harvest_detail_post_id", postId);
        activity = Robolectric.buildActivity(HarvestDetailFragmentActivity.class, intent).setup().get();
        // Waiting for the catch text means every test starts with the catch loaded from the
        // server.
        waitFor("今天钓到一条大青鱼");
    }

    private void waitFor(String text) {
        Screens.waitFor(activity.getWindow().getDecorView(), text);
    }

    /** Picks this entry of the share window that the top bar's share button opens. */
    private void pick(String which) {
        // The share button opens a popup, and the application's latest popup window is taken to be
        // that one.
        activity.findViewById(R.id.harvest_detail_share_tv).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) window.getContentView().findViewById(R.id.promotion_grid_view);
        // Entries are matched by getSharePlatform, not by position, so a change in order does not
        // break the tests. If no entry matches, the test fails with a message naming the platform.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((NBSharePlatform) grid.getAdapter().getItem(i)).getSharePlatform().equals(which)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + which + " in the share window");
    }

    /** Tips the first amount (5 gold) from the tip panel. */
    private void tip() {
        // The tip panel is also taken from the latest popup window. Its grid entry 0 is clicked,
        // with position 0 used as the id.
        activity.findViewById(R.id.harvest_detail_reward_tv).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) window.getContentView().findViewById(R.id.reward_grid_view)).performItemClick(null, 0, 0);
    }

    private JSONObject catchRecord() {
        // This becomes null once the catch has been deleted. Tests that change the returned record
        // do so while holding the store's lock.
        return TestServer.store().table("catches").getJSONObject(postId);
    }
}
