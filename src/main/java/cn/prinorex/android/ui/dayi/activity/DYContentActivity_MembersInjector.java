/*
 * Fills DYContentActivity's injected fields from four providers. The constructor and create only
 * keep the providers. Each injectMembers call asks every provider for a value and writes
 * okHttpClient, retrofit, context and userSharedPreferences into the instance. A null instance is
 * rejected with a NullPointerException before any provider is asked.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DYContentActivity_MembersInjector
    implements MembersInjector<DYContentActivity> {
  /**
   * The providers themselves are kept rather than their values, so every injection calls get
   * again.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public DYContentActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<DYContentActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new DYContentActivity_MembersInjector(
        okHttpClientProvider,
        retrofitProvider,
        contextProvider,
        userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DYContentActivity instance) {
    // Checked first, so a null target fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
