/*
 * Component that injects BaseFragment with two bindings taken from AppComponent: Retrofit and
 * SharedPreferences. The Builder needs an AppComponent before build. initialize wraps the two
 * getters in Factories and passes them to BaseFragment_MembersInjector, and inject applies that
 * injector to a fragment.
 */
package cn.prinorex.android.component;

import android.content.SharedPreferences;
import cn.prinorex.android.ui.BaseFragment;
import cn.prinorex.android.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Generated Dagger implementation of BaseFragmentComponent; every binding is read from AppComponent.
 */
public final class DaggerBaseFragmentComponent implements BaseFragmentComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private DaggerBaseFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // As in the other components, each Factory keeps its own reference to the AppComponent, calls
    // its getter on every get, and fails on a null result.
    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            return Preconditions.checkNotNull(
                appComponent.getRetrofit(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getSharedPreferencesProvider =
        new Factory<SharedPreferences>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // create takes SharedPreferences first and Retrofit second, the reverse of the order the
    // providers are built in. Swapping them would not compile, because the provider types differ.
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(getSharedPreferencesProvider, getRetrofitProvider);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public BaseFragmentComponent build() {
      // Without an AppComponent, build fails with IllegalStateException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseFragmentComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
