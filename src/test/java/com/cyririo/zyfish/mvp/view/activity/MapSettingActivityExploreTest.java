package com.cyririo.zyfish.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.event.MapSettingEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The map settings' switches: one map type at a time, a type change alone asks the map not to
 * reload its markers, a layer change does, and the choice is there at the next opening.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSettingActivityExploreTest {

    /**
     * Filled by onEvent in the order the screen posts events, so index 0 is the first click's
     * event.
     */
    private final List<MapSettingEvent> events = new ArrayList<MapSettingEvent>();

    @Before
    public void listen() {
        // The default bus is shared across the JVM, and onEvent is found by its name, so renaming
        // it stops events reaching the list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Without this the instance stays subscribed and collects events from later tests.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MapSettingEvent event) {
        events.add(event);
    }

    @Test
    public void typesAreExclusiveLayersReloadAndTheChoiceIsKept() {
        // A first opening shows the defaults: bz and dc selected, yjd not, gk selected.
        MapSettingActivity first = Robolectric.buildActivity(MapSettingActivity.class).setup().get();
        assertTrue(first.findViewById(R.id.map_setting_bz_tv).isSelected());
        assertTrue(first.findViewById(R.id.map_setting_dc_tv).isSelected());
        assertFalse(first.findViewById(R.id.map_setting_yjd_tv).isSelected());
        assertTrue(first.findViewById(R.id.map_setting_gk_tv).isSelected());

        first.findViewById(R.id.map_setting_3d_tv).performClick();
        first.findViewById(R.id.map_setting_gk_tv).performClick();
        // Two clicks give two events. The type change asks for no marker reload and the layer
        // change does.
        assertEquals(2, events.size());
        MapSettingEvent type = events.get(0);
        assertTrue(type.isMap3DStatus());
        assertFalse(type.isMapBZStatus());
        assertTrue(type.isNeedNoChange());
        MapSettingEvent layer = events.get(1);
        assertFalse(layer.isMapGKStatus());
        // The layer event still carries the 3D type chosen by the click before it.
        assertTrue(layer.isMap3DStatus());
        assertFalse(layer.isNeedNoChange());

        // A new instance has to read the choice back: 3D replaces bz, gk stays off and dc is
        // untouched.
        MapSettingActivity second = Robolectric.buildActivity(MapSettingActivity.class).setup().get();
        assertTrue(second.findViewById(R.id.map_setting_3d_tv).isSelected());
        assertFalse(second.findViewById(R.id.map_setting_bz_tv).isSelected());
        assertFalse(second.findViewById(R.id.map_setting_gk_tv).isSelected());
        assertTrue(second.findViewById(R.id.map_setting_dc_tv).isSelected());
    }
}
