/*
 * Fills the four injectable fields of a GiftUnboxingActivity from Dagger providers. A component
 * builds the injector through create or the constructor, keeping one provider per dependency, and
 * later hands the activity to injectMembers. Each call asks every provider for a value at that
 * moment. Whether instances are shared across calls therefore depends on how the providers are
 * scoped, not on this class.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GiftUnboxingActivity_MembersInjector
    implements MembersInjector<GiftUnboxingActivity> {
  /**
   * Providers are held rather than values, so no dependency is resolved until injectMembers runs.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public GiftUnboxingActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<GiftUnboxingActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new GiftUnboxingActivity_MembersInjector(
        okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(GiftUnboxingActivity instance) {
    // Fails before any provider is queried, so a null target never leaves dependencies half
    // created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is independent of the others; the order only decides when each provider is asked.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
