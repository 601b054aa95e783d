/*
 * Supplies CookiesManager instances to Dagger by fetching a PersistentCookieStore and a Context
 * from their providers and handing them to ApiModule.provideCookieManager. get() stores nothing,
 * so every call asks both providers again and builds a new manager.
 */
package cn.prinorex.android.module;

import android.content.Context;

import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.PersistentCookieStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideCookieManagerFactory implements Factory<CookiesManager> {
  private final ApiModule module;

  private final Provider<PersistentCookieStore> persistentCookieStoreProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideCookieManagerFactory(
      ApiModule module,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.persistentCookieStoreProvider = persistentCookieStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookiesManager get() {
    CookiesManager result =
        module.provideCookieManager(persistentCookieStoreProvider.get(), contextProvider.get());
    // A null from the module method fails here with a NullPointerException carrying this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; it only narrows the return type to Factory.
   */
  public static Factory<CookiesManager> create(
      ApiModule module,
      Provider<PersistentCookieStore> persistentCookieStoreProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideCookieManagerFactory(
        module, persistentCookieStoreProvider, contextProvider);
  }
}
