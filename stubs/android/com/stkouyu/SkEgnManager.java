package com.stkouyu;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.listener.OnRecordListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for 17KouYu's SkEgnManager (speech scoring in 17KouYu's cloud). There is no cloud
 * engine here: the engine is ready at once, and a recording is made on the device only, as a
 * 16 kHz mono WAV file at the record setting's path and name. When it stops, onRecordEnd gets a
 * result in the engine's form, {"result":{"overall":0}}: no score can be known without the
 * cloud, so every score is 0.
 */
public class SkEgnManager {

    private static final int RATE = 16000;
    private static final String RESULT = "{\"result\":{\"overall\":0}}";
    private static SkEgnManager instance;

    private volatile boolean recording;
    private Thread recorder;
    private OnRecordListener listener;

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager();
        }
        return instance;
    }

    public void initCloudEngine(String appKey, String secretKey, String userId,
            EngineSetting setting) {
        OnInitEngineListener initListener = setting.getOnInitEngineListener();
        if (initListener != null) {
            initListener.onStartInitEngine();
            initListener.onInitEngineSuccess();
        }
    }

    public void startRecord(RecordSetting setting, OnRecordListener listener) {
        recycle();
        File file = new File(setting.getRecordFilePath(), setting.getRecordName());
        this.listener = listener;
        recording = true;
        recorder = new Thread(() -> record(file));
        recorder.start();
        listener.onRecordStart();
    }

    /** Ends the recording, if one runs, and reports its result. */
    public void stopRecord() {
        if (recorder != null) {
            recycle();
            listener.onRecordEnd(RESULT);
        }
    }

    /** Ends the recording, if one runs, without a result. */
    public void recycle() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recorder = null;
        }
    }

    private void record(File file) {
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[size];
            long start = SystemClock.elapsedRealtime();
            audio.startRecording();
            while (recording) {
                int n = audio.read(buffer, 0, size);
                if (n > 0) {
                    pcm.write(buffer, 0, n);
                }
                // A source that answers faster than real time is kept to the clock.
                long ahead = pcm.size() * 1000L / (RATE * 2)
                        - (SystemClock.elapsedRealtime() - start);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            audio.stop();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(wavHeader(pcm.size()));
                pcm.writeTo(out);
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            Log.e("SkEgnManager", "recording failed", e);
        } finally {
            audio.release();
        }
    }

    private static byte[] wavHeader(int dataLength) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
        return header.array();
    }
}
