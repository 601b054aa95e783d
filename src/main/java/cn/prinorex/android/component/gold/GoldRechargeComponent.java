/*
 * Dagger component, marked MainScope, that performs member injection on Gold_RechargeActivity
 * using dependencies supplied by an AppComponent.
 */
package cn.prinorex.android.component.gold;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.gold.Gold_RechargeActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface GoldRechargeComponent {
    void inject(Gold_RechargeActivity gold_rechargeActivity);
}
