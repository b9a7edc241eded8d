/*
 * Null-tolerant readers for org.json. Each getter returns a default (false, 0, "" or null) instead
 * of throwing when the object or key is null, the key is absent, or the value cannot be converted.
 * hasKey does the null and presence checks for all of them.
 */
package com.i.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static boolean hasKey(
            JSONObject json,
            String key) {
        // has() is also true for keys holding an explicit JSON null, and the typed getters then
        // throw and fall back to their default.
        return json != null && key != null && json.has(key);
    }

    public static boolean getBoolean(
            JSONObject json,
            String key) {
        if (hasKey(json, key)) {
            try {
                return json.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static int getInt(
            JSONObject json,
            String key) {
        if (hasKey(json, key)) {
            try {
                // getInt coerces values: the string "5" gives 5 and 2.7 truncates to 2, while
                // non-numeric text throws and yields 0.
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static String getString(
            JSONObject json,
            String key) {
        if (hasKey(json, key)) {
            try {
                // Non-string values come back as text, so 5 becomes "5" and an explicit JSON null
                // becomes "null".
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static JSONObject getJsonObject(
            JSONObject json,
            String key) {
        if (hasKey(json, key)) {
            try {
                return json.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static JSONArray getJsonArray(
            JSONObject json,
            String key) {
        if (hasKey(json, key)) {
            try {
                return json.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
