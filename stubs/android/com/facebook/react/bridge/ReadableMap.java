package com.facebook.react.bridge;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for React Native's ReadableMap: the host's part only, so the app's code runs under
 * Robolectric. A JS object over a plain Java map; nested objects and arrays are ReadableMap and
 * ReadableArray values.
 */
public class ReadableMap {

    final Map<String, Object> values = new LinkedHashMap<>();

    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    public String getString(String name) {
        return (String) values.get(name);
    }

    public int getInt(String name) {
        // A missing key throws NullPointerException here, as in getDouble and getBoolean; React
        // Native throws NoSuchKeyException.
        return ((Number) values.get(name)).intValue();
    }

    public double getDouble(String name) {
        return ((Number) values.get(name)).doubleValue();
    }

    public boolean getBoolean(String name) {
        return (Boolean) values.get(name);
    }

    public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
    }

    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }

    /** Plain Java copy; as in React Native every number comes back as a Double. */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> toHashMap() {
        return (HashMap<String, Object>) plain(this, true);
    }

    /** The form React Native's native map prints: the JS object as JSON, wrapped. */
    @Override
    public String toString() {
        return "{ NativeMap: " + JSON.toJSONString(plain(this, false)) + " }";
    }

    static Object plain(Object value, boolean numbersAsDouble) {
        if (value instanceof ReadableMap) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((ReadableMap) value).values.entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue(), numbersAsDouble));
            }
            return map;
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toList(numbersAsDouble);
        }
        return numbersAsDouble && value instanceof Number ? ((Number) value).doubleValue() : value;
    }
}
