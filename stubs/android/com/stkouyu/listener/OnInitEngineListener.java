package com.stkouyu.listener;

/**
 * Stand-in for 17KouYu's OnInitEngineListener: the start and end of the engine's set-up.
 */
public interface OnInitEngineListener {

    void onStartInitEngine();

    void onInitEngineSuccess();

    void onInitEngineFailed();
}
