/*
 * Dagger component, marked MainScope, that performs member injection on WritingPhotoActivity using
 * dependencies supplied by an AppComponent.
 */
package cn.prinorex.android.component.my;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.writing.WritingPhotoActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface WritingPhotoComponent {
    void inject(WritingPhotoActivity writingPhotoActivity);
}
