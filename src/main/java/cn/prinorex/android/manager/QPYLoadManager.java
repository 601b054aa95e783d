package cn.prinorex.android.manager;

import android.os.Environment;

import cn.prinorex.android.utils.DataCleanManagerUtils;

import java.io.File;

/**
 * Downloads the video and its background audio of a video dubbing into the video dubbing folder
 * (prinorexQPY on external storage, where its cuts and the result are written too). Callbacks come
 * on a background thread.
 */
public class QPYLoadManager {

    /**
     * A folder apart from the read-aloud one, so deleting one kind of dubbing keeps the other's
     * files.
     */
    static final String ROOT = "/prinorexQPY";

    public static class DownloadInfo {
        private String remoteMp3Path;
        private String remoteMp4Path;
        private String localMP3Path;
        private String localMP4Path;

        public String getRemoteMp3Path() {
            return remoteMp3Path;
        }

        public void setRemoteMp3Path(String remoteMp3Path) {
            this.remoteMp3Path = remoteMp3Path;
        }

        public String getRemoteMp4Path() {
            return remoteMp4Path;
        }

        public void setRemoteMp4Path(String remoteMp4Path) {
            this.remoteMp4Path = remoteMp4Path;
        }

        public String getLocalMP3Path() {
            return localMP3Path;
        }

        public String getLocalMP4Path() {
            return localMP4Path;
        }
    }

    public interface CallBack {
        void onSuccess(DownloadInfo info);

        void onFail(int errorCode, String errorMsg);
    }

    /**
     * Downloads the video to prinorexQPY/original.mp4 and the background audio to
     * prinorexQPY/original.mp3; success only when both are there.
     */
    public static void downloadFiles(final DownloadInfo info, final CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reuses the read-aloud helpers, so the timeouts and the codes (0, an HTTP status
                // or -1) are the same.
                File dir = Mp3LoadManager.folder(ROOT);
                File mp4 = new File(dir, "original.mp4");
                File mp3 = new File(dir, "original.mp3");
                // Video first. If it fails, the audio is never fetched.
                int code = Mp3LoadManager.download(info.getRemoteMp4Path(), mp4);
                if (code != 0) {
                    callBack.onFail(code, "download failed: " + info.getRemoteMp4Path());
                    return;
                }
                // If the audio fails, the video just downloaded stays on disk but no local paths
                // are set.
                code = Mp3LoadManager.download(info.getRemoteMp3Path(), mp3);
                if (code != 0) {
                    callBack.onFail(code, "download failed: " + info.getRemoteMp3Path());
                    return;
                }
                // Set only after both succeed, so a failed call leaves both local paths as they
                // were.
                info.localMP4Path = mp4.getAbsolutePath();
                info.localMP3Path = mp3.getAbsolutePath();
                // Runs on the worker thread, not the main thread.
                callBack.onSuccess(info);
            }
        }).start();
    }

    /**
     * Deletes the video dubbing folder: downloads, cuts and the result.
     */
    public static void deleteFiles() {
        DataCleanManagerUtils.deleteDir(new File(Environment.getExternalStorageDirectory(), ROOT));
    }
}
