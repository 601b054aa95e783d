/*
 * Fills the two @Inject fields of a BaseFragment, asking each provider for a value on every
 * injectMembers call; a null instance is rejected with a NullPointerException instead of being
 * skipped.
 */
package cn.prinorex.android.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  private final Provider<Retrofit> retrofitProvider;

  public BaseFragment_MembersInjector(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    return new BaseFragment_MembersInjector(userSharedPreferencesProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The SharedPreferences provider must be the one for the @Type("user") binding, since
    // BaseFragment marks this field with that qualifier.
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
    instance.retrofit = retrofitProvider.get();
  }
}
