/*
 * Converts JSON to objects and back through one shared Gson. Single-object parsing turns any
 * failure into null, while list parsing lets errors escape.
 */
package com.ralneno.crabsale.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 封装：解析失败时返回 null
 */
public class JsonUtil {

    /**
     * One Gson instance is reused for every call. Gson holds no per-call state.
     */
    private static final Gson gson = new Gson();

    public static <T> T getProjects(String json, Class<T> cls) {
        try {
            // Malformed JSON or a type mismatch is logged and gives null, so callers must
            // null-check the result.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e("JsonUtil", "parse failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> getObjectList(String jsonArray, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // The input must be a JSON array. Each element is converted on its own, e.g. "[{..},{..}]"
        // yields a two-item list. A parse error here is not caught.
        for (JsonElement element : new JsonParser().parse(jsonArray).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
