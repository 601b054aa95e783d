/*
 * Resolves the @Type("user") preferences on each get(): a Context is pulled from the provider, the
 * module opens its "user" file with it, and a null result throws instead of being returned. The
 * factory itself keeps no instance, so each get() calls the module again.
 */
package cn.prinorex.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that delegates to the module for provideUserSharedPreferences and rejects a null result.
 */
public final class AppModule_ProvideUserSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserSharedPreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences result = module.provideUserSharedPreferences(contextProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideUserSharedPreferencesFactory(module, contextProvider);
  }
}
