/*
 * MainScope graph that injects DyPutQuestionActivity, taking each dependency from the bindings
 * that AppComponent exposes.
 */
package cn.prinorex.android.component.dayi;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.dayi.activity.DyPutQuestionActivity;

import dagger.Component;

@MainScope
@Component(dependencies = AppComponent.class)
public interface DaYiPutQuestionComponent {
    void inject(DyPutQuestionActivity dyPutQuestionActivity);
}
