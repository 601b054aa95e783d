package cn.prinorex.android.internet;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar over the persistent store: what a server sets is sent back on later requests.
 */
public class CookiesManager implements CookieJar {

    private final PersistentCookieStore cookieStore;

    public CookiesManager(Context context, PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Each cookie goes through add, so an expired one deletes its stored copy. Every call
        // rewrites that host's preferences.
        for (Cookie cookie : cookies) {
            cookieStore.add(url, cookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Only cookies of the exact host are returned, after the expiry and matches filters.
        return cookieStore.get(url);
    }
}
