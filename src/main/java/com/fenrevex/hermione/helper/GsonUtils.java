/*
 * Shares two Gson instances and wraps parsing so that malformed JSON returns null instead of
 * throwing.
 */
package com.fenrevex.hermione.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so each instance here is shared by all callers.
     */
    private static final Gson gson = new Gson();
    private static final Gson exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static Gson getGson() {
        return gson;
    }

    // Reads and writes only @Expose fields.
    public static Gson getExposeGson() {
        return exposeGson;
    }

    // null when json is null or does not parse.
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T[]> clazz) {
        // Null when parsing fails. Otherwise the result is a mutable ArrayList copy, not the
        // fixed-size view that Arrays.asList returns.
        T[] array = fromJson(json, clazz);
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> fromJsonArray(JSONArray array, Class<T[]> clazz) {
        // Goes through the array's JSON text, so the same null-on-failure rule applies.
        return fromJsonList(array.toString(), clazz);
    }
}
