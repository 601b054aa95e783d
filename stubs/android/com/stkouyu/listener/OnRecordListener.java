package com.stkouyu.listener;

/**
 * Stand-in for 17KouYu's OnRecordListener: a recording's start, its sound while it runs, and its
 * result (JSON) at the end.
 */
public interface OnRecordListener {

    void onRecordStart();

    void onRecording(int vadStatus, int soundIntensity);

    void onRecordEnd(String result);
}
