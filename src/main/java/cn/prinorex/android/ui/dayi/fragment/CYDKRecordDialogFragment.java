/*
 * Full-screen dialog that records up to two minutes of microphone audio into an AAC file under
 * external storage, plays it back, and reports the result to a listener on confirm or cancel. Taps
 * on the central image drive record(): with no file it starts MediaRecorder and a one-second
 * Handler tick; while recording it stops through finishRecord(), which also loads the clip into
 * the MediaPlayer to read its length; once a file exists it toggles playback through initPlay()
 * and play(). During playback a Timer posts updateThread to a main-thread Handler every 50 ms to
 * show position and duration. FileName, isRecord, pause and mWorking are the shared state; the
 * again button clears them so the cycle can start over, and onDestroyView stops the recorder,
 * releases the player and clears the timer and handlers.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick handles all four bound controls, switching on the view id.
 */
public class CYDKRecordDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_cydk_kaishiluyin)
    TextView tvCydkKaishiluyin;
    @BindView(R.id.iv_cydk_record_play)
    ImageView ivCydkRecordPlay;
    /**
     * Start time of the current recording; isFastClick measures the 2000 ms minimum from it, and 0
     * means no start time is held.
     */
    private long lastClickTime = 0l;
    /**
     * Path of the current clip: null means a tap on the image starts recording, a path means a tap
     * plays it, and deleteFile leaves it as an empty string.
     */
    private String FileName = null;
    private MediaRecorder mRecorder = null;
    /**
     * False only while MediaRecorder is running, so that a tap stops the recording instead of
     * starting one or playing.
     */
    private boolean isRecord = true;
    /**
     * Created up front so finishRecord can reuse it to read the clip's duration; onDestroyView
     * releases and nulls it, and initPlay recreates it when it is null.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Set when playback is paused with the position saved in currentTime, so the next tap resumes
     * rather than restarting.
     */
    private boolean pause = false;//播放暂停标志
    @BindView(R.id.ll_cydk_record_time)
    LinearLayout llCydkRecordTime;
    @BindView(R.id.ll_btns)
    LinearLayout llBtns;
    @BindView(R.id.v_divider)
    View vDivider;
    /**
     * Gates updateThread: while false the 50 ms ticks leave the text alone; play() sets it true,
     * and completion, reset, finishRecord and onDestroyView set it false.
     */
    private boolean mWorking = true;
    private Timer timer;
    private Handler mHandler;
    private int currentTime;//播放暂停时当前的时间
    /**
     * Whole seconds as text, taken from the player's duration, e.g. 65400 ms gives "65".
     */
    private String time;//录音时间
    private Handler mTimeHandler;
    /**
     * Elapsed recording seconds counted by the mTimeHandler tick; only the again button sets it
     * back to 0.
     */
    private int seconds = 0;
    @BindView(R.id.tv_cydk_record_cancle)
    TextView tvCydkRecordCancle;
    @BindView(R.id.tv_cydk_record_true)
    TextView tvCydkRecordTrue;
    @BindView(R.id.tv_cydk_record_again)
    TextView tvCydkRecordAgain;

    private tabRecordClickListener listener;

    public void setListener(tabRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击外围不解散
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 将属性设置给窗体
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.cydk_record_dialog_fragment, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls the private no-argument overload, not the public listener setter; the views it
        // uses were bound in onCreateView.
        setListener();

    }

    private void setListener() {
        tvCydkRecordTrue.setOnClickListener(this);
        tvCydkRecordCancle.setOnClickListener(this);
        ivCydkRecordPlay.setOnClickListener(this);
        tvCydkRecordAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_cydk_record_play:
                record();
                break;
            case R.id.tv_cydk_record_again:
                ///重置
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mWorking = false;
                    }
                }
                // deleteFile leaves FileName as "", so it is nulled below; record() only starts
                // recording when FileName is null, and without that the next tap would try to play
                // the deleted path.
                deleteFile();
                seconds=0;
                lastClickTime = 0l;
                FileName = null;
                ivCydkRecordPlay.setImageResource(R.mipmap.record_begin);
                //重置
                llBtns.setVisibility(View.GONE);
                vDivider.setVisibility(View.GONE);
                tvCydkKaishiluyin.setText("点击开始录音");
                break;
            case R.id.tv_cydk_record_true:
                if (listener != null) {
                    // Hands "yes" with the clip path and its length in seconds to the listener,
                    // then closes the dialog.
                    listener.tabRecordClickComplete("yes", FileName, time);
                }
                dismiss();
                break;
            case R.id.tv_cydk_record_cancle:
                // 删除音频文件
                deleteFile();
                if (listener != null) {
                    listener.tabRecordClickComplete("no", FileName, time);
                }
                dismiss();
                break;
        }
    }

    /**
     * 录音
     */
    private void record() {
        // !isRecord means the recorder is running, so this tap stops it unless fewer than 2000 ms
        // have passed since it started; e.g. started at 10000 and tapped at 11500 gives 1500 <
        // 2000, so a toast shows and recording goes on.
        if (!isRecord) {
            if (!isFastClick(2000)) {
                //停止录制
                finishRecord();
                ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_play);
                //录制完成
                llBtns.setVisibility(View.VISIBLE);
                vDivider.setVisibility(View.VISIBLE);
            }
        } else {//开始录音
            // A null FileName means there is no clip yet, so this tap records; otherwise the tap
            // plays or pauses the existing clip.
            if (FileName == null) {
                lastClickTime = System.currentTimeMillis();
                // Clips go under the "prinorex" folder of external storage; the timestamped name is
                // added below.
                FileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorex";

                // 创建文件夹
                File file = new File(FileName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Appends "/MP3_yyyyMMdd_HHmmss.mp3", built from the current local time, to the
                // folder path.
                FileName += getMp3FileName();
                try {
                    mRecorder = new MediaRecorder();
                    // The calls run in the order MediaRecorder needs: audio source, output format,
                    // output file and encoder, all before prepare() and start().
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                    mRecorder.setOutputFile(FileName);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    // Flipped before prepare and start; if start throws, the catch below flips it
                    // back and releases the recorder, so the next tap records again.
                    isRecord = false;
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                    }
                    mRecorder.start();
                    ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_stop);
                    tvCydkKaishiluyin.setText("0秒");

                    //录音开始 计时
                    initTime();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mRecorder.release();
                    mRecorder = null;
                    isRecord = true;
                    FileName = null;
                }
            } else {
                initPlay();
            }
        }
    }

    /**
     * 在一定时间间隔内，重复点击，停止录制了
     *
     * @param time 时间间隔
     * @return true 是 false 否
     */
    public boolean isFastClick(long time) {
        // Returns true only when a start time is held (lastClickTime > 0) and fewer than the given
        // number of milliseconds have passed since it; the too-short toast is shown in that case.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (lastClickTime > 0 && timeInterval < time) {
            Toast.makeText(getActivity(), "录制时间过短~", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 停止录制
     */
    private void finishRecord() {
        // Does nothing when no recorder is running, which lets onDestroyView and the 120-second
        // tick call it without checking first.
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                // With isRecord true again and FileName still set, the next tap on the image plays
                // the clip instead of recording.
                isRecord = true;
                ivCydkRecordPlay.setImageResource(R.mipmap.record_listener);
                //录音结束  停止计时
                if (mTimeHandler != null) {
                    mTimeHandler.removeCallbacksAndMessages(null);
                    mTimeHandler = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                mWorking = false;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

                //播放 时长转换.
                try {
                    // The clip is loaded into the shared player here only to read its length;
                    // play() resets and loads it again before starting.
                    mPlayer.reset();  //回复初识化状态 ,可以重新设置DataSource
                    mPlayer.setDataSource(FileName);//设置要播放的文件

                    mPlayer.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                int msec = mPlayer.getDuration(); //获得毫秒值，很重要的哦，需要进行时间转换

                // SimpleDateFormat reads the milliseconds as an instant in UTC, so mm:ss comes out
                // as the duration, e.g. 65000 ms gives 01:05.
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String data = format.format((long) msec);
                // Shows "00.00/" plus the length, e.g. "00.00/01:05" for a 65 s clip; time keeps
                // the truncated whole seconds, e.g. 65900 ms gives "65".
                tvCydkKaishiluyin.setText("00.00" + "/" + data);
                time = String.valueOf(msec / 1000);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件；
     */
    private void deleteFile() {
        // Removes the clip from storage if it exists and marks FileName as ""; a null or empty
        // name does nothing.
        try {
            if (FileName != null && !FileName.equals("")) {
                if (FileName != null && !FileName.equals("")) {
                    File f = new File(FileName);
                    if (f.exists()) {
                        f.delete();
                    }
                    FileName = "";
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles playback: while playing it saves the position and pauses, when paused it resumes
     * from that position, and otherwise it plays from the start through play().
     */
    private void initPlay() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        if (mPlayer.isPlaying()) {
            ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_play);
            currentTime = mPlayer.getCurrentPosition();
            mPlayer.pause();
            pause = true;
        } else {
            if (pause) {
                ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_end);
                mPlayer.start();
                mPlayer.seekTo(currentTime);
                pause = false;
            } else {
                play();
            }
        }
    }

    /**
     * Reloads the clip into the player, starts it, and starts a 50 ms Timer that drives the
     * position text.
     */
    private void play() {
        try {
            mPlayer.reset();  //回复初识化状态 ,可以重新设置DataSource
            mPlayer.setDataSource(FileName);//设置要播放的文件
            mPlayer.prepare();
            mPlayer.start();//开始播放
            ivCydkRecordPlay.setImageResource(R.mipmap.record_listener);
            // When playback ends, pause is cleared so the next tap goes through play() and
            // restarts from the beginning, and the ticks stop updating the text.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_play);
                    pause = false;
                    mWorking = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            });
            if (FileName != null || !FileName.equals("")) {
                mWorking = true;
                // TimerTask runs on the Timer's own thread, so it posts updateThread to this
                // Handler, created on the main thread by the click, instead of touching the
                // TextView itself.
                mHandler = new Handler();
                // Each call to play() cancels the last Timer before it creates a new one, so the
                // one in the field is the only one running.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // First tick at once, then one every 50 ms.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        if (mPlayer != null) {
                            mHandler.post(updateThread);

                        }
                    }
                }, 0, 50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a one-second main-thread tick: each message increments seconds and shows it, and the
     * tick that brings it to 120 ends the recording through finishRecord and shows the buttons, as
     * a manual stop does.
     */
    private void initTime() {
        mTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (++seconds < 120) {
                        tvCydkKaishiluyin.setText(seconds + "秒");
                        mTimeHandler.sendEmptyMessageDelayed(1, 1000); // 启动定时器
                    } else {
                        finishRecord();
                        ivCydkRecordPlay.setImageResource(R.mipmap.cydk_record_play);
                        llBtns.setVisibility(View.VISIBLE);
                        vDivider.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "录音结束，最长两分钟", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // The first message comes after 1000 ms; each handled message schedules the next one.
        mTimeHandler.sendEmptyMessageDelayed(1, 1000); // 启动定时器
    }
    /**
     * The quotes keep MP3 literal in the pattern; two recordings started within the same second
     * get the same name.
     */
    private String getMp3FileName() {
        Date d = new Date(System.currentTimeMillis());
        String mp3FileName;
        SimpleDateFormat format = new SimpleDateFormat("'MP3'_yyyyMMdd_HHmmss");
        mp3FileName = format.format(d);
        return "/"+mp3FileName + ".mp3";
    }
    /**
     * 进度条线程
     */
    Runnable updateThread = new Runnable() {

        public void run() {
            if (mWorking) {
                long position = mPlayer.getCurrentPosition();//获得毫秒值，很重要的哦，需要进行时间转换
                SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String positionText = format.format(position);
                int msec = mPlayer.getDuration(); //获得毫秒值，很重要的哦，需要进行时间转换
                String duration = format.format((long) msec);
                tvCydkKaishiluyin.setText(positionText+"/"+duration);
            }
        }

    };

    /**
     * finishRecord runs first so an unfinished recording is stopped and measured while mPlayer
     * still exists; only then is the player released and nulled.
     */
    @Override
    public void onDestroyView() {
        finishRecord();
        //释放播放
        mPlayer.release();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mPlayer = null;
        // Clearing mWorking and the pending posts keeps updateThread from reading the player after
        // it has been nulled.
        mWorking = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
        super.onDestroyView();
    }

    /**
     * filePath is the clip path and time its whole seconds as text; on cancel filePath is "" when
     * a clip had been recorded.
     */
    public interface tabRecordClickListener {
        void tabRecordClickComplete(String type, String filePath, String time);//yes是确定 no是取消
    }


}
