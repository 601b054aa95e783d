/*
 * MainScope graph that injects GiftAddressActivity, taking each dependency from the bindings that
 * AppComponent exposes.
 */
package cn.prinorex.android.component.gift;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface GiftAddressComponent {
    void inject(GiftAddressActivity giftAddressActivity);
}
