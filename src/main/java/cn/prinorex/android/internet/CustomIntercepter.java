package cn.prinorex.android.internet;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import cn.prinorex.android.Constant;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that adds the login cookie the front end handed over (saveCookie) to the
 * cookies of the jar, so every request carries the session.
 */
public class CustomIntercepter implements Interceptor {

    public CustomIntercepter(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a saved login cookie the request goes on unchanged.
        if (!TextUtils.isEmpty(Constant.COOKIE)) {
            String cookie = request.header("Cookie");
            // As a network interceptor this runs after OkHttp has written the jar's cookies into
            // the header. The saved cookie is therefore appended with "; " rather than replacing
            // them.
            request = request.newBuilder()
                    .header("Cookie", TextUtils.isEmpty(cookie) ? Constant.COOKIE : cookie + "; " + Constant.COOKIE)
                    .build();
        }
        return chain.proceed(request);
    }
}
