package cn.prinorex.android;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The recorder of a device that cannot write the next takes' files (as many as failures says):
 * prepare fails, so start throws, as MediaRecorder's does.
 */
@Implements(MediaRecorder.class)
public class FailingRecorder extends ShadowMediaRecorder {

    /**
     * Static, because the test sets it before Robolectric creates the shadow instance.
     */
    public static int failures;

    @Implementation
    @Override
    protected void start() {
        // The decrement happens after the check: with 2, two starts throw and the third goes
        // through.
        if (failures-- > 0) {
            throw new IllegalStateException("start called in an invalid state: 4");
        }
        super.start();
    }
}
