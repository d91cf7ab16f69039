/*
 * Checks UserUpTipActivity when it is started from the Intent that its own launchActivity builds.
 * The screen must show the entity's text and level images, and a tap on its confirm view must
 * finish it.
 */
package com.cyririo.zyfish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.UpdateUserUpInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level-up card: a screen inflated from the resources that aapt built. */
@RunWith(RobolectricTestRunner.class)
public class UserUpTipActivityTest {

    @Test
    public void showsTheNewLevelAndClosesOnTap() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserUpTipActivity.launchActivity(caller, new UpdateUserUpInfoEntity(1, 3, "贡献值达到300"));
        // launchActivity only records the started Intent on the caller's shadow. The test pulls
        // that Intent out and builds the real activity from it, so the extras travel as they would
        // in the app.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        UserUpTipActivity activity = Robolectric.buildActivity(UserUpTipActivity.class, intent).setup().get();

        assertEquals("贡献值达到300", ((TextView) activity.findViewById(R.id.gongxian_tv)).getText().toString());
        // Only the presence of the level drawables is checked, not which image was picked for the
        // level numbers.
        assertNotNull(((ImageView) activity.findViewById(R.id.lv_iv)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.lv_t_iv)).getDrawable());

        activity.findViewById(R.id.kown_tv).performClick();
        assertTrue(activity.isFinishing());
    }
}
