/*
 * Fills the four injected fields of a SafetyChangePasswordActivity, whose network calls go through
 * the retrofit field. The fields are OkHttpClient, Retrofit, Context and user SharedPreferences,
 * and each comes from a provider held since construction. create is a static factory equal to the
 * constructor. injectMembers asks each provider for a value once per call, in field order, so
 * sharing across activities depends on each provider's scope. A null instance throws
 * NullPointerException before any provider is used.
 */
package cn.prinorex.android.ui.mine.message;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SafetyChangePasswordActivity_MembersInjector implements MembersInjector<SafetyChangePasswordActivity> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> userSharedPreferencesProvider;

    /**
     * The providers are kept rather than their values, so no client, Retrofit or preferences
     * object is obtained before injectMembers.
     */
    public SafetyChangePasswordActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.retrofitProvider = retrofitProvider;
        this.contextProvider = contextProvider;
        this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    }

    public static MembersInjector<SafetyChangePasswordActivity> create(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
        return new SafetyChangePasswordActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
    }

    @Override
    public void injectMembers(SafetyChangePasswordActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.okHttpClient = okHttpClientProvider.get();
            // The activity's retrofit must be set here before any code send or password change,
            // since those calls create the login service from it.
            instance.retrofit = retrofitProvider.get();
            instance.context = contextProvider.get();
            instance.userSharedPreferences = userSharedPreferencesProvider.get();
        }
    }
}
