package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeMarketTmpTest {
    @BeforeClass
    public static void startServer() { TestServer.start(); }

    @Before
    public void before() {
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700009999", "探针", "secret");
        String token = "token-" + username + "-" + System.nanoTime();
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
    }

    static void dump(String name, Activity a) {
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS); try { Thread.sleep(50);} catch (Exception e) {} }
        System.out.println("[probe] ==== " + name);
        dumpView(a.getWindow().getDecorView(), "");
        Intent next = shadowOf(a).peekNextStartedActivity();
        System.out.println("[probe] next: " + (next == null ? null : next.getComponent()));
    }
    static void dumpView(View v, String ind) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("[probe] " + ind + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dumpView(((ViewGroup) v).getChildAt(i), ind);
    }
    void open(Class<? extends Activity> c, Intent i) {
        try {
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            dump(c.getSimpleName(), a);
        } catch (Throwable t) { System.out.println("[probe] " + c.getSimpleName() + " FAILED"); t.printStackTrace(System.out); }
    }
    @Test public void gonglue() { open(GongLueFragmentActivity.class, null); }
    @Test public void earn() { open(com.cyririo.zyfish.fragment.EarmGoldActivty.class, null); }
    @Test public void haidiao() { Intent i = new Intent(RuntimeEnvironment.getApplication(), NewHaiDiaoActivity.class); i.putExtra("com.ziya.fish.skilldetail.id","k1"); i.putExtra("com.ziya.fish.skilldetail.title","台钓入门"); open(NewHaiDiaoActivity.class, i); }
    @Test public void skillHarvest() {
        try {
        com.cyririo.zyfish.fragment.MainFragmentActivity main = Robolectric.buildActivity(com.cyririo.zyfish.fragment.MainFragmentActivity.class).setup().get();
        dump("main", main);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
