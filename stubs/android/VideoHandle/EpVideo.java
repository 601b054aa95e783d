package VideoHandle;

/**
 * Stand-in for EpMedia's EpVideo: a media file to edit with EpEditor, and the part of it to keep.
 */
public class EpVideo {

    private final String videoPath;
    float clipStart;
    float clipDuration;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** Keeps only duration seconds from start seconds on. */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
