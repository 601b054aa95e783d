/*
 * MainScope graph that injects FirstDownLoadActivity, drawing every dependency from the bindings
 * exposed by AppComponent.
 */
package cn.prinorex.android.component;

import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.FirstDownLoadActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface FirstDownLoadComponent {
    void inject(FirstDownLoadActivity firstDownLoadActivity);
}
