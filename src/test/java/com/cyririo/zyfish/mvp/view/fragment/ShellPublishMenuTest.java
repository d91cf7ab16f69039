/*
 * Checks that the harvest tab's publish menu sends a logged-out user to the login screen and, once
 * a login row is saved, opens the gear post screen. Each choice taps the release button, picks an
 * entry from the popup it shows and reads the screen started through the application. The @Before
 * hook logs out so the first choice always meets the logged-out case.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShellPublishMenuTest extends ServerTestCase {

    @Before
    public void loggedOut() {
        // Ensures no session carried over from earlier tests, so the first choice must hit the
        // login gate.
        LoginUserModel.loginOff();
    }

    /** The harvest tab's "+" menu asks a logged-out user to log in, and opens the gear post screen once logged in. */
    @Test
    public void publishMenuIsLoginGated() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainNavigateTabBar tabBar = (MainNavigateTabBar) main.findViewById(R.id.navigateTabBar);
        // The harvest fragment is found by its tab label string.
        Fragment harvest = tabBar.queryByTagWithFragment(main.getString(R.string.tab_bar_text_harvest));
        Application app = RuntimeEnvironment.getApplication();

        choose(harvest, R.id.xyh_layout);
        // Screens are read from the application's shadow, since the menu starts them through the
        // application.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A minimal login: one account with a username and an access token, saved through the same
        // call the real login path uses.
        AccountInfoEntity account = new AccountInfoEntity();
        account.setUsername("angler");
        LoginEntityResponse login = new LoginEntityResponse();
        login.setAccessToken("token-angler");
        login.setEntities(Collections.singletonList(account));
        LoginUserModel.updateOrSaveLoginUserModel(login, 0);
        choose(harvest, R.id.mbb_layout);
        assertEquals(ReleaseEquitmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the popup with the release button and clicks one entry; idling afterwards lets a
     * screen start that was posted rather than made at once be recorded.
     */
    private void choose(Fragment harvest, int entryId) {
        harvest.getView().findViewById(R.id.release_linearlayout).performClick();
        // The latest popup window is the menu the release button just opened.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(entryId).performClick();
        ShadowLooper.idleMainLooper();
    }
}
