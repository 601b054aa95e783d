/*
 * Produces a SharedPreferences on each get() by taking a Context from the context provider and
 * handing it to the module's provideSharedPreferences. The factory holds only the module and the
 * provider, so every call reaches the module again, and any sharing of the result is left to the
 * graph's scoping.
 */
package cn.prinorex.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that delegates to the module for provideSharedPreferences and rejects a null result.
 */
public final class ApiModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideSharedPreferencesFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences result = module.provideSharedPreferences(contextProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
