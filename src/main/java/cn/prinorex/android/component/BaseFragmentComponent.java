/*
 * MainScope graph that fills a BaseFragment's injected members from the bindings exposed by
 * AppComponent.
 */
package cn.prinorex.android.component;

import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.BaseFragment;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface BaseFragmentComponent {
    void inject(BaseFragment baseFragment);
}
