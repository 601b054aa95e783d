package cn.prinorex.android.audio;

import android.content.Context;

import cn.prinorex.android.audio.bean.AudioMsg;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Audio editing tasks run by ffmpeg; each posts its result as an {@link AudioMsg} on EventBus.
 */
public class AudioTaskCreator {

    public static final String ACTION_INSERT = "audio_action_insert";

    /**
     * Inserts all of the audio of path2 into path1 at insertTime seconds (at path1's end it appends
     * it) and writes the result to a new file of path1's format in the app's cache.
     */
    public static void createInsertAudioTask(Context context, String path1, String path2, float insertTime) {
        // path1 must contain a '.'. Without one, substring(-1) throws
        // StringIndexOutOfBoundsException. The output keeps path1's extension and so its format.
        String ext = path1.substring(path1.lastIndexOf('.'));
        final String outPath = new File(context.getCacheDir(), "insert_" + System.currentTimeMillis() + ext).getAbsolutePath();
        // Example with insertTime 3.5: path1's first 3.5 s, then all of path2, then path1 from 3.5
        // s with timestamps reset to 0, joined as three audio-only parts.
        String cmd = "-y -i " + path1 + " -i " + path2 + " -filter_complex [0:a]asplit[x][y];[x]atrim=end=" + insertTime
                + "[a];[y]atrim=start=" + insertTime + ",asetpts=PTS-STARTPTS[b];[a][1:a][b]concat=n=3:v=0:a=1[out] -map [out] "
                + outPath;
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new AudioMsg(ACTION_INSERT, true, outPath, "插入成功"));
            }

            @Override
            public void onFailure() {
                // outPath is posted on failure too; that file may not exist.
                EventBus.getDefault().post(new AudioMsg(ACTION_INSERT, false, outPath, "插入失败"));
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }
}
