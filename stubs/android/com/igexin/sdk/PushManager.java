package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for Getui's PushManager (push messages). There is no Getui server here: the client
 * gets no id, and nothing is registered, bound, switched or sent back. Messages reach the app
 * only when a run hands them to its GTIntentService.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts nothing here, unlike Getui, which starts its push service.
     */
    public void initialize(Context context, Class<? extends PushService> serviceClass) {
    }

    public void registerPushIntentService(Context context,
            Class<? extends GTIntentService> serviceClass) {
    }

    /** The id the server gave this client; null, as before any registration. */
    public String getClientid(Context context) {
        return null;
    }

    public void bindAlias(Context context, String alias) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public void sendFeedbackMessage(Context context, String taskId, String messageId,
            int actionId) {
    }
}
