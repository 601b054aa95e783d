/*
 * Dagger component that injects DetailActivity, with its scoped bindings built on top of an
 * AppComponent instance.
 */
package cn.prinorex.android.component.gold;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.gold.DetailActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface DetailComponent {
    void inject(DetailActivity detailActivity);
}
