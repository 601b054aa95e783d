/*
 * Records microphone audio into the external-storage "prinorex" folder in one of two modes. In the
 * first, startRecording and stopRecording drive a MediaRecorder with the AMR_NB encoder, then
 * convert the file to MP3 before calling back. In the second, startRecordToST and stopRecordToST
 * let SkEgnManager record and score speech against a text. One shared instance holds the file
 * name, index, context and callbacks, so a later start overwrites what an earlier one set. Engine
 * results arrive through mOnRecordListener into setResult, which either keeps the JSON until a
 * stop is asked for or hands it to the stored callback.
 */
package cn.prinorex.android.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnRecordListener;
import com.stkouyu.setting.RecordSetting;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：录音工具类  支持单例  更多录音功能参考MediaRecorder
 */

public class RecorderUtil {

    /**
     * Set by getFileName, startRecording and startRecordToST. It stays null only until the first
     * of these runs, and getFileName assigns it even when the file is missing.
     */
    private String mFileName = null;
    private static final String TAG = "RecorderUtil";
    private MediaRecorder mMediaRecorder;
    private boolean isRecording;
    /**
     * stopRecording compares against this to decide whether stop() may be called on the recorder.
     */
    private long startTime;
    private static RecorderUtil instance;
    /**
     * mCoreType is picked from the type code in startRecordToST, and mScore holds the "overall"
     * value taken from the last delivered result.
     */
    private String mScore, mCoreType;
    /**
     * Assigned only in startRecording. It is used by the MP3 converter and by
     * SkEgnManager.getInstance in stopRecordToST.
     */
    private Context context;
    private String index;
    /**
     * Non-null only between stopRecordToST and the delivery of the engine result in setResult.
     */
    private onCallBack stopCallBack;
    /**
     * Holds an engine result that arrived before any stop was requested. It is cleared on each
     * startRecordToST and on each delivery.
     */
    private String endJson;



    /**
     * endCallBack serves the MediaRecorder path and gets the MP3 path or null; endCallBackST
     * serves the engine path and gets the file name, the score and the raw JSON.
     */
    public interface onCallBack{
        void endCallBack(String index, String path);
        void endCallBackST(String index,String path,String score,String result);
    }

    private RecorderUtil() {
    }

    public synchronized static RecorderUtil getInstance() {
        if (instance == null) {
            synchronized (RecorderUtil.class) {
                if (instance == null) {
                    instance = new RecorderUtil();
                }
            }
        }
        return instance;
    }

