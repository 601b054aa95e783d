package cn.prinorex.android.data;

/**
 * One line of a dubbing text: start and end second in the original, and its length, all kept as
 * strings for the ffmpeg commands.
 */
public class RoleListBean {

    /**
     * Seconds kept as strings and passed into the ffmpeg commands as they are; nothing here parses
     * them.
     */
    private String startTime;
    private String endTime;
    /**
     * Stored on its own and never worked out from endTime minus startTime here.
     */
    private String duration;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
