/*
 * Settings screen with a back button and one switch. The switch starts from the stored "push"
 * flag, and each change calls the push SDK and then writes the new value, so the flag always
 * matches the user's last choice.
 */
package cn.prinorex.android.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.component.AppComponent;

import com.igexin.sdk.PushManager;

/**
 * 定向推送: one switch turns the Getui push on or off; the choice is kept in the user preferences
 * under "push" (on until the user turns it off).
 */
public class PushSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                setActivityOutAnim();
            }
        });
        Switch swPush = findViewById(R.id.sw_push);
        // Set before the listener is attached, so showing the stored state neither calls the SDK
        // nor rewrites the preference.
        swPush.setChecked(userSharedPreferences.getBoolean("push", true));
        swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(PushSettingActivity.this);
                } else {
                    PushManager.getInstance().turnOffPush(PushSettingActivity.this);
                }
                // apply writes in the background; the value is stored whatever the SDK call did.
                userSharedPreferences.edit().putBoolean("push", isChecked).apply();
            }
        });
    }

    /**
     * Left empty: nothing is injected into this screen here.
     */
    @Override
    protected void setAppComponent(AppComponent appComponent) {
    }
}
