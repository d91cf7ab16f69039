package com.cyririo.zyfish.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects: a null object, a missing key, a JSON null or a value of
 * another type gives the default.
 */
public class JSONUtils {

    private static Object value(JSONObject jsonObject, String key) {
        // isNull treats JSON null as absent, so getString never returns the text "null" for it.
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.opt(key);
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        Object v = value(jsonObject, key);
        // Any non-null value is turned into text: 5 gives "5", and a nested object gives its JSON
        // text.
        return v == null ? defaultValue : v.toString();
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        Object v = value(jsonObject, key);
        if (v instanceof Number) {
            // A Long narrows to int by keeping its low 32 bits.
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                // Parsed as a double and truncated toward zero: "3.7" gives 3 and "-3.7" gives -3.
                // "abc" gives the default.
                return (int) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        Object v = value(jsonObject, key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                // Parsed through double, so a string above 2^53 loses its last digits.
                return (long) Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
        Object v = value(jsonObject, key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        Object v = value(jsonObject, key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // Only the strings "true" and "false", in any case, count as booleans; "1" or "yes" give
        // the default.
        if (v instanceof String) {
            String s = (String) v;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key, JSONObject defaultValue) {
        Object v = value(jsonObject, key);
        return v instanceof JSONObject ? (JSONObject) v : defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray defaultValue) {
        Object v = value(jsonObject, key);
        return v instanceof JSONArray ? (JSONArray) v : defaultValue;
    }

    public static JSONObject getAtIndex(JSONArray jsonArray, int index, JSONObject defaultValue) {
        // An index out of range gives the default instead of the exception JSONArray.get would
        // throw.
        if (jsonArray == null || index < 0 || index >= jsonArray.length()) {
            return defaultValue;
        }
        // An element that is not an object also gives the default.
        JSONObject object = jsonArray.optJSONObject(index);
        return object == null ? defaultValue : object;
    }
}
