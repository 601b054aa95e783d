/*
 * Sets the network client, Retrofit instance, context and user preferences on a
 * SelfGiftOrderListActivity from Dagger providers. A component creates the injector once through
 * create, which just calls the constructor, and passes each activity to injectMembers. Every field
 * is filled by a fresh get() on its provider during that call. Whether two activities receive the
 * same objects therefore rests on the providers' scoping.
 */
package cn.prinorex.android.ui.gift.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SelfGiftOrderListActivity_MembersInjector
    implements MembersInjector<SelfGiftOrderListActivity> {
  /**
   * Held unresolved until injectMembers, so creating the injector triggers no dependency
   * construction.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public SelfGiftOrderListActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; swapping two providers of
   * equal type would not be caught.
   */
  public static MembersInjector<SelfGiftOrderListActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new SelfGiftOrderListActivity_MembersInjector(
        okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SelfGiftOrderListActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-visible fields directly, so those fields in the activity must stay
    // non-private and non-final.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
