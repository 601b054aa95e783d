/*
 * MainScope graph that injects DYContentActivity, resolving its dependencies only through the
 * bindings exposed by AppComponent.
 */
package cn.prinorex.android.component.dayi;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface DyContentComponent {
    void inject(DYContentActivity dyContentActivity);
}
