/*
 * Dagger component, marked MainScope, that performs member injection on
 * SafetyChangePasswordActivity using dependencies supplied by an AppComponent instance.
 */
package cn.prinorex.android.component.my;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.scope.MainScope;
import cn.prinorex.android.ui.mine.message.SafetyChangePasswordActivity;

import dagger.Component;

@MainScope
@Component(dependencies = {AppComponent.class})
public interface SafttyChangePasswordComponent {
    void inject(SafetyChangePasswordActivity safetyChangePasswordActivity);
}
