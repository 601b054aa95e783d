/*
 * Dagger module built around one Context passed in at construction; both bindings are singletons,
 * and the preferences binding derives from whatever Context the graph supplies.
 */
package cn.prinorex.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import cn.prinorex.android.scope.Type;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the application context and the "user" preferences (login flags, grade, name).
 */
@dagger.Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    @Type("user")
    public SharedPreferences provideUserSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
