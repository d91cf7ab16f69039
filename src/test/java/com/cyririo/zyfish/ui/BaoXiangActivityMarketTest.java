/*
 * Opens the treasure box as a freshly logged-in user and waits until a goods title from the server
 * shows anywhere in the window. It then climbs from that text to the enclosing general_grid_layout
 * tile and clicks it. The click must start PromotionWebViewActivity with the goods page address
 * under the "com.ziya.fish.requestURL" extra. find searches the view tree depth-first for a
 * TextView with the given text.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.testsupport.TestLogin;
import com.cyririo.zyfish.testsupport.ServerTestCase;
import com.cyririo.zyfish.testsupport.TestServer;
import com.cyririo.zyfish.toolbox.AppApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The treasure box shows the shop's goods; a goods tile opens the goods' shop page. */
@RunWith(RobolectricTestRunner.class)
public class BaoXiangActivityMarketTest extends ServerTestCase {

    @Before
    public void logIn() {
        LoginUserModel.loginOff();
        String username = TestServer.createUser("13700006666", "宝箱客", "secret");
        // nanoTime makes each run's token distinct, so a token from an earlier login is not
        // reused.
        String token = "token-" + username + "-" + System.nanoTime();
        TestLogin.logIn(username, token);
    }

    @Test
    public void aGoodsTileOpensItsShopPage() {
        final BaoXiangActivity box = Robolectric.buildActivity(BaoXiangActivity.class).setup().get();
        TestServer.waitUntil(new TestServer.Condition() {
            @Override
            public boolean holds() {
                // The title comes from the server's goods list, so finding it means the load has
                // finished and the tile is bound.
                return find(box.getWindow().getDecorView(), "碳素台钓竿 4.5米") != null;
            }
        });
        View tile = find(box.getWindow().getDecorView(), "碳素台钓竿 4.5米");
        // The match is the inner TextView while the click target is the tile, so parents are
        // climbed until the tile's id is reached.
        while (tile.getId() != R.id.general_grid_layout) {
            tile = (View) tile.getParent();
        }
        tile.performClick();

        Intent page = shadowOf(box).getNextStartedActivity();
        assertEquals(PromotionWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected address is the app's server prefix followed by the goods page path, the
        // goods id g1 and the isfromziyaapp flag.
        assertEquals(AppApi.SERVER_URL_PREFIX + "/shop/goods.php?id=g1&isfromziyaapp=1", page.getStringExtra("com.ziya.fish.requestURL"));
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches as well as a
        // plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched in order and the first hit wins; for a view that is not a
        // ViewGroup the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
