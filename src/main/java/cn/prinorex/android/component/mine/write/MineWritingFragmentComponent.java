/*
 * Dagger component, marked MainScope, that performs member injection on MyWritingFragment using
 * dependencies supplied by an AppComponent.
 */
package cn.prinorex.android.component.mine.write;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.writing.MyWritingFragment;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface MineWritingFragmentComponent {
    void inject(MyWritingFragment myWritingFragment);
}
