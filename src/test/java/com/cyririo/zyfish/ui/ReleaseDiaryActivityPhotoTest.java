package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.server.Json;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.NewHarvestListViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** C13: a catch posted from the post screen heads the newest feed. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDiaryActivityPhotoTest {

    private CatchesEntityResponse feed;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop();
    }

    @Test
    public void aPostedCatchHeadsTheNewestFeed() {
        TestServer.dropPendingAnswers();
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13600002222", "钓鱼老李", "secret");
        String token = "token-" + username;
        synchronized (TestServer.store()) {
            TestServer.store().table("tokens").put(token, Json.obj("username", username));
        }
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername(username);
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken(token);
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseDiaryActivity.class)
                .putExtra("photoPickerAction", "photoPickerActionNormal")
                .putExtra("catche_and_equipment_key", "current_catche");
        final ReleaseDiaryActivity activity = Robolectric.buildActivity(ReleaseDiaryActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.release_content)).setText("水库早口，两条大鲫鱼");
        activity.findViewById(R.id.relase_catche_send).performClick();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });

        new NewHarvestListViewModel(RuntimeEnvironment.getApplication()).tanSuoTypeHarvestList(true, 120.3, 36.1, "",
                new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
                    @Override
                    public void onResponse(CatchesEntityResponse response) {
                        feed = response;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        throw new AssertionError(error);
                    }
                });
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                return feed != null;
            }
        });
        assertTrue(feed.getEntities().size() > 0);
        assertEquals("水库早口，两条大鲫鱼", feed.getEntities().get(0).getContent());
        assertEquals(username, feed.getEntities().get(0).getActor().getUsername());
    }
}
