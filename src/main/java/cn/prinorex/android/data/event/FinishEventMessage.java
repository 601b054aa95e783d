package cn.prinorex.android.data.event;

/**
 * Code 10003: a screen is left, so playing voice clips stop.
 */
public class FinishEventMessage {

    /**
     * Set once by the constructor and exposed only through getters, so a posted event cannot
     * change.
     */
    private int eventCode;
    private boolean isFinish;

    public FinishEventMessage(int eventCode, boolean isFinish) {
        this.eventCode = eventCode;
        this.isFinish = isFinish;
    }

    public int getEventCode() {
        return eventCode;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
