/*
 * MainScope graph that injects RNMainActivity from bindings exposed by AppComponent.
 */
package cn.prinorex.android.component;

import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.scope.MainScope;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface MainComponent {
    void inject(RNMainActivity rnMainActivity);
}
