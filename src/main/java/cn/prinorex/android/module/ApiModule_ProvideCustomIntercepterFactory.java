/*
 * Supplies CustomIntercepter instances to Dagger by passing the provided Context to
 * ApiModule.provideCustomIntercepter on each get(). Nothing is cached here, so each call yields
 * the module's fresh result, and a null result is rejected with a NullPointerException.
 */
package cn.prinorex.android.module;

import android.content.Context;

import cn.prinorex.android.internet.CustomIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideCustomIntercepterFactory implements Factory<CustomIntercepter> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideCustomIntercepterFactory(
      ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomIntercepter get() {
    CustomIntercepter result = module.provideCustomIntercepter(contextProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor directly.
   */
  public static Factory<CustomIntercepter> create(
      ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_ProvideCustomIntercepterFactory(module, contextProvider);
  }
}
