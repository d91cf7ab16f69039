/*
 * Checks that the earn-gold screen's banner leads to the gold shop. After login, the test waits
 * for the banner pager to show a clickable image and clicks it. It then expects a CreditActivity
 * whose WebView has loaded Consts.SERVER_GOLD_SHOP_URL. Two helpers walk the view tree to find the
 * first shown view of a given type.
 */
package com.cyririo.zyfish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.ui.CreditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The gold task list's banner opens the gold shop (兑吧 credit mall), which loads the shop's page. */
@RunWith(RobolectricTestRunner.class)
public class EarmGoldActivtyMarketTest extends ServerTestCase {

    @Before
    public void logIn() {
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700007777", "攒宝人", "secret");
        // The token includes the clock, so each run logs in with a new one.
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);
    }

    @Test
    public void theBannerOpensTheGoldShop() {
        final EarmGoldActivty gold = Robolectric.buildActivity(EarmGoldActivty.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The banner is filled from a server answer, so the test polls until an image with
                // a click listener is on screen.
                return clickableImage(gold.findViewById(R.id.cycleViewPager)) != null;
            }
        });
        clickableImage(gold.findViewById(R.id.cycleViewPager)).performClick();

        Intent shop = shadowOf(gold).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), shop.getComponent().getClassName());
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, shop).setup().get();
        // The WebView is located by type, searching down from the window's decor view.
        WebView page = (WebView) find(credit.getWindow().getDecorView(), WebView.class);
        assertEquals(Consts.SERVER_GOLD_SHOP_URL, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Returns the first shown ImageView under view, but only if it has a click listener; otherwise
     * it returns null. A null view also gives null.
     */
    private static View clickableImage(View view) {
        View image = view == null ? null : find(view, ImageView.class);
        return image != null && image.hasOnClickListeners() ? image : null;
    }

    /**
     * Searches depth-first, parent before children, and returns a shown view of the type at once.
     * Otherwise it searches a ViewGroup's children in order, even when the group is of the type
     * but hidden. Returns null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
