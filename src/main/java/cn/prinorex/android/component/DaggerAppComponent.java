/*
 * Implements AppComponent by wiring module factories into memoizing providers: the Builder
 * collects both modules, the constructor runs initialize once, and each getter calls get on one
 * provider. The chain runs from context to preferences, then to the cookie store and cookie
 * manager, which together with the interceptor build the OkHttpClient that Retrofit is built from.
 * Each binding is wrapped in DoubleCheck, so it is created on first request and then reused for
 * the life of this component.
 */
package cn.prinorex.android.component;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;
import cn.prinorex.android.internet.PersistentCookieStore;
import cn.prinorex.android.module.ApiModule;
import cn.prinorex.android.module.ApiModule_ProvideCookieManagerFactory;
import cn.prinorex.android.module.ApiModule_ProvideCustomIntercepterFactory;
import cn.prinorex.android.module.ApiModule_ProvideOkHttpClientFactory;
import cn.prinorex.android.module.ApiModule_ProvidePersistentCookieStoreFactory;
import cn.prinorex.android.module.ApiModule_ProvideRetrofitFactory;
import cn.prinorex.android.module.ApiModule_ProvideSharedPreferencesFactory;
import cn.prinorex.android.module.AppModule;
import cn.prinorex.android.module.AppModule_ProvideContextFactory;
import cn.prinorex.android.module.AppModule_ProvideUserSharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  /**
   * Preferences from ApiModule, passed only into the cookie store factory and never returned by a
   * getter.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<PersistentCookieStore> providePersistentCookieStoreProvider;

  private Provider<CookiesManager> provideCookieManagerProvider;

  private Provider<CustomIntercepter> provideCustomIntercepterProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Preferences from AppModule; this is the instance getSharedPreferences hands out for the "user"
   * qualifier.
   */
  private Provider<SharedPreferences> provideUserSharedPreferencesProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments must stay in dependency order, because each create call captures the provider
   * fields as they are at that moment. Moving a line above a provider it uses would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            ApiModule_ProvideSharedPreferencesFactory.create(
                builder.apiModule, provideContextProvider));

    this.providePersistentCookieStoreProvider =
        DoubleCheck.provider(
            ApiModule_ProvidePersistentCookieStoreFactory.create(
                builder.apiModule, provideSharedPreferencesProvider, provideContextProvider));

    this.provideCookieManagerProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCookieManagerFactory.create(
                builder.apiModule, providePersistentCookieStoreProvider, provideContextProvider));

    this.provideCustomIntercepterProvider =
        DoubleCheck.provider(
            ApiModule_ProvideCustomIntercepterFactory.create(
                builder.apiModule, provideContextProvider));

    // Nothing is built here: the client, its cookie manager and its interceptor are created on the
    // first getOkHttpClient or getRetrofit call.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(
                builder.apiModule,
                provideContextProvider,
                provideCookieManagerProvider,
                provideCustomIntercepterProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(builder.apiModule, provideOkHttpClientProvider));

    this.provideUserSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserSharedPreferencesFactory.create(
                builder.appModule, provideContextProvider));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    // Returns the AppModule binding, not the ApiModule preferences that back the cookie store.
    return provideUserSharedPreferencesProvider.get();
  }

  @Override
  public PersistentCookieStore getPersistentCookieStore() {
    // The same memoized instance is also passed through the cookie manager into the OkHttpClient.
    return providePersistentCookieStoreProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Both modules are required, and a missing one fails here with an IllegalStateException naming
     * the module class.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null argument throws at this call rather than being stored, so build only ever sees
      // unset or non-null modules.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
