/*
 * Supplies PersistentCookieStore instances to Dagger by fetching SharedPreferences and a Context
 * from their providers and calling ApiModule.providePersistentCookieStore. The factory keeps no
 * instance, so each get() calls both providers and the module again.
 */
package cn.prinorex.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prinorex.android.internet.PersistentCookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidePersistentCookieStoreFactory
    implements Factory<PersistentCookieStore> {
  private final ApiModule module;

  private final Provider<SharedPreferences> sharedPreferenceProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidePersistentCookieStoreFactory(
      ApiModule module,
      Provider<SharedPreferences> sharedPreferenceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentCookieStore get() {
    // The preferences come first here to match the module method, which passes them to the store
    // constructor after the context.
    PersistentCookieStore result =
        module.providePersistentCookieStore(sharedPreferenceProvider.get(), contextProvider.get());
    // A null store fails with a NullPointerException naming the non-@Nullable rule.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistentCookieStore> create(
      ApiModule module,
      Provider<SharedPreferences> sharedPreferenceProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidePersistentCookieStoreFactory(
        module, sharedPreferenceProvider, contextProvider);
  }
}
