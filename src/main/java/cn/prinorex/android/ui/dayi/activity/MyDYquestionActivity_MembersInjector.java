/*
 * Gives a MyDYquestionActivity its OkHttpClient, Retrofit, Context and SharedPreferences from four
 * Dagger providers held since construction. Each injectMembers call reads every provider again, so
 * whether the instances repeat depends on the providers' scopes. The activity's fields must be
 * non-private because they are assigned directly.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MyDYquestionActivity_MembersInjector implements MembersInjector<MyDYquestionActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public MyDYquestionActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  public static MembersInjector<MyDYquestionActivity> create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
    // A static factory equal to the constructor, typed as the MembersInjector interface.
    return new MyDYquestionActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MyDYquestionActivity instance) {
    // A null activity fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites whatever the fields already held, so a second injection replaces all four.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
