package Jni;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Stand-in for EpMedia's Jni.FileUtils: writes the list file ffmpeg's concat demuxer reads.
 */
public class FileUtils {

    /** Writes one "file '<path>'" line per path to filePath + fileName, making the folder. */
    public static void writeTxtToFile(List<String> paths, String filePath, String fileName) {
        new File(filePath).mkdirs();
        try (Writer writer = new FileWriter(filePath + fileName)) {
            for (String path : paths) {
                writer.write("file '" + path.replace("'", "'\\''") + "'\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
