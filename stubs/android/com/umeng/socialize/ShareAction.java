package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction. No share client runs here, so share() calls onStart and then,
 * on the main thread, onError. Only a test may make the next share end otherwise, through
 * setNextOutcomeForTest.
 */
public class ShareAction {

    /** How a share can end. */
    public enum Outcome { RESULT, ERROR, CANCEL }

    private static Outcome nextOutcome;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /** For tests only: how the next share ends, once. */
    public static synchronized void setNextOutcomeForTest(Outcome outcome) {
        nextOutcome = outcome;
    }

    private static synchronized Outcome takeOutcome() {
        Outcome outcome = nextOutcome != null ? nextOutcome : Outcome.ERROR;
        nextOutcome = null;
        return outcome;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /**
     * The page is dropped here, while Umeng's ShareAction sends it with the share.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Outcome outcome = takeOutcome();
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (outcome == Outcome.RESULT) {
                listener.onResult(platform);
            } else if (outcome == Outcome.CANCEL) {
                listener.onCancel(platform);
            } else {
                listener.onError(platform,
                        new IllegalStateException("no share client for " + platform));
            }
        });
    }
}
