package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for React Native's MapBuilder: the host's part only, so the app's code runs under
 * Robolectric.
 */
public class MapBuilder {

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
