/*
 * Supplies GiftAddressActivity with an OkHttpClient, a Retrofit, a Context and SharedPreferences
 * taken from an AppComponent. The Builder must be given an AppComponent before build() will
 * construct the component. Construction runs initialize, which wraps the four AppComponent getters
 * in Factory objects and passes them to GiftAddressActivity_MembersInjector.create.
 * inject(GiftAddressActivity) then forwards to the injector, so AppComponent is called only when
 * the injector reads from the factories, not at build time.
 */
package cn.prinorex.android.component.gift;

import android.content.Context;
import android.content.SharedPreferences;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Generated Dagger implementation of GiftAddressComponent; every binding is read from AppComponent.
 */
public final class DaggerGiftAddressComponent implements GiftAddressComponent {
  /**
   * Provider fields such as this one are written once in initialize, before the injector that
   * takes them is built.
   */
  private Provider<OkHttpClient> getOkHttpClientProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private Provider<Context> getContextProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  /**
   * The last object created by initialize, and the one inject delegates to.
   */
  private MembersInjector<GiftAddressActivity> giftAddressActivityMembersInjector;

  private DaggerGiftAddressComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The only public way to start building, because the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getOkHttpClientProvider =
        new Factory<OkHttpClient>() {
          // Captures the builder's AppComponent at the point this factory is created, so the
          // component keeps that AppComponent even if the Builder is reused.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public OkHttpClient get() {
            return Preconditions.checkNotNull(
                appComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getSharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          // Queries getSharedPreferences() on each get() without caching; a null return is turned
          // into a NullPointerException with the message below.
          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The providers must be assigned first, since create is handed their values at this point;
    // running it earlier would pass nulls.
    this.giftAddressActivityMembersInjector =
        GiftAddressActivity_MembersInjector.create(getOkHttpClientProvider, getRetrofitProvider, getContextProvider, getSharedPreferencesProvider);
  }

  /**
   * Hands the activity to the injector, and the AppComponent getters run as part of this call.
   */
  @Override
  public void inject(GiftAddressActivity giftAddressActivity) {
    giftAddressActivityMembersInjector.injectMembers(giftAddressActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException ("cn.prinorex.android.component.AppComponent must be set") when
     * the AppComponent is missing.
     */
    public GiftAddressComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGiftAddressComponent(this);
    }

    /**
     * Null is refused immediately with a NullPointerException, so build() only checks for a
     * missing call; returns this for chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
