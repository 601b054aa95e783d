/*
 * Returns the module's stored Context on each get(). The module method takes no arguments, so no
 * provider is needed, and a null Context set into the module fails here with the fixed message
 * rather than reaching an injected field.
 */
package cn.prinorex.android.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that delegates to the module for provideContext and rejects a null result.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context result = module.provideContext();
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }
}
