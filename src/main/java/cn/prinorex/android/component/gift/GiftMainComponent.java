/*
 * MainScope graph that injects GiftMainActivity, resolving its dependencies only through the
 * bindings exposed by AppComponent.
 */
package cn.prinorex.android.component.gift;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.gift.activity.GiftMainActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface GiftMainComponent {
    void inject(GiftMainActivity giftMainActivity);
}
