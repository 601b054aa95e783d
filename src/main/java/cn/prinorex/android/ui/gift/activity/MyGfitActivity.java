/*
 * Hosts a GiftDingDanFragment in a screen with a back button. Both the on-screen button and the
 * hardware back key finish the activity, and only the key path also plays the exit animation.
 * setAppComponent is empty, so no dependencies are injected here.
 */
package cn.prinorex.android.ui.gift.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.ui.gift.fragment.GiftDingDanFragment;

public class MyGfitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gfit);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, so it relies on the gift_fragment container starting empty
        // on a fresh launch.
        transaction.add(R.id.gift_fragment,new GiftDingDanFragment());
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled; the up action and other keys fall
        // through.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            finish();
           setActivityOutAnim();
        }
        // Returns false for every key, back included, so the event is reported as not consumed
        // even after finishing.
        return false;
    }

    /**
     * Left empty: this screen takes nothing from the component.
     */
    @Override
    protected void setAppComponent(AppComponent appComponent) {

    }
}
