package cafe.adriel.androidaudioconverter.callback;

/**
 * Stand-in for AndroidAudioConverter's ILoadCallback: whether ffmpeg can be run.
 */
public interface ILoadCallback {

    void onSuccess();

    void onFailure(Exception error);
}
