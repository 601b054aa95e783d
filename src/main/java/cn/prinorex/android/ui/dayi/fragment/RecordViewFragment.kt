/*
 * Records up to two minutes of microphone audio into an AAC file in a "prinorex" folder on
 * external storage, then lets the user play it back, pause it, discard it, re-record or confirm
 * it. One image button drives the whole flow: isRecord and FileName together decide whether a tap
 * starts recording, stops it, or toggles playback. While recording, a one-second handler counts
 * seconds and stops the recording at the limit. During playback, a Timer posts updateThread every
 * 50 ms through mHandler to show position and duration. The confirm and cancel buttons report the
 * path and duration to the listener from setListener, which must be set before either is tapped.
 */
package cn.prinorex.android.ui.dayi.fragment

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.prinorex.android.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class RecordViewFragment : Fragment() {

    /**
     * Non-null only between a successful start in record and the stop in finishRecord or the
     * failure catch.
     */
    private var mRecorder: MediaRecorder? = null
    /**
     * Counts the whole seconds shown while recording. Only the "again" button resets it to 0.
     */
    private var seconds=0//录音时长控制变量
    private var FileName:String?=null//录音文件名
    /**
     * Recorded duration in whole seconds as text, set by finishRecord and passed to the listener.
     */
    private var time:String?=null
    /**
     * False means a recording is running. True means the next tap either starts a new recording or
     * toggles playback, depending on FileName.
     */
    private var isRecord=true//finishRecord/record 都会影响到isRecord的变化
    /**
     * Playback position in ms saved on pause, so resume can seek back to it.
     */
    private var currentTime=0//对于录制音频播放的进行和暂停
    private var pause=false
    private var mHandler: Handler? = null
    private var mTimeHandler:Handler?=null
    /**
     * Nothing in this class changes it, so the listener always receives false.
     */
    private var isShare = false
    private var listener:tabRecordClickListener?=null//提供点击接口
    /**
     * Set when recording starts. Zero turns the check in isFastClick off.
     */
    private var lastClickTime: Long = 0//防止频繁点击
    /**
     * One player per fragment instance, reused through reset and released in onDestroyView.
     */
    private var mPlayer = MediaPlayer()
    private var timer: Timer? = null

    fun setListener(listener: tabRecordClickListener?){
        this.listener=listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_cydk_record_true).setOnClickListener {
            // Reports "yes" with the recorded path and the duration seconds.
            listener!!.tabRecordClickComplete("yes",FileName,time, isShare)
        }
        requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setOnClickListener {
            record()
        }
        requireView().findViewById<TextView>(R.id.tv_cydk_record_cancle).setOnClickListener {
            // deleteFile runs first and sets FileName to an empty string, so after a recording
            // existed the listener receives an empty path.
            deleteFile()
            listener!!.tabRecordClickComplete("no",FileName,time, isShare)
        }
        requireView().findViewById<TextView>(R.id.tv_cydk_record_again).setOnClickListener {
            // Playback is stopped and mWorking cleared so updateThread stops writing the label
            // before the file is deleted.
            if (mPlayer.isPlaying) {
                mPlayer.stop()
                mWorking = false
            }
            deleteFile()
            seconds = 0
            lastClickTime=0
            // A null FileName is what makes the next record() call start a fresh recording instead
            // of playing.
            FileName=null
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_begin)
            val llBtns = requireView().findViewById<LinearLayout>(R.id.ll_btns)
            llBtns.setVisibility(View.GONE)
            val divider = requireView().findViewById<View>(R.id.v_divider)
            divider.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).setText("点击开始录音")
        }
    }

    //录音开始、暂停、结束、播放事件监听
    private fun record() {
        // A recording is in progress, so this tap tries to stop it.
        if (!isRecord) {
            //防止过快结束点击的情况
            if (!isFastClick(2000)) {
                finishRecord()
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
                //按钮展示，结束录制，点击才会出现按钮
                val llBtns = requireView().findViewById<LinearLayout>(R.id.ll_btns)
                llBtns.setVisibility(View.VISIBLE)
                val divider = requireView().findViewById<View>(R.id.v_divider)
                divider.setVisibility(View.VISIBLE)
            }
        } else {//第一次点击要录音或者重复录音
            // First recording, or the first tap after "again".
            if (FileName == null) {
                lastClickTime=System.currentTimeMillis()
                val file1 = Environment.getExternalStorageDirectory()
                val MarkFilePath = file1.absolutePath + "/prinorex"
                val file = File(MarkFilePath)
                //创建新文件夹MarkFilePath
                if (!file.exists()) {
                    file.mkdirs()
                }
                // The path is the "/prinorex" folder on external storage plus mp3FileName. For
                // example, 14:03:09 on the 5th of March 2024 gives
                // ".../prinorex/MP3_20240305_140309.mp3". FileName stays non-null until "again"
                // resets it, so the next tap on the play button plays this file instead of
                // recording again.
                FileName = MarkFilePath + mp3FileName
                try {
                    // MediaRecorder needs its source, format, output file and encoder set in this
                    // order before prepare. Calling them out of order throws
                    // IllegalStateException, which the catch below handles.
                    mRecorder = MediaRecorder()
                    //从麦克风源进行录音
                    mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                    //设置输出格式
                    mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    //设置输出文件
                    mRecorder!!.setOutputFile(FileName)
                    //设置编码格式
                    mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    //开始录音
                    isRecord = false
                    // If prepare fails, the start call below throws IllegalStateException. The
                    // outer catch then releases the recorder and sets the panel back to record.
                    try {
                        mRecorder!!.prepare()
                    } catch (e: IOException) {
                    }
                    mRecorder!!.start()
                    requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_stop)
                    val kaishiluyin = requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin)
                    kaishiluyin.text = "0秒"
                    // Second counting starts only after start succeeds, so a failed start leaves
                    // no tick pending.
                    initTime()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    // Clears the half-built recorder and restores the idle state so the next tap
                    // can try again.
                    mRecorder!!.release()
                    mRecorder = null
                    isRecord = true
                    FileName = null
                }
            }else{//多次播放该录音，同步进行
                initPlay()
            }
        }
    }

    /**
     * 防止快速录音
     * @param diff      时间间隔
     * @return 间隔过短时为 true
     */

    fun isFastClick(diff: Long): Boolean {
        val curTime: Long = System.currentTimeMillis()
        // Example: recording starts at lastClickTime 10 000. A stop tap at 11 500 gives 1 500 < 2
        // 000, so it shows the toast and returns true, and recording continues. A tap at 12 100
        // returns false.
        if (lastClickTime > 0L && (curTime - lastClickTime) < diff) {
            Toast.makeText(activity, "录制时间过短~", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }


    //停止对应Begin
    private fun finishRecord() {
        try {
            // With no active recorder the call does nothing, so onDestroyView can call it safely
            // when idle.
            if (mRecorder != null) {
                mRecorder!!.stop()
                mRecorder!!.release()
                mRecorder = null
                isRecord = true
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_listener)
                //对应录音的时候停止
                if (this.mTimeHandler != null) {
                    // Drops the pending second tick so the counter stops with the recording.
                    mTimeHandler!!.removeCallbacksAndMessages(null)
                    this.mTimeHandler=null
                }
                if (this.timer != null) {
                   timer!!.cancel()
                    timer=null
                }
                // Also stops any playback label updates and queued updateThread posts.
                mWorking=false
                if (mHandler != null) {
                    mHandler!!.removeCallbacksAndMessages(null)
                }
                try {
                    if (!TextUtils.isEmpty(FileName)) {
                        // The player is loaded with the new file only to read its duration; play()
                        // resets it again before playing.
                        mPlayer.reset()
                        mPlayer.setDataSource(FileName)
                        mPlayer.prepare()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                //通过音频文件获取录音时长
                with(mPlayer.duration) {
                    // The duration in ms is formatted as a UTC Date with the "mm:ss" pattern. For
                    // example, 65 000 ms shows "01:05".
                    val durations = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)
                    val kaishiluyin = requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin)
                    kaishiluyin.text = "00.00/$durations"
                    // Integer division truncates, so 65 000 ms gives "65" and 1 999 ms gives "1".
                    time = (this / 1000).toString()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    //删除文件
    private fun deleteFile() {
        try {
            // FileName becomes an empty string, not null. The "again" handler sets it to null
            // itself afterwards.
            if (FileName != null && FileName != "") {
                val file = File(FileName)
                if (file.exists()) {
                    file.delete()
                }
                FileName = ""
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    //播放相应事件
    private fun initPlay() {
        // Three states are handled here. Playing is paused and its position saved; paused is
        // resumed at that position; stopped or finished starts playback from the beginning.
        if (mPlayer.isPlaying) {
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
            currentTime = mPlayer.currentPosition //保留当前播放位置
            mPlayer.pause() //暂停播放
            pause = true
        } else if (pause) {
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_end)
            mPlayer.start()
            // Playback starts first and then jumps back to the position saved on pause.
            mPlayer.seekTo(currentTime) //跳转到指定播放位置
            pause = false
        } else {
            play()
        }
    }

    /**
     * Gates updateThread. While false, queued posts run but leave the label unchanged.
     */
    private var mWorking = true

    private fun play() {
        try {
            // reset returns the shared player to idle from any earlier state, so setDataSource is
            // allowed.
            mPlayer.reset()
            mPlayer.setDataSource(FileName)
            mPlayer.prepare()
            mPlayer.start()
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_listener)
            mPlayer.setOnCompletionListener {
                // On completion, the button and pause flag return to the stopped state, so the
                // next tap replays from the start via play().
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
                pause = false
                mWorking = false
                timer?.cancel()
            }

            if (FileName != null || FileName != "") {
                mWorking = true
                // Handler() binds to the calling thread's looper. This is the main thread here,
                // because play is reached from a click.
                mHandler = Handler()
                // The timer of an earlier play is cancelled, so no thread of it outlives the panel.
                timer?.cancel()
                timer = Timer()
                // TimerTask runs on the timer's own thread, so it posts to mHandler to touch the
                // views on the main thread, every 50 ms starting at once.
                timer!!.schedule(object : TimerTask() {
                    override fun run() {
                        mHandler!!.post(updateThread)
                    }
                }, 0, 50)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows position/duration. Example: position 3 250 ms and duration 65 000 ms show
     * "00:03/01:05". UTC keeps the local offset out of the minutes.
     */
    var updateThread: Runnable = object : Runnable {
        override fun run() {
            if (mWorking) {
                val position = mPlayer.currentPosition.toLong()
                //顺带获取到当前播放时错
                val positionText = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(position)
                val duration = mPlayer.duration.toLong()
                val durationText = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(duration)
                //需要把00:00格式化一下
                val kaishiluyin = requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin)
                kaishiluyin.text = "$positionText/$durationText"
            }
        }
    }

    //限制时间事件的Handler
    private fun initTime() {
        // Message 1 is the only tick. Each handled tick queues the next one while under the limit.
        mTimeHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    // This counter ticks once a second while recording. When seconds reaches 120, about
                    // two minutes, the recording is stopped automatically by the same path as a
                    // manual stop.
                    if (seconds < 120) {
                        // The label shows the count before it is incremented. Ticks 1 to 120 show
                        // 0 to 119, and the 121st tick, about 121 s after start, ends the
                        // recording.
                        requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).setText("${seconds}秒")
                        seconds++
                        mTimeHandler!!.sendEmptyMessageDelayed(1, 1000)
                    } else {
                        // Auto-stop takes the same path as a manual stop, including showing the
                        // action buttons.
                        finishRecord()
                        requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
                        requireView().findViewById<LinearLayout>(R.id.ll_btns).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
                        Toast.makeText(activity, "录音结束，最长两分钟", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // First tick is queued one second after recording starts.
        mTimeHandler!!.sendEmptyMessageDelayed(1, 1000)
    }

    //获得文件名
    private val mp3FileName: String
        get() {
            val date = Date(System.currentTimeMillis())
            val simpleDateFormat = SimpleDateFormat("'MP3'_yyyyMMdd_HHmmss")
            // Uses the device's default time zone. The leading slash lets record() append the name
            // straight to the folder path.
            return "/" + simpleDateFormat.format(date) + ".mp3"
        }

    //页面结束
    override fun onDestroyView() {
        // finishRecord runs before release because it may still reset and prepare mPlayer to read
        // the duration.
        finishRecord()
        mPlayer.release()
        if (this.timer != null) {
            // Cancelling here stops the timer thread from posting to a handler whose views are
            // gone.
            timer!!.cancel()
            timer = null
        }
        mWorking = false
        if (this.mHandler != null) {
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
        if (this.mTimeHandler != null) {
            // Removes any pending recording tick so handleMessage cannot run after the view is
            // destroyed.
            mTimeHandler!!.removeCallbacksAndMessages(null)
            mTimeHandler = null
        }
        super.onDestroyView()
    }

    /**
     * type is "yes" for confirm or "no" for cancel, path is the file path, and time is the
     * duration in whole seconds as text.
     */
    interface tabRecordClickListener{
        fun tabRecordClickComplete(type:String?,path:String?,time:String?, isShare: Boolean?)
    }
}
