/*
 * Dagger component that injects OpinionActivity, building it from bindings that an AppComponent
 * dependency provides.
 */
package cn.prinorex.android.component.my;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.OpinionActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface OpinionComponent {
    void inject(OpinionActivity opinionActivity);
}
