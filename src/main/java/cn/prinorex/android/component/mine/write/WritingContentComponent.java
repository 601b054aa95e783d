/*
 * Dagger component, marked MainScope, whose inject method fills MineWritingContentActivity's
 * members from bindings an AppComponent instance exposes.
 */
package cn.prinorex.android.component.mine.write;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.writing.MineWritingContentActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface WritingContentComponent {
    void inject(MineWritingContentActivity mineWritingContentActivity);
}
