/*
 * Dagger component whose inject method fills GoldActivity's injected members, using bindings that
 * AppComponent exposes.
 */
package cn.prinorex.android.component.gold;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.gold.GoldActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface GoldComponent {
    void inject(GoldActivity goldActivity);
}
