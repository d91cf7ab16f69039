/*
 * Drives the campaign publishing form end to end. fill() builds the activity, feeds it a poster
 * file and a picked place through onActivityResult, sets both times and every text field, then
 * presses submit. The first test waits for the server's campaigns table to gain a row and checks
 * the stored title, day count, begin point and poster URL. The second test gives the team and
 * emergency fields the same number and expects the error dialog, with the submit button left
 * enabled. Each test logs in a new organiser first.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.widget.TimeTextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Publish a campaign: the filled form uploads its poster and stores the campaign; two equal phones are refused. */
@RunWith(RobolectricTestRunner.class)
public class CreateCampaignActivityCampaignsTest extends ServerTestCase {

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Before
    public void logIn() {
        // The suffix comes from the clock, so each test method will most likely create a user the
        // store has not seen before.
        String username = TestServer.createUser("1360000" + (System.nanoTime() % 10000 + 10000), "领队", "pw");
        LoginUserModel.loginOff();
        TestLogin.logIn(username, "token-" + username);
    }

    private static CreateCampaignActivity fill(String teamPhone, String emergentPhone) throws Exception {
        CreateCampaignActivity activity = Robolectric.buildActivity(CreateCampaignActivity.class).setup().get();
        // A real PNG is written to the cache directory because the activity is handed this file's
        // path as the poster.
        File poster = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        FileOutputStream out = new FileOutputStream(poster);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Hands the poster path back under result_data, as an image picker's result would.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result_data", poster.getAbsolutePath()));
        Bundle place = new Bundle();
        place.putString("address", "浙江省杭州市西湖区北山街");
        place.putString("province", "浙江省");
        place.putString("city", "杭州市");
        place.putString("area", "西湖区");
        place.putDouble("latitude", 30.259);
        place.putDouble("longitude", 120.148);
        // The place extras come back under request code 0x384 rather than the poster's 0. The city
        // given here is what the first test reads back from begin_point.
        activity.onActivityResult(0x384, Activity.RESULT_OK, new Intent().putExtras(place));
        // The two instants are 1811980800000 − 1811808000000 = 172800000 ms, exactly two days,
        // apart, which matches the day_count of 2 entered below.
        setTime((TimeTextView) activity.findViewById(R.id.start_time_tv), 1811808000000L);
        setTime((TimeTextView) activity.findViewById(R.id.end_time_tv), 1811980800000L);
        text(activity, R.id.create_fishtheme_tv, "周末深海船钓");
        text(activity, R.id.create_fish_name_tv, "黑鲷");
        text(activity, R.id.create_person_price, "300");
        text(activity, R.id.fish_method, "船钓");
        text(activity, R.id.join_person_count, "6");
        text(activity, R.id.day_count, "2");
        text(activity, R.id.create_detail_info, "自带钓具");
        text(activity, R.id.fw_tel_phone, teamPhone);
        text(activity, R.id.create_tel_phone, emergentPhone);
        // Submitting is the last step; callers then wait on or assert what follows.
        activity.findViewById(R.id.submit_btn).performClick();
        return activity;
    }

    /**
     * Sets the instant the form submits separately from the display text. Both pickers show the
     * same text, so only the instants tell begin from end.
     */
    private static void setTime(TimeTextView view, long millis) {
        view.setOriginTime(millis);
        view.setText("06月01日 08:00");
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void aFilledFormUploadsThePosterAndStoresTheCampaign() throws Exception {
        fill("13600000007", "13600000008");
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Storing happens off the main thread, so the test polls until the table gains a
                // row.
                return !TestServer.store().table("campaigns").isEmpty();
            }
        });
        // Takes the table's first key, which assumes the table holds only the campaign just
        // submitted.
        JSONObject campaign = TestServer.store().table("campaigns").getJSONObject(
                TestServer.store().table("campaigns").keySet().iterator().next());
        assertEquals("周末深海船钓", campaign.getString("title"));
        assertEquals(2, campaign.getIntValue("day_count"));
        assertEquals("杭州市", campaign.getJSONObject("begin_point").getString("city"));
        // The poster is stored under its file name, so the URL ends with the name written in
        // fill().
        assertTrue(campaign.getJSONArray("page").getJSONObject(0).getString("image_url").endsWith("/poster.png"));
    }

    @Test
    public void twoEqualPhonesAreRefused() throws Exception {
        CreateCampaignActivity activity = fill("13600000009", "13600000009");
        // No wait is needed because the phone check raises its dialog during the submit click.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message);
        assertEquals(activity.getString(R.string.fish_tel_common_error_tips), message.getText().toString());
        // The button stays enabled, so the form can be corrected and sent again.
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());
    }
}
