/*
 * Checks three things the main activity does on start against the test server: the activity
 * banner, the update dialog that a newer server version opens, and the level-up card after a level
 * is raised on the server. Robolectric records screens the app starts without running them, so
 * waitForStarted polls the application's started intents, and the test builds the matching
 * activity from that intent. The store is not cleared between these tests; the level test empties
 * the app_version table that the version test fills.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.testsupport.Screens;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.UpdateVersionDialogActivity;
import com.cyririo.zyfish.ui.UserUpTipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class ShellBannerAndVersionTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** The main screen shows the first activity message that the server holds for it. */
    @Test
    public void mainScreenShowsTheActivityBanner() {
        // Kept final so the anonymous condition can read it.
        final MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return main.findViewById(R.id.ziya_act_layout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("周末钓鱼大赛报名开始了", ((TextView) main.findViewById(R.id.act_content_tv)).getText().toString());
    }

    /** When the server knows a newer version, the main screen's start check opens the update dialog. */
    @Test
    public void newerVersionOpensTheUpdateDialog() {
        // Edits the store's app_version table in place; version 9.0 is expected to be newer than
        // the app's own.
        JSONObject latest = TestServer.store().table("app_version");
        latest.put("version", "9.0");
        latest.put("url", "/static/shell/ziyafish.apk");
        latest.put("updateDesc", "新版本");
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        UpdateVersionDialogActivity dialog = Robolectric.buildActivity(UpdateVersionDialogActivity.class, waitForStarted(UpdateVersionDialogActivity.class)).setup().get();
        assertEquals("新版本", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
        // The cancel button is visible, so the user may decline this update.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.umeng_update_id_cancel).getVisibility());
    }

    /** A level raised on the server shows the level-up card at the main screen's next start. */
    @Test
    public void aRaisedLevelShowsTheLevelUpCard() {
        TestServer.dropPendingAnswers();
        // Empties app_version so that no newer version is reported during this test.
        TestServer.store().table("app_version").clear();
        final String me = TestServer.createUser("13100002003", "钓友", "pw");
        Screens.logIn(me);
        // First start: the user's level is expected to be recorded in user_levels; the test waits
        // for that before raising the level.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return TestServer.store().table("user_levels").containsKey(me);
            }
        });
        // The level is raised only after the first start has recorded it, so the second start sees
        // a change.
        TestServer.store().table("users").getJSONObject(me).put("user_level", "3");
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        UserUpTipActivity card = Robolectric.buildActivity(UserUpTipActivity.class, waitForStarted(UserUpTipActivity.class)).setup().get();
        assertEquals("恭喜升到3级", ((TextView) card.findViewById(R.id.gongxian_tv)).getText().toString());
    }

    /** Waits until the app starts the given screen, and returns the intent that starts it. */
    private static Intent waitForStarted(final Class<?> screen) {
        // A one-slot array lets the anonymous condition pass its result out, since it can only
        // read final locals.
        final Intent[] opened = new Intent[1];
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                Intent next;
                // Drains every started intent on each poll and keeps the last one for this screen;
                // intents for other screens are dropped, and intents without a component are
                // skipped.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                        opened[0] = next;
                    }
                }
                return opened[0] != null;
            }
        });
        return opened[0];
    }
}
