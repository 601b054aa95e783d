/*
 * Supplies the OkHttpClient to Dagger by pulling a Context, the CookiesManager and the
 * CustomIntercepter from their providers and passing them to ApiModule.provideOkHttpClient.
 * Because get() keeps no instance, each call builds a new client, though every client gets the one
 * Cache the module holds; a null result is turned into a NullPointerException.
 */
package cn.prinorex.android.module;

import android.content.Context;

import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CookiesManager> cookiesManagerProvider;

  private final Provider<CustomIntercepter> customIntercepterProvider;

  public ApiModule_ProvideOkHttpClientFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<CookiesManager> cookiesManagerProvider,
      Provider<CustomIntercepter> customIntercepterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cookiesManagerProvider = cookiesManagerProvider;
    this.customIntercepterProvider = customIntercepterProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the context provider is asked first, then the
    // cookie manager, then the interceptor, matching the module method's parameter order.
    OkHttpClient result =
        module.provideOkHttpClient(
            contextProvider.get(), cookiesManagerProvider.get(), customIntercepterProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<CookiesManager> cookiesManagerProvider,
      Provider<CustomIntercepter> customIntercepterProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(
        module, contextProvider, cookiesManagerProvider, customIntercepterProvider);
  }
}
