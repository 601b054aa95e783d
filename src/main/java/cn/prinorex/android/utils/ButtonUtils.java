package cn.prinorex.android.utils;

/**
 * Guards against repeated taps: a second call for the same id within one second counts as a fast
 * double click.
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(-1);
    }

    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        // A blocked tap does not restart the window. Taps at t, t+600 and t+1100 ms pass, block
        // and pass. A different id always passes and takes over the window.
        if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
