/*
 * Sets four dependency fields of a DyPutQuestionActivity from Dagger providers: an OkHttpClient, a
 * Retrofit, a Context and a SharedPreferences. The providers are fixed when the injector is built,
 * through the constructor or create. Each injectMembers call asks every provider for a value
 * again, so whether instances are shared depends on how the providers are scoped.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DyPutQuestionActivity_MembersInjector implements MembersInjector<DyPutQuestionActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public DyPutQuestionActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<DyPutQuestionActivity> create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
    // Gives the same result as the constructor, returned as the MembersInjector interface type.
    return new DyPutQuestionActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(DyPutQuestionActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes straight into the activity's fields, so those fields cannot be private.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
