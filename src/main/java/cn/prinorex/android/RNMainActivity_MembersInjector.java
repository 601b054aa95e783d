/*
 * Fills an RNMainActivity's injected fields from the four providers stored at construction. The
 * static create method simply wraps the constructor. injectMembers takes one value per provider
 * and writes it directly into the activity's matching field, so those fields cannot be private.
 * The instance must already be constructed when injection is requested.
 */
package cn.prinorex.android;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RNMainActivity_MembersInjector implements MembersInjector<RNMainActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public RNMainActivity_MembersInjector(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<RNMainActivity> create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new RNMainActivity_MembersInjector(
        okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(RNMainActivity instance) {
    // Null is refused first, so no provider is queried for an activity that is not there.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is consulted anew on every call; its binding decides whether the same object
    // comes back.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
