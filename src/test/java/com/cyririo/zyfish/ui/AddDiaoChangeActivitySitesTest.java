/*
 * Drives the add-site form end to end. The activity starts with one JPEG already picked, as the
 * photo picker would hand it back. The type picker and location map are answered by replaying
 * their results, the text fields are filled, and the title-bar button submits. The test then polls
 * TestServer's fishing_places table for the row with the form's name and checks its latitude, its
 * single page and its type. Before each test a fresh user and token are registered, so the submit
 * carries a valid token.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.camera.photo.model.PhotoModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.MainThreadPosts;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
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
import java.util.Map;

/** A site added on the add screen (type picker, place, photo) is listed by the server. */
@RunWith(RobolectricTestRunner.class)
public class AddDiaoChangeActivitySitesTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() {
        // Clears what earlier tests left pending on the server and on the main thread before this
        // test's screens start.
        TestServer.dropPendingAnswers();
        MainThreadPosts.forget();
        LoginUserModel.loginOff();
        // createUser returns the username that the token row and the local login refer to.
        String username = TestServer.createUser("13700005555", "塘主老张", "secret");
        // nanoTime makes the token unique, e.g. "token-<username>-123456789", so tokens from
        // repeated logins never collide in the shared store.
        String token = "token-" + username + "-" + System.nanoTime();
        // Server threads also use the store, so every access here locks on the store object.
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        // Saves the login locally with the token, so the app's later requests are sent as this
        // user.
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    @Test
    public void anAddedSiteIsStoredWithItsTypePlaceAndPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pond.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A blank 64x48 bitmap saved as JPEG at quality 90; only a readable image file is needed,
        // not its content.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PhotoModel picked = new PhotoModel();
        picked.setOriginalPath(photo.getAbsolutePath());
        // The picker-done action together with selectPhotoData makes the form start with this one
        // photo attached.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDiaoChangeActivity.class)
                .putExtra("selectPhotoData", new java.util.ArrayList<PhotoModel>(Collections.singletonList(picked)))
                .putExtra(AddDiaoChangeActivity.EXTRA_PHOTO_PICKER_ACTION_KEY, AddDiaoChangeActivity.EXTRA_PHOTO_PICKER_ACTION_DONE)
                .putExtra("report_type", "diaochang_report");
        AddDiaoChangeActivity form = Robolectric.buildActivity(AddDiaoChangeActivity.class, intent).setup().get();

        // the type picker
        form.findViewById(R.id.report_time_layout).performClick();
        // The type-picker row's click starts SelectFishDiaoChangActivity, which is built from the
        // recorded intent.
        Intent pickType = shadowOf(form).getNextStartedActivity();
        SelectFishDiaoChangActivity types = Robolectric.buildActivity(SelectFishDiaoChangActivity.class, pickType).setup().get();
        ListView typeList = (ListView) types.findViewById(R.id.zy_fish_listView);
        // The adapter includes the header views, so the first real row sits at index headerCount;
        // with one header that is index 1.
        int first = typeList.getHeaderViewsCount();
        typeList.performItemClick(typeList.getAdapter().getView(first, null, typeList), first, first);
        // Picking a row must set a result and finish the picker.
        assertTrue(types.isFinishing());
        // The picker's result code and intent are replayed into the form as its onActivityResult.
        shadowOf(form).receiveResult(pickType, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        // the place, as the location map hands it back
        form.findViewById(R.id.dc_location_layout).performClick();
        Intent pickPlace = shadowOf(form).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), pickPlace.getComponent().getClassName());
        // Answers the map with the same extras it would return: address, city, place name and a
        // latitude/longitude pair.
        shadowOf(form).receiveResult(pickPlace, Activity.RESULT_OK, new Intent().putExtra("address", "浙江省湖州市德清县新市镇")
                .putExtra("city", "湖州市").putExtra("name", "新市镇").putExtra("latitude", 30.62).putExtra("longitude", 120.30));

        ((EditText) form.findViewById(R.id.name_et)).setText("新市鲫鱼塘");
        ((EditText) form.findViewById(R.id.address_et)).setText("新市镇西河口");
        ((EditText) form.findViewById(R.id.tel_et)).setText("13700005555");
        ((EditText) form.findViewById(R.id.contact_name_et)).setText("老张");
        ((EditText) form.findViewById(R.id.wechat_et)).setText("zhang_pond");
        // Runs the tasks queued on the main looper by the text changes before submitting.
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.ly_title_bar_right).performClick();
        // Polls the server's store until the submitted site appears.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return added() != null;
            }
        });
        JSONObject site = added();
        // The latitude must round-trip exactly as 30.62 from the map result; the delta is only for
        // double comparison.
        assertEquals(30.62, site.getDoubleValue("lat"), 1e-9);
        // One entry in pages means the single picked photo was uploaded and linked.
        assertEquals(1, site.getJSONArray("pages").size());
        assertTrue(site.getString("type").length() > 0);
    }

    /**
     * Returns the first stored site named as the form's name, or null while no such site exists.
     */
    private static JSONObject added() {
        synchronized (TestServer.store()) {
            for (Map.Entry<String, Object> entry : TestServer.store().table("fishing_places").entrySet()) {
                if ("新市鲫鱼塘".equals(((JSONObject) entry.getValue()).getString("name"))) {
                    return (JSONObject) entry.getValue();
                }
            }
        }
        return null;
    }
}
