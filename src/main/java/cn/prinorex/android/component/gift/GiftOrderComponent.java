/*
 * MainScope graph that injects GiftOrderActivity, resolving its dependencies only through the
 * bindings exposed by AppComponent.
 */
package cn.prinorex.android.component.gift;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.gift.activity.GiftOrderActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface GiftOrderComponent {
    void inject(GiftOrderActivity giftOrderActivity);
}
