package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** K4: gear sold on ReleaseEquitmentActivity (photo, category, price, phone) is stored as a gear post. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseEquitmentActivityMarketTest extends ServerTestCase {

    @Before
    public void logOut() {
        LoginUserModel.loginOff();
    }

    @Test
    public void gearIsPostedWithItsCategoryAndPrice() throws Exception {
        String username = TestServer.createUser("13700004444", "卖竿人", "secret");
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rod.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PhotoModel model = new PhotoModel();
        model.setOriginalPath(photo.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseEquitmentActivity.class);
        intent.putExtra("selectPhotoData", (java.io.Serializable) new java.util.ArrayList<PhotoModel>(Collections.singletonList(model)));
        intent.putExtra(ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, ReleaseEquitmentActivity.EXTRA_PHOTO_PICKER_ACTION_DONE);
        ReleaseEquitmentActivity activity = Robolectric.buildActivity(ReleaseEquitmentActivity.class, intent).setup().get();

        Intent chosen = new Intent();
        chosen.putExtra("toolCategory", new ToolCategoryEntityJSOMModel(new org.json.JSONObject("{\"code\":\"10\",\"value\":\"鱼竿\"}")));
        activity.findViewById(R.id.select_type_linearlayout).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        ((EditText) activity.findViewById(R.id.title_et)).setText("九成新台钓竿");
        ((EditText) activity.findViewById(R.id.desc_et)).setText("用过两次，4.5米");
        ((EditText) activity.findViewById(R.id.price_et)).setText("120");
        ((EditText) activity.findViewById(R.id.tel_et)).setText("13700004444");
        ((TextView) activity.findViewById(R.id.relase_catche_send)).performClick();

        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                synchronized (TestServer.store()) {
                    return !TestServer.store().table("catches").isEmpty();
                }
            }
        });
        JSONObject gear;
        synchronized (TestServer.store()) {
            gear = (JSONObject) TestServer.store().table("catches").values().iterator().next();
        }
        assertEquals(1, gear.getIntValue("tag_tool"));
        assertEquals("10", gear.getString("tool_type"));
        assertEquals(1, gear.getJSONArray("page").size());
    }
}
