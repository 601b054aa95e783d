/*
 * Supplies a MyWritingFragment with a Retrofit and a SharedPreferences taken from an AppComponent.
 * The Builder must receive that AppComponent before build(). build() calls initialize to wrap both
 * getters in providers and pass them to the fragment's members injector. inject() then fills a
 * fragment through that injector.
 */
package cn.prinorex.android.component.mine.write;

import android.content.SharedPreferences;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.ui.mine.writing.MyWritingFragment;
import cn.prinorex.android.ui.mine.writing.MyWritingFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Generated Dagger implementation of MineWritingFragmentComponent; every binding is read from AppComponent.
 */
public final class DaggerMineWritingFragmentComponent implements MineWritingFragmentComponent {
  private Provider<Retrofit> getRetrofitProvider;

  private Provider<SharedPreferences> getSharedPreferencesProvider;

  private MembersInjector<MyWritingFragment> myWritingFragmentMembersInjector;

  private DaggerMineWritingFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getRetrofitProvider =
        new Factory<Retrofit>() {
          // Read from the builder once, while initialize runs, so the builder can be changed or
          // reused afterwards without affecting this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Retrofit get() {
            // Every get() calls AppComponent again and throws NullPointerException if it returns
            // null.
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

    // SharedPreferences goes first and Retrofit second, matching the parameters of this injector's
    // create; no OkHttpClient or Context is wired here.
    this.myWritingFragmentMembersInjector =
        MyWritingFragment_MembersInjector.create(getSharedPreferencesProvider, getRetrofitProvider);
  }

  /**
   * Fills one fragment per call; the component keeps no reference to it.
   */
  @Override
  public void inject(MyWritingFragment myWritingFragment) {
    myWritingFragmentMembersInjector.injectMembers(myWritingFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public MineWritingFragmentComponent build() {
      // Fails with IllegalStateException when appComponent() was never called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMineWritingFragmentComponent(this);
    }

    /**
     * A null argument throws NullPointerException right away.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
