/*
 * Event built by three constructors, all of which call the first one to set the code, jump flag
 * and jumpType. The second adds a video and the third adds an id with a type. Any field a
 * constructor does not take stays null.
 */
package cn.prinorex.android.data.event;

/**
 * Asks RNMainActivity to open a native screen for a native view (Q&A detail, video, settings rows...).
 */
public class JumpDayiEventMessage {

    private int eventCode;
    private boolean isJump;
    private String jumpType;
    private String id;
    private String type;
    private String video;

    public JumpDayiEventMessage(int eventCode, boolean isJump, String jumpType) {
        this.eventCode = eventCode;
        this.isJump = isJump;
        this.jumpType = jumpType;
    }

    /**
     * For jumps that carry a video; id and type stay null.
     */
    public JumpDayiEventMessage(int eventCode, boolean isJump, String jumpType, String video) {
        this(eventCode, isJump, jumpType);
        this.video = video;
    }

    /**
     * For jumps to an item given by id and type; video stays null.
     */
    public JumpDayiEventMessage(int eventCode, boolean isJump, String jumpType, String id, String type) {
        this(eventCode, isJump, jumpType);
        this.id = id;
        this.type = type;
    }

    public int getEventCode() {
        return eventCode;
    }

    public boolean isJump() {
        return isJump;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }
}
