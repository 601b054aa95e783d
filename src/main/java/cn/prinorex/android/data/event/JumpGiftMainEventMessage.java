package cn.prinorex.android.data.event;

/**
 * Asks RNMainActivity to open a gift's detail screen, with the gift id and its gold deduction.
 */
public class JumpGiftMainEventMessage {

    private int eventCode;
    private boolean isJump;
    private String id;
    /**
     * Carried as the string it arrives as; it is not parsed here.
     */
    private String dikou;

    /**
     * Every field is fixed at construction, and the event has no setters.
     */
    public JumpGiftMainEventMessage(int eventCode, boolean isJump, String id, String dikou) {
        this.eventCode = eventCode;
        this.isJump = isJump;
        this.id = id;
        this.dikou = dikou;
    }

    public int getEventCode() {
        return eventCode;
    }

    public boolean isJump() {
        return isJump;
    }

    public String getId() {
        return id;
    }

    public String getDikou() {
        return dikou;
    }
}
