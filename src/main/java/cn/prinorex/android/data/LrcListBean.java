/*
 * Serializable pair of strings, lcrTime and duration, that the accessors store and return
 * unchanged.
 */
package cn.prinorex.android.data;

import java.io.Serializable;

public class LrcListBean implements Serializable {

    private String lcrTime;
    /**
     * Duration is kept as text like lcrTime, so callers must parse both values themselves.
     */
    private String duration;

    public String getLcrTime() {
        return lcrTime;
    }

    public void setLcrTime(String lcrTime) {
        this.lcrTime = lcrTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
