// Stand-in for the app's server (see stubs/server): JSON helpers.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Small helpers for building answers and reading request bodies. */
public class Json {

    /** An object from name, value, name, value ... (null values are left out). */
    public static JSONObject obj(Object... namesAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                object.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
            }
        }
        return object;
    }

    /** The first non-empty string value among these names, or null. */
    public static String str(JSONObject object, String... names) {
        for (String name : names) {
            Object value = object.get(name);
            if (value != null && String.valueOf(value).length() > 0) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    /** A required string field: 400 bad_request when it is missing. */
    public static String need(JSONObject object, String name, String what) {
        String value = str(object, name);
        if (value == null || value.trim().length() == 0) {
            throw ApiError.code("bad_request", "缺少" + what);
        }
        return value;
    }

    /** {"entities": [...]} -- the wrapper the app's list responses read. */
    public static JSONObject entities(List<?> items) {
        JSONObject object = new JSONObject(true);
        object.put("entities", new JSONArray(new java.util.ArrayList<Object>(items)));
        return object;
    }

    /**
     * One page of a list, the way the app pages: {"entities": [...], "cursor": next or absent,
     * "count": total}. The cursor is the index of the next item, as a string.
     */
    public static JSONObject page(List<?> items, String cursor, int limit) {
        int from = 0;
        if (cursor != null && cursor.length() > 0) {
            try {
                from = Integer.parseInt(cursor);
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        from = Math.max(0, Math.min(from, items.size()));
        int to = Math.min(items.size(), from + Math.max(1, limit));
        JSONObject object = entities(items.subList(from, to));
        if (to < items.size()) {
            object.put("cursor", String.valueOf(to));
        }
        object.put("count", items.size());
        return object;
    }
}
