/*
 * Fills the injected fields of a MineWritingActivity from four providers kept by the constructor,
 * or by create, which only wraps it. Each injectMembers call asks every provider for a value once
 * and assigns the HTTP client, Retrofit, context and user preferences in that order. The activity
 * does not declare these fields itself, so they are inherited members. A null instance throws
 * NullPointerException before any provider is queried. The activity's Retrofit-based calls depend
 * on this having run.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MineWritingActivity_MembersInjector implements MembersInjector<MineWritingActivity> {
    /**
     * One provider per injected field. The order of the constructor parameters matches the order
     * of the assignments in injectMembers.
     */
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> userSharedPreferencesProvider;

    public MineWritingActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.retrofitProvider = retrofitProvider;
        this.contextProvider = contextProvider;
        this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    }

    public static MembersInjector<MineWritingActivity> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        return new MineWritingActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(MineWritingActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.okHttpClient = this.okHttpClientProvider.get();
            instance.retrofit = this.retrofitProvider.get();
            instance.context = this.contextProvider.get();
            instance.userSharedPreferences = this.userSharedPreferencesProvider.get();
        }
    }
}
