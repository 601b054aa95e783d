package cn.prinorex.android.audio.bean;

/**
 * EventBus result of an audio task: type is the task ("audio_action_insert" or
 * "audio_action_cut"), path the file it wrote, msg a short text for the log.
 */
public class AudioMsg {

    /**
     * For insert tasks this equals AudioTaskCreator.ACTION_INSERT.
     */
    public String type;
    /**
     * Set even when success is false.
     */
    public String path;
    public String msg;
    public boolean success;

    public AudioMsg(String type, boolean success, String path, String msg) {
        this.type = type;
        this.success = success;
        this.path = path;
        this.msg = msg;
    }
}
