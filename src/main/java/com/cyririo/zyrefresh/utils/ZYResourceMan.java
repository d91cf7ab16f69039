package com.cyririo.zyrefresh.utils;

import java.lang.reflect.Field;

/**
 * Looks a resource id up by its name in a generated R class, e.g.
 * getResId("level_3_small", R.drawable.class).
 */
public class ZYResourceMan {

    /**
     * Returns the id, or -1 when the class has no such resource.
     */
    public static int getResId(String name, Class<?> c) {
        if (name == null || c == null) {
            return -1;
        }
        try {
            // getField finds public fields only, and getInt(null) reads a static one.
            Field field = c.getField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
}
