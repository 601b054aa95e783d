/*
 * Event holding an event code and a flag, both set once in the constructor and read through the
 * getters.
 */
package cn.prinorex.android.data.event;

/**
 * Code 23: WeChat reported a successful payment.
 */
public class ActivityPayFinishEventMessage {

    private int eventCode;
    private boolean isTrue;

    public ActivityPayFinishEventMessage(int eventCode, boolean isTrue) {
        this.eventCode = eventCode;
        this.isTrue = isTrue;
    }

    public int getEventCode() {
        return eventCode;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
