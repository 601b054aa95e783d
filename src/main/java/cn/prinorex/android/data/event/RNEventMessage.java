/*
 * Event with a code, a flag and a type string. The second constructor calls the first and adds the
 * login fields (cookie, userId, userType). These stay null when the three-argument constructor is
 * used, so a reader checks the type before reading them.
 */
package cn.prinorex.android.data.event;

/**
 * A command from the front end that needs no answer (code 10007), handled by RNMainActivity;
 * saveCookie also carries the login.
 */
public class RNEventMessage {

    private int eventCode;
    private boolean isTrue;
    private String type;
    private String cookie;
    private String userId;
    private String userType;

    public RNEventMessage(int eventCode, boolean isTrue, String type) {
        this.eventCode = eventCode;
        this.isTrue = isTrue;
        this.type = type;
    }

    /**
     * The login form; all three values are kept as the strings received, userType included.
     */
    public RNEventMessage(int eventCode, boolean isTrue, String type, String cookie, String userId, String userType) {
        this(eventCode, isTrue, type);
        this.cookie = cookie;
        this.userId = userId;
        this.userType = userType;
    }

    public int getEventCode() {
        return eventCode;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public String getType() {
        return type;
    }

    public String getCookie() {
        return cookie;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }
}
