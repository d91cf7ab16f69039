package com.cyririo.zyfish.scratch;

import android.content.Intent;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PeopleScratchDebugTest {
    @Test
    public void debug() throws Exception {
        TestServer.start();
        String angler = TestServer.createUser("13600000001", "钓神", "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailCommonFragmentActivity.class)
                .putExtra("fishmen_username", angler);
        UserDetailCommonFragmentActivity profile = Robolectric.buildActivity(UserDetailCommonFragmentActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(30); }
        TextView nick = (TextView) profile.findViewById(R.id.account_nickName);
        System.out.println("NICK " + (nick == null ? null : nick.getText()) + " shown=" + (nick == null ? "" : nick.isShown()));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
