/*
 * Drives LoginActivity through Robolectric against TestServer in five scenarios: the login gate, a
 * wrong then a right password, SMS registration through RegisterPersonInfoActivity to
 * FishSkillActivity, QQ login, and a refused code. Each test starts logged out with a fresh mobile
 * number. Text goes into the commom_et field inside each input layout. Because answers arrive off
 * the main thread, the tests poll for isFinishing or for the latest dialog instead of asserting at
 * once.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.manager.GroupSyncManager;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in (through the login gate), third-party login with the first-login skill tags and register with an
 * SMS code, from the login screen,
 * against the stand-in server; a wrong password shows the server's text, and each login gets its own answer.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityAccountsTest extends ServerTestCase {

    /**
     * The counter is static because JUnit makes a new instance for every test. Each test therefore
     * gets a mobile no earlier test on the same server has used.
     */
    private static int mobiles;
    private String mobile;

    @Before
    public void loggedOut() {
        LoginUserModel.loginOff();
        mobiles++;
        // For example, the first test gets mobiles = 1 and the mobile "13700001001". Adding 1000
        // keeps the suffix four digits wide for up to 8999 tests.
        mobile = "1370000" + (1000 + mobiles);
    }

    /**
     * Every input layout wraps an EditText with id commom_et, and the outer layout id chooses
     * which field is filled.
     */
    static void type(Activity activity, int inputLayoutId, String text) {
        ((EditText) activity.findViewById(inputLayoutId).findViewById(R.id.commom_et)).setText(text);
    }

    /**
     * Reads the message of the most recent dialog. It throws NullPointerException if no dialog has
     * been made, so callers wait for the dialog first.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.zy_dialog_message)).getText().toString();
    }

    @Test
    public void aLoginGatedActionOpensTheLoginScreenAndRunsAfterLoggingIn() {
        String username = TestServer.createUser(mobile, "老王", "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the waiting condition
        // can read.
        final boolean[] ran = {false};
        // Because @Before logged the user out, registering the listener sends the host to
        // LoginActivity instead of calling back at once.
        UserOperationSingle.getInstance().setUserOperationListner(host, new UserOperationSingle.UserOperationListner() {
            public void onUserOperationSuccess() {
                ran[0] = true;
            }

            public void onUserOperationFail() {
            }

            // Success and already-logged-in both set the flag, so the wait ends whichever path the
            // gate takes.
            public void onUserAleadyLoggin() {
                ran[0] = true;
            }
        });
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.mobile_linearLayout, mobile);
        type(login, R.id.password_LinearLayout, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return ran[0];
            }
        });
        assertEquals(username, LoginUserModel.getCurrentUserName());
        assertTrue(login.isFinishing());
    }

    /**
     * Each call builds a new LoginActivity, so every login in a test has its own finishing state
     * and its own dialogs.
     */
    private static LoginActivity logInOnTheScreen(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mobile_linearLayout, mobile);
        type(login, R.id.password_LinearLayout, password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** A wrong password shows the server's text, also right after another user's login: each login gets its own answer. */
    @Test
    public void aWrongPasswordShowsTheServersText() {
        // This uses the same counter value as mobile but a different prefix, so the other number
        // can never equal this test's mobile.
        String otherMobile = "1380000" + (1000 + mobiles);
        TestServer.createUser(otherMobile, "老李", "secret2");
        final LoginActivity other = logInOnTheScreen(otherMobile, "secret2");
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return other.isFinishing();
            }
        });
        // the login's own joined-groups sync is answered before the log-off, as no person logs off sooner
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                // Waiting until the group sync is no longer Syncing lets that login's sync answer
                // arrive before the log-off. It then cannot land during the next login.
                return GroupSyncManager.getDefault(null).getSyncStatus() != GroupSyncManager.GroupSyncStatus.Syncing;
            }
        });
        LoginUserModel.loginOff();

        // no TestServer.dropPendingAnswers() in between: the app's own cache stays as it is
        String username = TestServer.createUser(mobile, "老王", "secret1");
        // A wrong password for an account that exists must bring up a dialog. The test waits until
        // that dialog is showing and has its message view.
        LoginActivity wrong = logInOnTheScreen(mobile, "wrong-password");
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message) != null;
            }
        });
        // the server's own text, not the app's fallback R.string.login_error
        assertEquals("手机号或密码不正确", dialogText());
        // A refused login leaves the screen open, and no user is current: getCurrentUserName
        // returns the empty string.
        assertTrue(!wrong.isFinishing());
        assertEquals("", LoginUserModel.getCurrentUserName());

        // A correct login right after the refusal must succeed, proving the earlier error answer
        // was not reused for it.
        final LoginActivity right = logInOnTheScreen(mobile, "secret1");
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return right.isFinishing();
            }
        });
        assertEquals(username, LoginUserModel.getCurrentUserName());
    }

    @Test
    public void registeringWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        type(login, R.id.mobile_linearLayout, mobile);
        // Tapping the code button asks the server for an SMS code. The condition reads it with
        // lastCode and stores it in code[0] on every poll until it is non-null.
        login.findViewById(R.id.verication_code_LinearLayout).findViewById(R.id.verication_code_tv).performClick();
        final String[] code = new String[1];
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                code[0] = TestServer.lastCode(mobile);
                return code[0] != null;
            }
        });
        type(login, R.id.verication_code_LinearLayout, code[0]);
        login.findViewById(R.id.register_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        // A successful registration finishes the login screen and starts
        // RegisterPersonInfoActivity with the intent checked here.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterPersonInfoActivity.class.getName(), next.getComponent().getClassName());

        final RegisterPersonInfoActivity info = Robolectric.buildActivity(RegisterPersonInfoActivity.class, next).setup().get();
        // the avatar as the crop screen hands it back
        java.io.File avatar = java.io.File.createTempFile("avatar", ".png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(avatar));
        info.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result_data", avatar.getAbsolutePath()));
        type(info, R.id.nickName_LinearLayout, "新钓友");
        type(info, R.id.password_LinearLayout, "secret2");
        // onSureClick is called directly with the register button as its view.
        info.onSureClick(info.findViewById(R.id.register_btn));
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return info.isFinishing();
            }
        });
        assertEquals("新钓友", LoginUserModel.getLoginUserInfo().accountInfoEntity.nick);
        // a first login asks for the fishing-skill tags
        assertEquals(FishSkillActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQQLoginMakesANewAccountAndAsksForTheSkillTags() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // onQQClick is given the login button only as some view. The test then waits for the login
        // screen to finish.
        login.onQQClick(login.findViewById(R.id.login_btn));
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return login.isFinishing();
            }
        });
        // A non-empty token shows the third-party login stored a session.
        assertTrue(LoginUserModel.getCurrentUserToken().length() > 0);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FishSkillActivity.class.getName(), next.getComponent().getClassName());

        // one skill tag (the header row takes the first 3 cells of the grid), then 完成
        final FishSkillActivity skill = Robolectric.buildActivity(FishSkillActivity.class, next).setup().get();
        ((android.widget.GridView) skill.findViewById(R.id.tag_select_gridview)).performItemClick(null, 3, 0);
        // onLoginClick(null) submits the chosen tags, and the server record must then hold exactly
        // one fishingSkill entry.
        skill.onLoginClick(null);
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return skill.isFinishing();
            }
        });
        // The user record is read while holding the store's monitor, so the read cannot interleave
        // with other code that locks the same object.
        synchronized (TestServer.store()) {
            assertEquals(1, com.cyririo.zyfish.server.AccountHandlers.findUser(TestServer.store(),
                    LoginUserModel.getCurrentUserName()).getJSONArray("fishingSkill").size());
        }
    }

    @Test
    public void aWrongCodeIsRefused() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        type(login, R.id.mobile_linearLayout, mobile);
        // The code "000000" is typed without ever asking the server for one, so registration must
        // be refused.
        type(login, R.id.verication_code_LinearLayout, "000000");
        login.findViewById(R.id.register_btn).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.zy_dialog_message) != null;
            }
        });
        // The refusal shows the app's own code_error string, unlike the wrong-password case, where
        // the server's text is shown.
        assertEquals(login.getString(R.string.code_error), dialogText());
        assertTrue(!login.isFinishing());
    }
}
