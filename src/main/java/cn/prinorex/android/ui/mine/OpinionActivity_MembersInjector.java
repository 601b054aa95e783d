/*
 * Fills the activity's okHttpClient, retrofit, context and userSharedPreferences fields from four
 * Dagger providers. The generated component calls this through setAppComponent, and retrofit and
 * context are the fields that the activity's submit path and toast use.
 */
package cn.prinorex.android.ui.mine;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OpinionActivity_MembersInjector implements MembersInjector<OpinionActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public OpinionActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(OpinionActivity instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked again on every injection; whether the same instance comes back
    // depends on how the provider is scoped.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }

  /**
   * Factory that the generated component uses to build this injector with its four providers.
   */
  public static MembersInjector<OpinionActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new OpinionActivity_MembersInjector(
        okHttpClientProvider,
        retrofitProvider,
        contextProvider,
        userSharedPreferencesProvider);
  }
}
