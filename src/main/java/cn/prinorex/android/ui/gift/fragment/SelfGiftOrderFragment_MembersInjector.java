/*
 * Fills the fragment's userSharedPreferences and retrofit fields from the Dagger providers it was
 * created with. Each call to injectMembers asks each provider again, so whether the instances are
 * shared depends on the providers' scopes.
 */
package cn.prinorex.android.ui.gift.fragment;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SelfGiftOrderFragment_MembersInjector
    implements MembersInjector<SelfGiftOrderFragment> {
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SelfGiftOrderFragment_MembersInjector(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public void injectMembers(SelfGiftOrderFragment instance) {
    // Injection fails fast on null, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  /**
   * Factory that the generated component uses to build this injector.
   */
  public static MembersInjector<SelfGiftOrderFragment> create(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SelfGiftOrderFragment_MembersInjector(
        userSharedPreferencesProvider, retrofitProvider);
  }
}
