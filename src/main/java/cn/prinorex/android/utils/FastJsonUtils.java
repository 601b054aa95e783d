package cn.prinorex.android.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean through fastjson, whose loose parsing takes React Native's unquoted
 * "{ NativeMap: {...} }" and matches keys such as isTestEnglish to setTestEnglish.
 */
public class FastJsonUtils {

    public static <T> T toBean(String json, Class<T> clazz) {
        // Keys with no matching setter are skipped. Malformed text throws JSONException.
        return JSON.parseObject(json, clazz);
    }
}
