package cn.prinorex.android.data.message;

/**
 * The JSON part of a Getui push payload ("title#json"); message is the notification text.
 */
public class PushMainBean {

    /**
     * Notification text; null if the JSON has no message key.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
