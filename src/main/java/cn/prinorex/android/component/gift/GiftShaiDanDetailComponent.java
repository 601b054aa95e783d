/*
 * MainScope graph that injects GiftShaiDanDetailActivity, taking each of its dependencies from the
 * bindings that AppComponent exposes.
 */
package cn.prinorex.android.component.gift;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.gift.activity.GiftShaiDanDetailActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface GiftShaiDanDetailComponent {
    void inject(GiftShaiDanDetailActivity giftShaiDanDetailActivity);
}
