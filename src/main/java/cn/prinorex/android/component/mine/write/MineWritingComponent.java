/*
 * Dagger component, marked MainScope, that performs member injection on MineWritingActivity using
 * dependencies supplied by an AppComponent.
 */
package cn.prinorex.android.component.mine.write;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.writing.MineWritingActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface MineWritingComponent {
    void inject(MineWritingActivity mineWritingActivity);
}
