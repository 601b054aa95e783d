package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

/**
 * Stand-in for AndroidAudioConverter's IConvertCallback: the end of a conversion.
 */
public interface IConvertCallback {

    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
