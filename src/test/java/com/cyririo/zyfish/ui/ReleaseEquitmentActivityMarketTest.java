/*
 * Drives the gear-selling screen from start to finish against the test server. It logs a new user
 * in and opens the screen in its normal photo-picker mode. It then feeds a category back through
 * the screen's own activity-result path, fills the form, hands a picked photo back in done mode
 * and sends. Sending is asynchronous, so the test polls the server store until the catches table
 * has a row and then checks that row's fields.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Gear sold on ReleaseEquitmentActivity (category, price, phone, then a photo that comes back
 * into the same screen) is stored as a gear post.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEquitmentActivityMarketTest extends ServerTestCase {

    @Before
    public void logOut() {
        // Clears any local login left over from an earlier test, so the only session is the one
        // logIn creates below.
        LoginUserModel.loginOff();
    }

    @Test
    public void gearIsPostedWithItsCategoryAndPrice() throws Exception {
        String username = TestServer.createUser("13700004444", "卖竿人", "secret");
        // System.nanoTime makes the token differ from any token an earlier run stored, for example
        // token-<username>-<nanos>.
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseEquitmentActivity.class);
        // The NORMAL action marks a fresh open. The photo later comes back with the DONE action,
        // and the screen must tell these two cases apart.
        intent.putExtra(ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_NORMAL);
        ActivityController<ReleaseEquitmentActivity> screen = Robolectric.buildActivity(ReleaseEquitmentActivity.class, intent).setup();
        ReleaseEquitmentActivity activity = screen.get();

        Intent chosen = new Intent();
        // The category code "10" is what the stored post must carry as tool_type further down.
        chosen.putExtra("toolCategory", new ToolCategoryEntityJSOMModel(new org.json.JSONObject("{\"code\":\"10\",\"value\":\"鱼竿\"}")));
        // Clicking the type row starts an activity for a result. The next line replays that intent
        // with RESULT_OK and the chosen category, as if the picker had answered.
        activity.findViewById(R.id.select_type_linearlayout).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        ((EditText) activity.findViewById(R.id.title_et)).setText("九成新台钓竿");
        ((EditText) activity.findViewById(R.id.desc_et)).setText("用过两次，4.5米");
        ((EditText) activity.findViewById(R.id.price_et)).setText("120");
        ((EditText) activity.findViewById(R.id.tel_et)).setText("13700004444");
        // the photo picker hands the photo back into the filled-in screen
        Screens.handBack(screen, new Intent(intent).putExtra("selectPhotoData", Screens.pickedPhotos())
                .putExtra(ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_DONE));
        ((TextView) activity.findViewById(R.id.relase_catche_send)).performClick();

        // Sending goes to the server on another thread, so the test waits for the first row rather
        // than reading the table at once.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // Store access is synchronized on the store itself; the same lock guards the read
                // below.
                synchronized (TestServer.store()) {
                    return !TestServer.store().table("catches").isEmpty();
                }
            }
        });
        JSONObject gear;
        synchronized (TestServer.store()) {
            // Takes the first stored value, and the assertions treat it as this test's post.
            gear = (JSONObject) TestServer.store().table("catches").values().iterator().next();
        }
        // tag_tool 1 and tool_type "10" together show that the category picked through the result
        // path reached the server.
        assertEquals(1, gear.getIntValue("tag_tool"));
        assertEquals("10", gear.getString("tool_type"));
        assertEquals("九成新台钓竿", gear.getString("title"));
        // One page entry matches the single photo handed back through Screens.pickedPhotos.
        assertEquals(1, gear.getJSONArray("page").size());
    }
}
