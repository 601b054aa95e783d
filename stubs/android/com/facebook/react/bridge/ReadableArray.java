package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for React Native's ReadableArray: the host's part only, so the app's code runs under
 * Robolectric. A JS array over a plain Java list.
 */
public class ReadableArray {

    final List<Object> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public String getString(int index) {
        return (String) values.get(index);
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }

    /** Plain Java copy; as in React Native every number comes back as a Double. */
    public ArrayList<Object> toArrayList() {
        return toList(true);
    }

    ArrayList<Object> toList(boolean numbersAsDouble) {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : values) {
            list.add(ReadableMap.plain(value, numbersAsDouble));
        }
        return list;
    }
}
