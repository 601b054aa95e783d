/*
 * Launcher activity that injects its welcome component, starts RNMainActivity and finishes at
 * once, so going back from the React Native host does not return here.
 */
package cn.prinorex.android;

import android.content.Intent;
import android.os.Bundle;

import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerWelcomeComponent;

/**
 * The launcher (welcome screen): opens the React Native host and closes.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, RNMainActivity.class));
        finish();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerWelcomeComponent.builder().appComponent(appComponent).build().inject(this);
    }
}
