/*
 * Keeps a map from host to cookies by name in memory and, on every add, writes that host's whole
 * set back to preferences, one cookie per line. The constructor rebuilds the map from those lines.
 * get filters by expiry and by whether the cookie matches the url. removeAll clears both the
 * memory map and the preferences.
 */
package cn.prinorex.android.internet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies per host, in memory and in the given preferences, so a session
 * survives a restart. Keys are "cookie_" + host; expired cookies are dropped when read.
 */
public class PersistentCookieStore {

    private static final String KEY_PREFIX = "cookie_";

    private final SharedPreferences cookiePrefs;
    /**
     * Each inner map is keyed by cookie name alone, so a new cookie with the same name replaces
     * the old one for that host, whatever its path or domain.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context, SharedPreferences sharedPreferences) {
        this.cookiePrefs = sharedPreferences;
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(KEY_PREFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String host = entry.getKey().substring(KEY_PREFIX.length());
            // A stored line holds only the host, so a url is built from it for Cookie.parse. If
            // the host does not form a valid url, every line of that entry is skipped.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            for (String line : ((String) entry.getValue()).split("\n")) {
                Cookie cookie = url == null ? null : Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies(host).put(cookie.name(), cookie);
                }
            }
        }
    }

    /**
     * Creates the host's map on first use, so callers never receive null.
     */
    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        Map<String, Cookie> map = hostCookies(url.host());
        // A server deletes a cookie by sending it already expired, so such a cookie removes any
        // stored cookie of that name instead of being kept.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            map.remove(cookie.name());
        } else {
            map.put(cookie.name(), cookie);
        }
        List<String> lines = new ArrayList<>();
        for (Cookie c : map.values()) {
            lines.add(c.toString());
        }
        // The host's full set is rewritten rather than appended, so the stored lines always match
        // the map; apply writes in the background.
        cookiePrefs.edit().putString(KEY_PREFIX + url.host(), TextUtils.join("\n", lines)).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> map = cookies.get(url.host());
        if (map != null) {
            for (Cookie cookie : map.values()) {
                // Expired cookies are skipped here but not deleted. They stay in memory and in
                // preferences until an add with the same name or removeAll drops them.
                if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    public synchronized void removeAll() {
        SharedPreferences.Editor editor = cookiePrefs.edit();
        for (String host : cookies.keySet()) {
            editor.remove(KEY_PREFIX + host);
        }
        editor.apply();
        // The memory map is cleared only after the editor has been filled from its hosts; cleared
        // first, no preferences key would be removed.
        cookies.clear();
    }
}
