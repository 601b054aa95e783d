/*
 * Application-wide singleton graph built from AppModule and ApiModule; its provision methods are
 * the only bindings that dependent components can reach.
 */
package cn.prinorex.android.component;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prinorex.android.internet.PersistentCookieStore;
import cn.prinorex.android.module.ApiModule;
import cn.prinorex.android.module.AppModule;
import cn.prinorex.android.scope.Type;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {
    Context getContext();

    Retrofit getRetrofit();

    @Type("user")
    SharedPreferences getSharedPreferences();

    PersistentCookieStore getPersistentCookieStore();

    OkHttpClient getOkHttpClient();

}
