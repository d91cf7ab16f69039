/*
 * Checks that the app under test runs as ZYApplication with its static context set and that the
 * tab bar's harvest text resolves from the built resources.
 */
package com.cyririo.zyfish;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyririo.zyfish.application.ZYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void applicationStartsWithTheResourcesThatAaptBuilt() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ZYApplication.class, app.getClass());
        assertEquals(app.getApplicationContext(), ZYApplication.getAppContext());
        assertEquals("渔获", app.getString(R.string.tab_bar_text_harvest));
    }
}
