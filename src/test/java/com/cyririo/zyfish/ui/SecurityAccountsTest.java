/*
 * Runs the account flows against the test server: reset of a forgotten password by SMS code,
 * refusal of an expired code, binding a phone number, a password change while logged in, and the
 * redirect to the frozen-account screen with its appeal. anAccount gives every test a new user
 * with its own mobile number. Tests that need a session call logIn, and password checks read the
 * stored hash through passwordOnServer. Every server step is asynchronous, so each click is
 * followed by a waitUntil on something the answer changes: a code being issued, a started
 * activity, a finishing screen, a dialog or a store table.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Forgotten password (code, new password, logged in; an expired code is refused), bind a
 * phone number to a third-party account from the account and security screen and change
 * password, against the stand-in server; a frozen account's answer opens the frozen-account
 * screen, whose appeal reaches the server with a photo picked on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityAccountsTest extends ServerTestCase {

    /**
     * Static because JUnit builds a new instance for each test. The counter keeps rising across
     * the tests of the run, so each test's numbers differ from earlier ones.
     */
    private static int mobiles;
    private String mobile;
    private String username;

    @Before
    public void anAccount() {
        LoginUserModel.loginOff();
        mobiles++;
        // The prefix plus 1000 + count, so the third test gets the prefix followed by 1003.
        mobile = "1360000" + (1000 + mobiles);
        // secret1 is the password the change and frozen tests type as the old one.
        username = TestServer.createUser(mobile, "老李", "secret1");
    }

    private void logIn() {
        // nanoTime keeps each token distinct from any token stored earlier.
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);
    }

    private static String passwordOnServer(String username) {
        // Reads under the store lock, since server threads write the same store.
        synchronized (TestServer.store()) {
            return AccountHandlers.findUser(TestServer.store(), username).getString("password");
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndLogsIn() {
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // type, a helper from another test class, fills the field held in the given container
        // layout.
        LoginActivityAccountsTest.type(find, R.id.mobile_linearLayout, mobile);
        // The code button sits inside the code row, so it is looked up through that row.
        find.findViewById(R.id.verication_code_LinearLayout).findViewById(R.id.verication_code_tv).performClick();
        // The server records the issued code per mobile; it is not null once the request has been
        // handled.
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return TestServer.lastCode(mobile) != null;
            }
        });
        // Types exactly the code the server issued, so the check on the server passes.
        LoginActivityAccountsTest.type(find, R.id.verication_code_LinearLayout, TestServer.lastCode(mobile));
        find.findViewById(R.id.next_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // Peeks without taking, so the intent is still there for the
                // getNextStartedActivity call below.
                return shadowOf(find).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The reset screen is built from the intent the find screen started, so it gets whatever
        // that screen passed on.
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        LoginActivityAccountsTest.type(reset, R.id.password_LinearLayout, "newsecret9");
        reset.findViewById(R.id.overlogin_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return reset.isFinishing();
            }
        });
        // A successful reset also logs the user in locally under the account's username.
        assertEquals(username, LoginUserModel.getCurrentUserName());
        // The server stores the MD5 of the password, so the comparison uses AccountHandlers.md5 of
        // the new one.
        assertEquals(AccountHandlers.md5("newsecret9"), passwordOnServer(username));
    }

    @Test
    public void aCodeOlderThanTenMinutesIsRefused() {
        synchronized (TestServer.store()) {
            // created is 11 × 60 × 1000 = 660000 ms in the past, beyond the ten minutes (600000
            // ms) the test name allows.
            TestServer.store().table("codes").put(mobile, Json.obj("code", "654321", "kind", "sms",
                    "created", System.currentTimeMillis() - 11 * 60 * 1000L));
        }
        // No code is requested here, so the seeded code is the only one the server holds for this
        // mobile.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        LoginActivityAccountsTest.type(find, R.id.mobile_linearLayout, mobile);
        LoginActivityAccountsTest.type(find, R.id.verication_code_LinearLayout, "654321");
        find.findViewById(R.id.next_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // Waits for a showing dialog that has the message view; a latest dialog without
                // that view does not satisfy the wait.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message) != null;
            }
        });
        assertEquals(find.getString(R.string.code_expired_error), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.zy_dialog_message)).getText().toString());
        // A refused code must not lead to the next screen.
        assertEquals(null, shadowOf(find).peekNextStartedActivity());
    }

    @Test
    public void aThirdPartyAccountBindsAPhoneNumber() {
        synchronized (TestServer.store()) {
            // Without a mobile the account looks unbound, which the security screen shows as 未绑定.
            AccountHandlers.findUser(TestServer.store(), username).remove("mobile");
        }
        logIn();
        // Same counter, different prefix, so the new number never equals the user's own.
        final String newMobile = "1330000" + (1000 + mobiles);
        // the 未绑定 row of the account and security screen opens the binding screen
        AccountAndSecurityActivity security = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        assertEquals("未绑定", ((TextView) security.findViewById(R.id.mobile_phone_tv)).getText().toString());
        security.findViewById(R.id.onBindPhoneLayout).performClick();
        // Builds the binding screen from the intent that the row click started.
        final BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
        LoginActivityAccountsTest.type(bind, R.id.mobile_linearLayout, newMobile);
        bind.findViewById(R.id.verication_code_LinearLayout).findViewById(R.id.verication_code_tv).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return TestServer.lastCode(newMobile) != null;
            }
        });
        LoginActivityAccountsTest.type(bind, R.id.verication_code_LinearLayout, TestServer.lastCode(newMobile));
        LoginActivityAccountsTest.type(bind, R.id.password_LinearLayout, "secret3");
        // onSureClick is called directly with the register button view instead of clicking it.
        bind.onSureClick(bind.findViewById(R.id.register_btn));
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return bind.isFinishing();
            }
        });
        // After finishing, the binding screen has started the success screen.
        assertEquals(BindPhoneSuccessActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        synchronized (TestServer.store()) {
            // The server now holds the new number on the user.
            assertEquals(newMobile, AccountHandlers.findUser(TestServer.store(), username).getString("mobile"));
        }
    }

    @Test
    public void aLoggedInUserChangesThePassword() {
        logIn();
        // The typed old password secret1 matches the one anAccount created.
        final UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.old_password)).setText("secret1");
        ((EditText) update.findViewById(R.id.new_password)).setText("secret2");
        // onSettingSave is called directly instead of through a click.
        update.onSettingSave(update.findViewById(R.id.new_password));
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return update.isFinishing();
            }
        });
        // The success toast is shown before the screen finishes.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountHandlers.md5("secret2"), passwordOnServer(username));
    }

    @Test
    public void aFrozenAccountOpensTheFrozenAccountScreen() throws Exception {
        logIn();
        synchronized (TestServer.store()) {
            // The frozen flag and message are set after logIn, so the session exists and only the
            // next request meets the frozen account.
            AccountHandlers.findUser(TestServer.store(), username).put("frozen", true);
            AccountHandlers.findUser(TestServer.store(), username).put("frozen_message", "你的帐号因发布广告被冻结");
        }
        final UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        ((EditText) update.findViewById(R.id.old_password)).setText("secret1");
        ((EditText) update.findViewById(R.id.new_password)).setText("secret2");
        update.onSettingSave(update.findViewById(R.id.new_password));
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // A frozen answer starts another screen instead of finishing this one, so the wait
                // is on a started activity.
                return shadowOf(update).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(update).getNextStartedActivity();
        assertEquals(AccountFreezeActivity.class.getName(), next.getComponent().getClassName());
        AccountFreezeActivity freeze = Robolectric.buildActivity(AccountFreezeActivity.class, next).setup().get();
        // The freeze screen shows the server's frozen_message text.
        assertEquals("你的帐号因发布广告被冻结", ((TextView) freeze.findViewById(R.id.message)).getText().toString());
        // The refused change left the stored hash at the MD5 of secret1.
        assertEquals(AccountHandlers.md5("secret1"), passwordOnServer(username));

        // 申诉: the appeal reaches the server although the account is frozen
        freeze.findViewById(R.id.button2).performClick();
        // The controller is kept so Screens.handBack can deliver the photo intent into this same
        // instance.
        ActivityController<JianyiReportActivity> screen = Robolectric.buildActivity(JianyiReportActivity.class,
                shadowOf(freeze).getNextStartedActivity()).setup();
        JianyiReportActivity appeal = screen.get();
        ((EditText) appeal.findViewById(R.id.desc_et)).setText("没有发过广告");
        ((EditText) appeal.findViewById(R.id.report_user_constact_et)).setText(mobile);
        // the photo picker hands a photo back (as for a suggestion) into the open appeal
        Screens.handBack(screen, new Intent(appeal, JianyiReportActivity.class).putExtra("selectPhotoData", Screens.pickedPhotos())
                .putExtra("photoPickerAction", "photoPickerActionDone").putExtra("report_type", "jianyi_report"));
        // The title-bar button sends the appeal.
        appeal.findViewById(R.id.ly_title_bar_right).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                synchronized (TestServer.store()) {
                    // Waits until the advices list has any entry.
                    return !TestServer.store().list("advices").isEmpty();
                }
            }
        });
        synchronized (TestServer.store()) {
            // Takes the last entry, which is the newest appended.
            JSONObject advice = (JSONObject) TestServer.store().list("advices").get(TestServer.store().list("advices").size() - 1);
            // The appeal is stored with kind appeal and the typed contact.
            assertEquals("appeal", advice.getString("kind"));
            assertEquals(mobile, advice.getString("connect"));
            // One page entry matches the single photo handed back.
            assertEquals(1, advice.getJSONArray("page").size());
        }
    }

}
