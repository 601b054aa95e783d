/*
 * MainScope graph that injects a BaseActivity using only the bindings AppComponent exposes.
 */
package cn.prinorex.android.component;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.scope.MainScope;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface BaseActivityComponent {
    void inject(BaseActivity baseActivity);
}
