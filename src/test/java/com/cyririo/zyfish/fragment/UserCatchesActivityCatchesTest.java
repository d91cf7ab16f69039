/*
 * Seeds a freshly cleared store with one user and one single-photo catch, logs that user in, and
 * opens each of the user's catch screens with the username in the userName extra. open builds the
 * screen, lets delayed posted work run, and polls until the text the Screens helper gathers from
 * the window matches a regex. Each test passes when that wait ends. Requests still in flight are
 * drained after each test.
 */
package com.cyririo.zyfish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** My catches and my album, my collections: the user's own lists of catches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class UserCatchesActivityCatchesTest {

    private String me;
    private String postId;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void answersArrive() {
        AppRequests.drain();
    }

    @Before
    public void myCatchOnTheServer() {
        // Queued answers are dropped before the store is cleared, so nothing from an earlier test
        // lands in these fixtures.
        TestServer.dropPendingAnswers();
        TestServer.store().clear();
        me = TestServer.createUser("13800006001", "钓鱼老王", "secret");
        Store store = TestServer.store();
        synchronized (store) {
            JSONArray page = new JSONArray();
            page.add(Json.obj("image_url", "http://127.0.0.1/fishpost/a.jpg", "width", 640, "height", 480));
            // Keeps the catch's id, which the collections test needs as the key in catch_collects.
            postId = CatchHandlers.storeCatch(store, me, Json.obj("content", "今天钓到一条大青鱼", "page", page)).getString("_id");
            store.save();
        }
        Screens.logIn(me);
    }

    /** My catches list what I posted. */
    @Test
    public void myCatchesListMyPost() {
        open(UserCatchesActivity.class, "今天钓到一条大青鱼");
    }

    /** My album shows my pictures under the day they were posted. */
    @Test
    public void myAlbumShowsMyPicturesByDay() {
        // Matches digits before 年, then digits before 月, then digits before 日, so any posting day
        // passes.
        open(UserPhotoActivity.class, "\\d+年\\d+月\\d+日");
    }

    /** My collections' catch tab lists the catch I collected. */
    @Test
    public void myCollectionsListTheCollectedCatch() {
        synchronized (TestServer.store()) {
            // catch_collects is keyed by catch id and maps each collecting user to a time.
            TestServer.store().table("catch_collects").put(postId, Json.obj(me, System.currentTimeMillis()));
        }
        open(UserCollectionActivity.class, "今天钓到一条大青鱼");
    }

    /** Opens this screen of mine and waits until it shows a text that matches. */
    private void open(Class<? extends Activity> type, String regex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("userName", me);
        // setup() runs the activity through create, start and resume before any waiting.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // The lists start their first refresh a moment after they open.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final View root = activity.getWindow().getDecorView();
        final Pattern pattern = Pattern.compile(regex);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // find() searches anywhere in the gathered text, so the regex does not need to
                // match all of it.
                return pattern.matcher(Screens.texts(root)).find();
            }
        });
    }
}
