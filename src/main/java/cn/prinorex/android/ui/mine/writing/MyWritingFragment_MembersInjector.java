/*
 * Sets the two fields MyWritingFragment receives from Dagger, the user preferences and Retrofit,
 * by reading each stored provider once per injectMembers call. A null fragment throws
 * NullPointerException first. The fragment's loadData needs the retrofit field set here before it
 * creates XieZuoService.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyWritingFragment_MembersInjector implements MembersInjector<MyWritingFragment> {
    private final Provider<SharedPreferences> userSharedPreferencesProvider;
    private final Provider<Retrofit> retrofitProvider;

    public MyWritingFragment_MembersInjector(Provider<SharedPreferences> userSharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
        this.userSharedPreferencesProvider = userSharedPreferencesProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static MembersInjector<MyWritingFragment> create(Provider<SharedPreferences> userSharedPreferencesProvider, Provider<Retrofit> retrofitProvider) {
        return new MyWritingFragment_MembersInjector(userSharedPreferencesProvider, retrofitProvider);
    }

    @Override
    public void injectMembers(MyWritingFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.userSharedPreferences = this.userSharedPreferencesProvider.get();
            instance.retrofit = this.retrofitProvider.get();
        }
    }
}
