/*
 * Creates a Retrofit each time get() is called: it asks the client provider for an OkHttpClient
 * and passes it to the module's provideRetrofit. Nothing is cached here, so reuse depends on how
 * the graph wraps this factory.
 */
package cn.prinorex.android.module;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that delegates to the module for provideRetrofit and rejects a null result.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client comes from the provider on every call, never from a field.
    Retrofit result = module.provideRetrofit(clientProvider.get());
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, clientProvider);
  }
}
