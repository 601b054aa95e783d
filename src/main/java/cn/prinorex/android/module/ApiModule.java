/*
 * Builds the app's HTTP stack as Dagger bindings: a SharedPreferences file feeds a
 * PersistentCookieStore, which feeds the CookiesManager used as the OkHttpClient's cookie jar, and
 * that client backs the Retrofit instance. The response cache is created once in the constructor
 * and handed to the client, while each @Singleton method yields one instance per component that
 * uses this module.
 */
package cn.prinorex.android.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import cn.prinorex.android.Constant;
import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;
import cn.prinorex.android.internet.PersistentCookieStore;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

@dagger.Module
public class ApiModule {

    File cacheDirectory;
    Cache cache;

    public ApiModule(Context context) {

        cacheDirectory = new File(context.getCacheDir().getAbsolutePath(), "dataCache");
        // Caps the disk cache at 10 * 1024 * 1024 = 10,485,760 bytes; OkHttp evicts older entries
        // once that size is passed.
        cache = new Cache(cacheDirectory,10 * 1024 * 1024);

    }

    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences(Context context) {

        // This preferences file is the one handed to the cookie store, so
        // any other SharedPreferences injection gets the same cookie file.
        return context.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    public PersistentCookieStore providePersistentCookieStore(SharedPreferences sharedPreferences, Context context) {

        return new PersistentCookieStore(context, sharedPreferences);
    }

    @Provides
    @Singleton
    public CookiesManager provideCookieManager(PersistentCookieStore persistentCookieStore, Context context) {

        return new CookiesManager(context, persistentCookieStore);
    }

    @Provides
    @Singleton
    public CustomIntercepter provideCustomIntercepter(Context context) {

        return new CustomIntercepter(context);
    }


    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(Context context, CookiesManager cookiesManager, CustomIntercepter customIntercepter) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies, including cookies and uploaded
        // content; other builds log nothing.
        interceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder().cookieJar(cookiesManager).addNetworkInterceptor(customIntercepter)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS).addInterceptor(interceptor)
                .cache(cache)
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }


}
