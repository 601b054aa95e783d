/*
 * MainScope graph that injects MainActivity from the bindings AppComponent exposes.
 */
package cn.prinorex.android.component;

import cn.prinorex.android.MainActivity;
import cn.prinorex.android.scope.MainScope;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface WelcomeComponent {
    void inject(MainActivity mainActivity);
}
