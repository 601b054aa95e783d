/*
 * Fills the four injected fields of a GiftAddressAddActivity (HTTP client, Retrofit, Context and
 * user SharedPreferences) from providers that are handed in once when the injector is built.
 * create is a static factory that only calls the constructor. injectMembers then reads each
 * provider and assigns the matching field directly, so those fields must not be private and must
 * be reachable from this package.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prinorex.android.ui.gift.activity.GiftAddressAddActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger injector for GiftAddressAddActivity. Each call to injectMembers asks every provider again, so the
 * scope of each binding decides whether activities share instances.
 */
public final class GiftAddressAddActivity_MembersInjector implements MembersInjector<GiftAddressAddActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public GiftAddressAddActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<GiftAddressAddActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new GiftAddressAddActivity_MembersInjector(
        okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(GiftAddressAddActivity instance) {
    // A null activity fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, so a provider that throws leaves every later field
    // unset.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
