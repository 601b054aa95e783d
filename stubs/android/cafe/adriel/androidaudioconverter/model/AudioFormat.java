package cafe.adriel.androidaudioconverter.model;

/**
 * Stand-in for AndroidAudioConverter's AudioFormat: the formats converted to; the lower-case name
 * is the file extension.
 */
public enum AudioFormat {
    /**
     * Only MP3 and WAV exist here; the library's enum has more formats.
     */
    MP3, WAV
}
