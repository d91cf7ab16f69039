/*
 * The @Before logs out and stores an sms code for MOBILE in the server's codes table. register()
 * opens the screen with the same mobile and code in its intent, so the code is one the server
 * holds. register() then supplies an avatar through onActivityResult, types the nick and password
 * with LoginActivityAccountsTest's helper and presses the register button. Each test reads the
 * latest dialog's message and checks that no account exists for MOBILE.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.server.AccountHandlers;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The rules of the register step after the code: a password under 6 characters is refused on
 * the phone, a nick that another angler has is refused by the server (username_duplicate).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterPersonInfoActivityAccountsTest extends ServerTestCase {

    private static final String MOBILE = "13800001234";

    @Before
    public void aCodeWasSent() {
        LoginUserModel.loginOff();
        synchronized (TestServer.store()) {
            // created is set to the current time, as for a code just sent.
            TestServer.store().table("codes").put(MOBILE,
                    Json.obj("code", "123456", "kind", "sms", "created", System.currentTimeMillis()));
        }
    }

    private static RegisterPersonInfoActivity register(String nick, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPersonInfoActivity.class)
                .putExtra("userMobile", MOBILE).putExtra("userRegisterCode", "123456");
        RegisterPersonInfoActivity info = Robolectric.buildActivity(RegisterPersonInfoActivity.class, intent).setup().get();
        // Writes an 8x8 PNG to a temp file, so the avatar step gets a real image path.
        File avatar = File.createTempFile("avatar", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(avatar));
        // The path comes back under result_data, as a picked avatar would, with request code 0.
        info.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result_data", avatar.getAbsolutePath()));
        LoginActivityAccountsTest.type(info, R.id.nickName_LinearLayout, nick);
        LoginActivityAccountsTest.type(info, R.id.password_LinearLayout, password);
        // Returns right after the click; server answers arrive later, so a caller that needs them
        // must wait.
        info.onSureClick(info.findViewById(R.id.register_btn));
        return info;
    }

    private static String dialogText() {
        // Reads the message view of the latest dialog; if no dialog was shown, getLatestDialog
        // gives null and this throws NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message)).getText().toString();
    }

    @Test
    public void aFiveCharacterPasswordIsRefused() throws Exception {
        RegisterPersonInfoActivity info = register("新钓友", "12345");
        // The refusal happens on the phone: the dialog is already shown when onSureClick returns,
        // with no wait.
        assertEquals(info.getString(R.string.password_tips), dialogText());
        synchronized (TestServer.store()) {
            assertNull(AccountHandlers.findByMobile(TestServer.store(), MOBILE));
        }
    }

    @Test
    public void aNickInUseIsRefusedByTheServer() throws Exception {
        // Another angler already holds the nick 老钓友.
        TestServer.createUser("13800009999", "老钓友", "secret1");
        final RegisterPersonInfoActivity info = register("老钓友", "secret2");
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // Waits for a showing dialog whose message view exists, since this refusal only
                // comes with the server's answer.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message) != null;
            }
        });
        assertEquals(info.getString(R.string.register_user_error), dialogText());
        synchronized (TestServer.store()) {
            // The refusal leaves no account under MOBILE.
            assertNull(AccountHandlers.findByMobile(TestServer.store(), MOBILE));
        }
    }
}
