/*
 * Supplies a MineWritingContentActivity with its HTTP client, Retrofit instance, context and user
 * preferences. Each injectMembers call reads every stored provider once and writes the result into
 * the matching inherited field. A null instance throws NullPointerException before any provider is
 * touched. The retrofit field set here is the one getData in the activity uses to create its
 * service, so injection has to be complete before that request starts.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MineWritingContentActivity_MembersInjector implements MembersInjector<MineWritingContentActivity> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> userSharedPreferencesProvider;

    public MineWritingContentActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.retrofitProvider = retrofitProvider;
        this.contextProvider = contextProvider;
        this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    }

    public static MembersInjector<MineWritingContentActivity> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        return new MineWritingContentActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(MineWritingContentActivity instance) {
        // The null check comes first, so a failed call leaves no field half-assigned.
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
