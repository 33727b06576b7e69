/*
 * Gson-based helpers that return null instead of throwing on null, malformed or mismatched JSON.
 */
package com.sdk.tysdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtil {

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** 字段值的文本: 对象/数组为其 JSON, 基本值为其字符串; 没有该字段时为 null */
    public static String getFieldValue(String json, String field) {
        try {
            JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(field);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            // Examples: {"token":"ab"} gives ab, {"token":5} gives 5 and {"token":{"a":1}} gives
            // {"a":1}; input that is not an object gives null.
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