    public boolean isRecording() {
        return isRecording;
    }
    /**
     * Builds the path the same way startRecording does, so index "3" gives ".../prinorex/3.wav".
     * It returns "" rather than null when that file does not exist.
     */
    public String  getFileName(String index){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "prinorex";
        mFileName =path +getWavFileName(index);
        File file = new File(mFileName);
        if (file.exists()){
            return  mFileName;
        }else{
            return  "";
        }

    }
    public void startRecording(String index,Context context) {
        this.context = context;
        this.index = index;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "prinorex";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mFileName = path + getWavFileName(index);
        // A recording that is still running is released without stop() so the new recorder can
        // take the microphone.
        if (isRecording) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // MediaRecorder requires source, then output format, then encoder, then output file,
        // before prepare(); another order throws IllegalStateException.
        mMediaRecorder = new MediaRecorder();
        //设置记录源为麦克
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置api输出格式，可设定为默认或者跟据录音源进行选择
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //设置编码格式为arm，可设定为默认或者跟据录音源进行选择
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置输出文件地址
        mMediaRecorder.setOutputFile(mFileName);
        startTime = System.currentTimeMillis();
        try {
            mMediaRecorder.prepare();
            //开始录制
            mMediaRecorder.start();
            // Only set after start succeeds; on failure isRecording stays false and the recorder
            // is released.
            isRecording = true;
        } catch (Exception e) {
            // On failure mFileName already points at the new path, so a later stopRecording still
            // gets past its null check but finds no recorder.
            Log.e(TAG, "prepare() failed");
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }
    /**
     * The type code is mapped twice. For example, "1" becomes "sentence" and then "sent.eval.pro".
     * An unknown code such as "5" becomes "" and then falls to the default "para.eval", the same
     * core type as "2".
     */
    public void startRecordToST(String index,Context context,String agegroup,String type,String text) {
        this.index = index;
        // Cleared so that a result left over from an earlier session is not answered to the next
        // stop.
        endJson = null;
        switch (type){
            case "0":
                type = "word";
                break ;
            case "1":
                type = "sentence";
                break ;
            case "2":
                type = "paragraph";
                break ;
            default:
                type = "";
                break ;
        }
        switch (type) {
            case "word":
                mCoreType = "word.eval.pro";
                break;
            case "sentence":
                mCoreType = "sent.eval.pro";
                break;
            case "paragraph":
                mCoreType = "para.eval";
                break;
            default:
                mCoreType = "para.eval";
                break;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "prinorex";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // This is the path endCallBackST later reports. Unlike startRecording, a "/" is added here
        // because getSTWavFileName returns none.
        mFileName = path+"/" + getSTWavFileName(index);

        RecordSetting recordSetting = new RecordSetting(mCoreType, text);
        // A non-numeric agegroup throws NumberFormatException here, before the engine is started.
        recordSetting.setAgegroup(Integer.parseInt(agegroup));   //年龄段
        recordSetting.setNeedWordScoreInParagraph(true);//返回段落中每个单词的得分
        recordSetting.setPhonemeDiagnosis(1);//发音诊断;0：关闭；1：开启
        recordSetting.setAudioType("wav");//音频格式
        recordSetting.setNeedSoundIntensity(false);//设置是否需要返回音强
        recordSetting.setScale(100);//设置评测结果的满分分值
        recordSetting.setRecordFilePath(path);//设置录音保存路径
        recordSetting.setRecordName(getSTWavFileName(index));
        recordSetting.setCoreProvideType("cloud");

        // The result comes back asynchronously through mOnRecordListener.onRecordEnd, not as a
        // return value.
        SkEgnManager.getInstance(context).startRecord(recordSetting, mOnRecordListener);
    }

    /**
     * Does nothing until a start or getFileName has set mFileName. The callback fires when the MP3
     * conversion ends, with a null path if it failed.
     */
    public void stopRecording(final onCallBack onCallBack) {
        if (mFileName == null){
            return;
        }
        long stopTime = System.currentTimeMillis();
        try {
            if (mMediaRecorder != null) {
                // Recordings of 1000 ms or less are only released. For example, a start at t=0 and
                // a stop at t=800 skip stop(), which throws a RuntimeException when no valid audio
                // was captured.
                if (stopTime - startTime > 1000)
                    mMediaRecorder.stop();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording = false;
                if (onCallBack != null) {
                    String oldFileName = mFileName;
                    Log.e("XLL","oldFileName:"+oldFileName);
                    final File oldFile = new File(oldFileName);
                    // The conversion runs asynchronously. The index passed to the callback is read
                    // from the field when the conversion finishes, not when it starts.
                    AndroidAudioConverter.with(context)
                            // Your current audio file
                            .setFile(oldFile)

                            // Your desired audio format
                            .setFormat(AudioFormat.MP3)

                            // An callback to know when conversion is finished
                            .setCallback(new IConvertCallback() {
                                @Override
                                public void onSuccess(File convertedFile) {
                                    Log.e("XLL", "filePath utils:" + convertedFile.getPath());
                                    onCallBack.endCallBack(index,convertedFile.getPath());
                                }

                                @Override
                                public void onFailure(Exception error) {
                                    Log.e("XLL", "filePath utils:" + error.toString());
                                    // The front end still gets its answer, with no file.
                                    onCallBack.endCallBack(index, null);
                                }
                            })

                            // Start conversion
                            .convert();
                }
            } else if (onCallBack != null) {
                // No recorder runs (its start failed, or it was stopped already): no file.
                onCallBack.endCallBack(index, null);
            }
        } catch (Exception e) {
            // Any exception from stop, release or starting the conversion still reaches the caller
            // as a null path.
            Log.e(TAG, "release() failed");
            if (onCallBack != null) {
                onCallBack.endCallBack(index, null);
            }
        }
    }

    /**
     * The callback is stored first because the engine reports the result asynchronously through
     * onRecordEnd, which calls it; a result the engine gave before this call (it ends a recording
     * itself on silence) is answered at once. context is whatever the last startRecording set;
     * startRecordToST never assigns it.
     */
    public void stopRecordToST(onCallBack onCallBack) {
        this.stopCallBack = onCallBack;
        if (endJson != null) {
            setResult(endJson);
        } else {
            // After stopRecord the engine ends the recording and calls onRecordEnd, which reaches
            // setResult while stopCallBack is already set.
            SkEgnManager.getInstance(context).stopRecord();
        }

        Log.e("XLL","oldFileName:"+mFileName);
    }
    /**
     * 取消录音
     */
    public synchronized void cancelRecording() {
        // Only the MediaRecorder path is released here; an engine recording started by
        // startRecordToST is left running.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.release();
                mMediaRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "prinorex";
        // Deletes the whole folder, so files recorded for every index are removed, not just the
        // current one.
        DataCleanManagerUtils.deleteDir(new File(path));
        isRecording = false;
    }

    private String getWavFileName(String index) {
        // For index "7" this gives "/7.wav", which startRecording and getFileName append straight
        // to the folder path.
        return "/"+index+".wav";
    }
    /**
     * Unlike getWavFileName, this returns no leading slash, so callers add the separator.
     */
    private String getSTWavFileName(String index) {
        return index + ".wav";
    }

    /**
     * Unlike getFileName, this neither checks that the file exists nor changes mFileName.
     */
    public String getWavPath(String index){
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "prinorex";

        return path + "/"+index+".wav";
    }
    OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecording(int vadStatus, int soundIntensity) {
            Log.e("XLL","音强===>"+soundIntensity);
        }

        @Override
        public void onRecordEnd(String json) {
            try {
                // A string that is not a JSON object throws JSONException here, so setResult is
                // not called for that result.
                JSONObject jsonObject = new JSONObject(json);
                Log.e("XLL","返回json===>"+json);
                setResult(json);
                if (mCoreType.equals("sent.eval")&&!TextUtils.isEmpty(jsonObject.toString())){
                    jsonObject.has("result");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 设置result
     *
     * @param json
     */
    private void setResult(String json) {
        if (stopCallBack == null) {
            // No stop asked yet: stopRecordToST answers with this result.
            endJson = json;
            return;
        }
        endJson = null;
        // Reset so that a score from an earlier result is not reported when this one lacks
        // "overall".
        mScore = null;
        try {
            // An engine error comes without a result object; it is answered with score 0.
            JSONObject result = new JSONObject(json).optJSONObject("result");
            if (result != null && result.has("overall")) {
                // getString also turns a numeric overall into text. For example, 85 becomes "85",
                // and a missing value is sent as "0".
                mScore = result.getString("overall");
            }
            // The callback is cleared before it is called, so a second result is stored in endJson
            // instead of reaching the same callback twice.
            onCallBack callBack = stopCallBack;
            stopCallBack = null;
            callBack.endCallBackST(index,mFileName,TextUtils.isEmpty(mScore)?"0":mScore,json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
