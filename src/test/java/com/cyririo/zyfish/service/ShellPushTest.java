/*
 * Checks how a push payload becomes stored data and a notification. Payloads are either queued on
 * TestServer under this device's push client id and pulled by pollNow, or handed straight to
 * NBPushService.receivedPushMessage. The tests then wait on the local database and read the
 * NotificationManager shadow. Each test first marks the app's process as cached, so the app finds
 * itself in the background.
 */
package com.cyririo.zyfish.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyririo.zyfish.BridgeActivity;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.receiver.NBGeTuiIntentService;
import com.cyririo.zyfish.server.PushHandlers;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.PopulaRuleActivity;
import com.igexin.sdk.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellPushTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so all three tests share one server and its
        // store.
        TestServer.start();
    }

    /** In the background a push shows a notification, not only a ring. */
    private static Application inTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // Builds a single process entry for the app's own package, with pid 1 and importance
        // CACHED.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Installing it as the only running process means any importance lookup for this package
        // sees a background app.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        return app;
    }

    /**
     * A payload that the server queued for this device arrives through the push service, is
     * stored as an unread comment push, and shows a notification whose tap opens the main screen.
     */
    @Test
    public void pushPayloadIsStoredAndNotified() {
        Application app = inTheBackground();

        // The intent service is registered before the client id is read; the id is the key under
        // which the server queues the payload.
        PushManager.getInstance().registerPushIntentService(app, NBGeTuiIntentService.class);
        String clientId = PushManager.getInstance().getClientid(app);
        // Comment-on-post payload: a push id, post info, the notice text used as the
        // notification's content, and the sender.
        PushHandlers.queue(TestServer.store(), clientId, "{\"push_id\":\"p1\",\"type\":\"comment\",\"object_type\":\"post\","
                + "\"title_type\":\"post_comment\",\"post_info\":{\"post_id\":\"42\",\"content\":\"一条鲫鱼\"},"
                + "\"push_info\":{\"info\":\"小王评论了你的渔获\",\"created\":1700000000},"
                + "\"from_user\":{\"username\":\"wang\",\"nick\":\"小王\"}}");
        // The stand-in's own polling may take it first; either way it is delivered once.
        PushManager.getInstance().pollNow();
        // Polls until exactly one unread harvest push is stored, which shows that the payload was
        // saved once.
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return FishPushModel.unreadAllHarvestPushesCount() == 1;
            }
        });
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // There must be exactly one notification, and its content text must equal push_info.info.
        assertEquals(1, notifications.size());
        assertEquals("小王评论了你的渔获", shadowOf(notifications.get(0)).getContentText().toString());
        // The content intent's saved intent is what a tap would start, and it must target the main
        // screen.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainFragmentActivity.class.getName(), tap.getComponent().getClassName());
    }

    /** The tap of a push that carries a link resolves to BridgeActivity, which opens the link's screen. */
    @Test
    public void aLinkedPushOpensTheScreenItsLinkNames() {
        Application app = inTheBackground();
        NBPushService.receivedPushMessage(app, "{\"push_id\":\"p3\",\"type\":\"comment\",\"redirect_url\":\"ziya://exec/?action=scorerule\","
                + "\"push_info\":{\"info\":\"人气值规则更新了\",\"created\":1700000000}}");
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification's PendingIntent may hold several intents; the last one is the
        // screen a tap lands on.
        Intent[] taps = shadowOf(notifications.get(notifications.size() - 1).contentIntent).getSavedIntents();
        Intent tap = taps[taps.length - 1];
        // resolveActivity matches the tap intent against the manifest, so this checks which
        // activity the link URI resolves to.
        assertEquals(BridgeActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        // Building BridgeActivity with the tap intent must make it start the rule screen named by
        // the link.
        Robolectric.buildActivity(BridgeActivity.class, tap).setup();
        assertEquals(PopulaRuleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push that the owner accepted me stores the gang, so that its notice opens the gang's chat. */
    @Test
    public void anAcceptedJoinPushStoresTheGroup() {
        // Drops answers left pending by earlier tests and logs out any user, so only the user
        // saved below is logged in.
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
        LoginUserModel me = new LoginUserModel();
        // The username equals join_username in the payload below, making this device the one whose
        // join was accepted.
        me.username = "zy20001";
        me.isLogin = true;
        me.save();
        Application app = inTheBackground();
        PushManager.getInstance().registerPushIntentService(app, NBGeTuiIntentService.class);
        // A group_agree payload whose from_group carries the group id g7 and the group name that
        // the final assert expects.
        PushHandlers.queue(TestServer.store(), PushManager.getInstance().getClientid(app), "{\"push_id\":\"gp1\",\"type\":\"group_agree\","
                + "\"title_type\":\"group_agree\",\"is_push\":\"1\",\"push_info\":{\"info\":\"老王同意你加入钓友帮\",\"created\":1700000000000},"
                + "\"from_group\":{\"groupid\":\"g7\",\"groupname\":\"钓友帮\",\"join_username\":\"zy20001\"}}");
        PushManager.getInstance().pollNow();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The group row is absent, so the lookup is null, until the push handler has
                // stored it.
                return GroupsModel.queryWithUUIDIgnoreMembers("g7") != null;
            }
        });
        assertEquals("钓友帮", GroupsModel.queryWithUUIDIgnoreMembers("g7").groupName);
    }
}
