/*
 * Dagger members injector for the photo screen. It holds four providers and, on each injectMembers
 * call, copies one fresh value from each into the activity's fields.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class WritingPhotoActivity_MembersInjector implements MembersInjector<WritingPhotoActivity> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  public WritingPhotoActivity_MembersInjector(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> userSharedPreferencesProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor.
   */
  public static MembersInjector<WritingPhotoActivity> create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> userSharedPreferencesProvider) {
    return new WritingPhotoActivity_MembersInjector(okHttpClientProvider, retrofitProvider, contextProvider, userSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(WritingPhotoActivity instance) {
    // A null activity fails at once with NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields are not declared in WritingPhotoActivity, so they come from a superclass. The
    // upload uses retrofit, and the photo grid and permission toasts use context.
    instance.okHttpClient = okHttpClientProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.context = contextProvider.get();
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
  }
}
