/*
 * Runs each test against a fresh account. The @Before creates the user on the server, enters a
 * token for it in the server's tokens table and saves the same token and account locally, so the
 * screens make their requests as that user. Tests drive screens through their click handlers or
 * views, carry a child screen's result back by hand with shadowOf(...).receiveResult, wait for
 * asynchronous answers with TestServer.waitUntil, and then read the server's store to check what
 * arrived. Every read or write of the store here holds the store's monitor.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.MainFragmentUtilsOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/**
 * Edit the nick and the home region, log out from the settings, feedback and a problem
 * report and report a user, with photos that come back into the open form, as a logged-in user
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsAccountsTest extends ServerTestCase {

    /**
     * Static so it keeps counting across the tests of the class, giving each test a mobile that no
     * earlier test used.
     */
    private static int mobiles;
    private String username;

    @Before
    public void loggedIn() {
        // Clears any login left by an earlier test before the new one is saved.
        LoginUserModel.loginOff();
        mobiles++;
        // In the first test mobiles becomes 1, so the mobile is "1350000" + 1001 = "13500001001".
        String mobile = "1350000" + (1000 + mobiles);
        username = TestServer.createUser(mobile, "老张", "secret1");
        // nanoTime keeps the token distinct even if a username came up again.
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        account.setNick("老张");
        account.setMobile(mobile);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        // The token saved here is the one put in the tokens table above, which lets the server map
        // the app's requests to username.
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    /**
     * Reads one field of this test's user record from the server's store, under the store's lock.
     */
    private String onServer(String field) {
        synchronized (TestServer.store()) {
            return AccountHandlers.findUser(TestServer.store(), username).getString(field);
        }
    }

    @Test
    public void theNickIsChangedOnTheProfileScreen() {
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Starts SetUserInfoActivity for a result; the intent it used is taken from the shadow and
        // built into that screen.
        person.onSettingNickClick(person.findViewById(R.id.personinfo_nick));
        Intent edit = shadowOf(person).getNextStartedActivityForResult().intent;
        SetUserInfoActivity setInfo = Robolectric.buildActivity(SetUserInfoActivity.class, edit).setup().get();
        ((EditText) setInfo.findViewById(R.id.nick_edittext)).setText("大鱼王");
        setInfo.onSettingSave(setInfo.findViewById(R.id.setting_save_btn));
        // Saving closes the edit screen. Its result intent is then delivered with the original
        // request intent, so the profile receives it as the answer to its own request.
        assertTrue(setInfo.isFinishing());
        shadowOf(person).receiveResult(edit, Activity.RESULT_OK, shadowOf(setInfo).getResultIntent());
        final TextView nick = (TextView) person.findViewById(R.id.personinfo_nick);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The text is trimmed before comparing, so surrounding whitespace does not count.
                return "大鱼王".equals(nick.getText().toString().trim());
            }
        });
        // The server's record must change too, not only the screen.
        assertEquals("大鱼王", onServer("nick"));
    }

    @Test
    public void theHomeRegionIsChosenFromTheAreaList() {
        // the main screen copies the bundled area database at start
        MainFragmentUtilsOperationSingle.getInstance().initUtils(RuntimeEnvironment.getApplication());
        PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        person.onSettingCityClick(person.findViewById(R.id.address_tv));
        // The province list is built from the intent the profile started.
        final LocationChooseActivity choose = Robolectric.buildActivity(LocationChooseActivity.class,
                shadowOf(person).getNextStartedActivity()).setup().get();
        ListView provinces = (ListView) choose.findViewById(R.id.location_choose_listview);
        // rows: 定位 tip, located place, 所在地区 tip, then the provinces
        provinces.performItemClick(null, 3, 0);
        // Choosing a province starts the city list, which is built from the intent the province
        // screen started.
        LocationSubChooseActivity cities = Robolectric.buildActivity(LocationSubChooseActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ((ListView) cities.findViewById(R.id.location_choose_listview)).performItemClick(null, 1, 0);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // The province list finishing marks the end of the choice.
                return choose.isFinishing();
            }
        });
        synchronized (TestServer.store()) {
            JSONObject region = AccountHandlers.findUser(TestServer.store(), username).getJSONObject("gps_info");
            // The asserted values are what province position 3 and city position 1 hold in the
            // bundled area data.
            assertEquals("北京市", region.getString("province"));
            assertEquals("北京", region.getString("city"));
        }
        // the profile shows the chosen region
        assertEquals("北京市北京", ((TextView) person.findViewById(R.id.address_tv)).getText().toString());
    }

    @Test
    public void logOutFromTheSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Opens the exit confirmation; the view passed only serves as the click source.
        setting.onSettingExitClick(setting.findViewById(R.id.setting_all_layout));
        // onClick is handed a bare View carrying the popup's second item id, so that item's path
        // runs without touching the popup's own views.
        View logout = new View(setting);
        logout.setId(R.id.popupwind_second_item);
        setting.onClick(logout);
        // Logging out leaves an empty token.
        assertEquals("", LoginUserModel.getCurrentUserToken());
        // After logout the settings screen starts the main screen.
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackReachesTheServer() {
        final PullPropActivity pull = Robolectric.buildActivity(PullPropActivity.class).setup().get();
        ((EditText) pull.findViewById(R.id.tucaoEditText)).setText("希望能加个潮汐提醒");
        pull.onSendClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return pull.isFinishing();
            }
        });
        JSONObject advice;
        synchronized (TestServer.store()) {
            // Takes the last entry of advices, so entries left by earlier tests in the same store
            // do not matter.
            advice = (JSONObject) TestServer.store().list("advices").get(TestServer.store().list("advices").size() - 1);
        }
        assertEquals("希望能加个潮汐提醒", advice.getString("content"));
        // The server records the sender from the request's token.
        assertEquals(username, advice.getString("username"));
    }

    @Test
    public void aUserIsReportedWithAPhoto() throws Exception {
        String other = TestServer.createUser("13500009999", "广告号", "secret1");
        // For a user report, KEY_POST_ID carries the reported user's name.
        Intent intent = new Intent().putExtra("KEY_POST_ID", other)
                .putExtra(CatcheReportActivity.REPORT_TYPE, CatcheReportActivity.USER_REPORT);
        intent.setClass(RuntimeEnvironment.getApplication(), CatcheReportActivity.class);
        ActivityController<CatcheReportActivity> screen = Robolectric.buildActivity(CatcheReportActivity.class, intent).setup();
        final CatcheReportActivity report = screen.get();
        ((EditText) report.findViewById(R.id.reportTextView)).setText("发广告");
        // the photo picker hands the photo back to the screen with the text typed so far
        Screens.handBack(screen, new Intent(intent).putExtra("selectPhotoData", Screens.pickedPhotos())
                .putExtra("photoPickerAction", "photoPickerActionDone"));
        // The title bar's right button submits the report.
        report.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return report.isFinishing();
            }
        });
        JSONObject stored = null;
        synchronized (TestServer.store()) {
            for (Map.Entry<String, Object> entry : TestServer.store().table("reports").entrySet()) {
                // Keeps whichever entry the iteration reaches last.
                stored = (JSONObject) entry.getValue();
            }
        }
        assertEquals(other, stored.getString("username"));
        // A user report is stored with inform_type "user".
        assertEquals("user", stored.getString("inform_type"));
        // The reporter is the logged-in user, not the reported one.
        assertEquals(username, stored.getString("reporter"));
        assertEquals("发广告", stored.getString("content"));
        // The height read back belongs to the first photo Screens.pickedPhotos() supplied.
        assertEquals(30, stored.getJSONArray("page").getJSONObject(0).getIntValue("height"));
    }

    @Test
    public void aProblemReportKeepsItsTypeAndTextWhenThePhotoComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WentiReportActivity.class)
                .putExtra("photoPickerAction", "photoPickerActionNormal").putExtra("report_type", "wenti_report");
        // visible() attaches the activity's window, which the popup window opened from
        // report_time_layout needs in order to show.
        ActivityController<WentiReportActivity> screen = Robolectric.buildActivity(WentiReportActivity.class, intent).setup().visible();
        final WentiReportActivity report = screen.get();
        report.findViewById(R.id.report_time_layout).performClick();
        // Confirms the choice in the latest popup with its submit button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
        ((EditText) report.findViewById(R.id.desc_et)).setText("潮汐页打不开");
        Screens.handBack(screen, new Intent(intent).putExtra("selectPhotoData", Screens.pickedPhotos())
                .putExtra("photoPickerAction", "photoPickerActionDone"));
        report.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return report.isFinishing();
            }
        });
        JSONObject advice;
        synchronized (TestServer.store()) {
            advice = (JSONObject) TestServer.store().list("advices").get(TestServer.store().list("advices").size() - 1);
        }
        assertEquals("潮汐页打不开", advice.getString("content"));
        // The type chosen in the popup is still question_type 1 after the photo came back, and so
        // is the typed text.
        assertEquals(1, advice.getIntValue("question_type"));
        // Exactly one page entry is stored for the photo handed back.
        assertEquals(1, advice.getJSONArray("page").size());
    }
}
