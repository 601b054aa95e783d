/*
 * Screen whose only own code builds its Dagger component from the given app component and injects
 * its fields into itself.
 */
package cn.prinorex.android.ui;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerFirstDownLoadComponent;

public class FirstDownLoadActivity extends BaseActivity {

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerFirstDownLoadComponent.builder().appComponent(appComponent).build().inject(this);
    }
}
