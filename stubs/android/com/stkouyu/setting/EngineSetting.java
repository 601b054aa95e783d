package com.stkouyu.setting;

import android.content.Context;

import com.stkouyu.listener.OnInitEngineListener;

/**
 * Stand-in for 17KouYu's EngineSetting. Only the set-up listener means anything without the cloud
 * engine; the other settings are not kept.
 */
public class EngineSetting {

    private static EngineSetting instance;
    private OnInitEngineListener onInitEngineListener;

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting();
        }
        return instance;
    }

    public void setVADEnabled(boolean enabled) {
    }

    public void setEngineType(String engineType) {
    }

    public void setUseOnlineProvision(boolean use) {
    }

    public void setNeedUpdateOnlineProvision(boolean need) {
    }

    public void setOnInitEngineListener(OnInitEngineListener listener) {
        onInitEngineListener = listener;
    }

    public OnInitEngineListener getOnInitEngineListener() {
        return onInitEngineListener;
    }
}
