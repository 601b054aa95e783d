/*
 * Injects a BaseListFragment of any element type with the same two fields BaseFragment declares,
 * since the list fragment adds no injected fields of its own; each call pulls fresh values from
 * the providers and rejects a null instance with a NullPointerException.
 */
package cn.prinorex.android.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class BaseListFragment_MembersInjector<E> implements MembersInjector<BaseListFragment<E>> {
  private final Provider<SharedPreferences> userSharedPreferencesProvider;

  private final Provider<Retrofit> retrofitProvider;

  public BaseListFragment_MembersInjector(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    this.userSharedPreferencesProvider = userSharedPreferencesProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static <E> MembersInjector<BaseListFragment<E>> create(
      Provider<SharedPreferences> userSharedPreferencesProvider,
      Provider<Retrofit> retrofitProvider) {
    // The type parameter is fixed only by the caller's target type; the injector itself never
    // touches elements of type E.
    return new BaseListFragment_MembersInjector<E>(userSharedPreferencesProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(BaseListFragment<E> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSharedPreferences = userSharedPreferencesProvider.get();
    instance.retrofit = retrofitProvider.get();
  }
}
