/*
 * Runs the video posting flow against the local TestServer, from the "+" menu through the
 * recorder, the editor export and the post screen, until the server stores the catch. Setup clears
 * the server, logs a new user in and writes a recording file whose path goes into the
 * SdkEntry.VIDEO_PROPERTY system property for the recorder screen to hand back. postVideo drives
 * the screens in order and waits on the server where steps finish later, and each test then checks
 * either the stored catch or a closing main screen.
 */
package com.cyririo.zyfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.AppRequests;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.video.entity.VideoThumbnailEntity;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** A short video recorded from the "+" menu is edited, uploaded and posted as a catch. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoOperationSinglePhotoTest {

    /**
     * Name returned by createUser, compared with the stored catch's actor.
     */
    private String username;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void loggedInWithARecording() throws Exception {
        // Pending answers and stored tables are dropped so each test sees only its own catch.
        TestServer.dropPendingAnswers();
        TestServer.store().clear();
        username = TestServer.createUser("13600005001", "钓鱼老张", "secret");
        Screens.logIn(username);

        File recorded = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        FileOutputStream out = new FileOutputStream(recorded);
        // The recording is 2048 zero bytes; the flow only needs a file that exists at this path.
        out.write(new byte[2048]);
        out.close();
        System.setProperty(SdkEntry.VIDEO_PROPERTY, recorded.getAbsolutePath());
    }

    @After
    public void noRecording() {
        // Outstanding requests are run out before the property goes, so no late request reads a
        // missing path.
        AppRequests.drain();
        System.clearProperty(SdkEntry.VIDEO_PROPERTY);
    }

    @Test
    public void aRecordedVideoIsPostedAsACatch() {
        postVideo(Robolectric.buildActivity(MainFragmentActivity.class).setup().get());
        // postVideo waited for exactly one catch, so the first value is the one just posted.
        JSONObject posted = (JSONObject) TestServer.store().table("catches").values().iterator().next();
        assertEquals("video", posted.getString("type"));
        assertEquals(username, posted.getString("actor"));
        assertEquals("夜钓的一段视频", posted.getString("content"));
        String videoUrl = posted.getJSONObject("video").getString("video_url");
        // The upload is looked up by the URL's last path segment: a URL ending in /v1.mp4 must
        // exist as uploads/sight/v1.mp4 in the server's data directory.
        assertTrue(videoUrl, new File(TestServer.store().getDataDir(), "uploads/sight/" + videoUrl.substring(videoUrl.lastIndexOf('/') + 1)).isFile());
    }

    /** The main screen closes while the posted video's 2 s "done" is still on its way: it is not told, and nothing breaks. */
    @Test
    public void mainClosedRightAfterAVideoPostIsNotTold() {
        // The controller is kept so the main screen can be taken through its lifecycle to destroy.
        ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        postVideo(main.get());
        AppRequests.drain();
        // Running the looper 2 s past destroy delivers the delayed "done" to a destroyed screen;
        // the test passes if nothing throws.
        main.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** From the "+" menu: record, edit, and post the video with a text, until the server holds the catch. */
    private void postVideo(final MainFragmentActivity main) {
        // Lets the tab bar attach its fragments before the harvest fragment is queried.
        ShadowLooper.idleMainLooper();
        Fragment harvest = ((MainNavigateTabBar) main.findViewById(R.id.navigateTabBar))
                .queryByTagWithFragment(main.getString(R.string.tab_bar_text_harvest));
        harvest.getView().findViewById(R.id.release_linearlayout).performClick();
        // The release button opens a popup menu; the dsp entry in it starts the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dsp_layout).performClick();

        // The recorder answers the main screen, which hands the recording to the editor; its export opens the post screen.
        ShadowActivity.IntentForResult recorder = shadowOf(main).getNextStartedActivityForResult();
        // Creating the recorder is enough for it to set its result, which is then handed to main.
        Activity recording = Robolectric.buildActivity(SdkEntryActivity.class, recorder.intent).create().get();
        shadowOf(main).receiveResult(recorder.intent, shadowOf(recording).getResultCode(), shadowOf(recording).getResultIntent());
        final Intent[] post = new Intent[1];
        // The post screen starts only after the editor's export, so the test polls until it
        // appears.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                post[0] = shadowOf(main).getNextStartedActivity();
                return post[0] != null && post[0].getComponent().getClassName().equals(ReleaseDiaryActivity.class.getName());
            }
        });

        // The video's first frame, as a real recording has one: the post's cover picture.
        String video = ((VideoThumbnailEntity) post[0].getSerializableExtra("selectVideoData")).getVideoPath();
        // Registers a frame at time 1 for the exported path, which the post screen reads as its
        // cover.
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        ReleaseDiaryActivity release = Robolectric.buildActivity(ReleaseDiaryActivity.class, post[0]).setup().get();
        ((EditText) release.findViewById(R.id.release_content)).setText("夜钓的一段视频");
        release.findViewById(R.id.relase_catche_send).performClick();
        // Sending is asynchronous, so the test waits until the server has stored one catch.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return TestServer.store().table("catches").size() == 1;
            }
        });
    }
}
