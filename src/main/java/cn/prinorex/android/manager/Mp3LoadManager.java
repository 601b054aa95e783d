package cn.prinorex.android.manager;

import android.os.Environment;
import android.util.Log;

import cn.prinorex.android.utils.DataCleanManagerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the original audio of a read-aloud dubbing into the dubbing folder (prinorexPK on
 * external storage, where its cut lines and the result are written too). Callbacks come on a
 * background thread.
 */
public class Mp3LoadManager {

    /**
     * The leading slash does no harm: new File(parent, child) still places the folder under
     * external storage.
     */
    static final String ROOT = "/prinorexPK";

    public static class DownloadInfo {
        private String remotePath;
        private String localPath;

        public String getRemotePath() {
            return remotePath;
        }

        public void setRemotePath(String remotePath) {
            this.remotePath = remotePath;
        }

        public String getLocalPath() {
            return localPath;
        }
    }

    public interface CallBack {
        void onSuccess(DownloadInfo info);

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * Downloads info's remote file to prinorexPK/original.mp3 and sets its local path.
     */
    public static void downloadMp3(final DownloadInfo info, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always the same name, so each download replaces the previous original.
                File file = new File(folder(ROOT), "original.mp3");
                int code = download(info.getRemotePath(), file);
                if (code == 0) {
                    // localPath is set only after a complete copy. The callback runs on this
                    // worker thread, so post to the main thread before touching views.
                    info.localPath = file.getAbsolutePath();
                    callBack.onSuccess(info);
                } else {
                    // code is the HTTP status or -1.
                    callBack.onFail(code, "download failed: " + info.getRemotePath());
                }
            }
        }).start();
    }

    /**
     * Deletes the dubbing folder: the downloaded original, the cut lines and the result. The
     * recordings in prinorex stay.
     */
    public static void deleteFiles() {
        // The next download recreates the folder through folder().
        DataCleanManagerUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), ROOT));
    }

    static File folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs returns false when the folder already exists. The result is ignored; a real
        // failure shows up as -1 when the file cannot be opened.
        dir.mkdirs();
        return dir;
    }

    /**
     * Copies url (http, https or file) into file; 0 on success, else the HTTP status or -1.
     */
    static int download(String url, File file) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // 10 s to connect and 50 s between reads. A timeout ends in the catch and returns -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(50000);
            // file: URLs have no status and go straight to the copy.
            if (connection instanceof HttpURLConnection) {
                int status = ((HttpURLConnection) connection).getResponseCode();
                // Any status other than 200 returns before the file is opened, so an earlier
                // download stays as it was.
                if (status != HttpURLConnection.HTTP_OK) {
                    return status;
                }
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return 0;
        } catch (Exception e) {
            Log.e("XLL", "download " + url + ": " + e);
            // Deletes whatever is at file, whether a partial copy or the previous download, so no
            // truncated audio is left.
            file.delete();
            return -1;
        }
    }
}
