/*
 * Records a spoken attempt through the SkEgnManager evaluation SDK, plays it back, and reports the
 * outcome to a host through a callback. The host should call setListener, setCoreType, setContent
 * and setAge before the user taps record, because record() builds its RecordSetting from those
 * fields. One play button is driven by isRecord and FileName: with no file it starts recording and
 * a per-second counter, during recording it stops the take, and once a file exists it plays,
 * pauses or resumes through one shared MediaPlayer. The SDK's JSON arrives in mOnRecordListener,
 * and setResult stores the score and sets isComplete, which gates the publish button.
 */
package cn.prinorex.android.ui.dayi.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import cn.prinorex.android.R
import com.stkouyu.SkEgnManager
import com.stkouyu.listener.OnRecordListener
import com.stkouyu.setting.RecordSetting
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

// 录音评测界面，调用测评SDK
class RecordToSTViewFragment : Fragment() {
    /**
     * Host callback: type is "yes" for publish and "no" for cancel. The other arguments carry the
     * current file path, the length in whole seconds, the score, the share flag and the raw result
     * JSON.
     */
    interface tabRecordClickListener {
        fun tabRecordClickComplete(type: String?, path: String?, time: String?, score: String?, isShare: Boolean?, result: String?)
    }

    private var listener: tabRecordClickListener? = null

    fun setListener(listener: tabRecordClickListener?) {
        this.listener = listener
    }

    /**
     * Full path of the current take. It is null before the first take and after "again", and ""
     * after deleteFile. record() starts a new take only when it is null.
     */
    private var FileName: String? = null

    private lateinit var recordSetting: RecordSetting
    /**
     * Start time of the current recording, read by isFastClick; 0 turns that check off.
     */
    private var lastClickTime = 0L
    private var mCoreType: String? = null
    private var mContent: String? = null
    /**
     * Recording length in whole seconds as text, set by finishRecord from the player's duration.
     */
    private var time: String? = null
    /**
     * Set only by setResult when the result holds an overall score; until then publish shows a
     * wait toast.
     */
    private var isComplete = false
    /**
     * Seconds counted during recording; once it reaches 120, initTime ends the take.
     */
    private var seconds = 0

    // 是否分享到话题页
    private var isShare = false

    @SuppressLint("HandlerLeak")
    private var mHandler: Handler? = null
    private var mPlayer: MediaPlayer = MediaPlayer()
    private var mTimeHandler: Handler? = null
    /**
     * True whenever no recording is running; record() reads it to choose between starting or
     * playing and stopping.
     */
    private var isRecord = true
    /**
     * pause and currentTime let initPlay resume from the saved position instead of restarting
     * through play().
     */
    private var pause = false
    private var currentTime = 0
    /**
     * Gate for updateThread: it is cleared on completion, on "again" and in onDestroyView, so
     * progress posts still queued do nothing.
     */
    private var mWorking = true
    private var mAge: String? = "0"
    private var timer: Timer? = null

    // 语音评测结果界面返回参数
    private var mScore = "0"

    // 评测报告
    private var mResult: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setCoreType(coreType: String) {
        // Maps "0" and "1" to word and sentence core types; "2" and any other value, including an
        // unknown code, give "para.eval".
        mCoreType = when (coreType) {
            "0" -> "word.eval.pro"
            "1" -> "sent.eval.pro"
            "2" -> "para.eval"
            else -> "para.eval"
        }
    }

    fun setContent(content: String) {
        mContent = content
    }

    fun setAge(age: String) {
        mAge = age
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        //点击发表
        requireView().findViewById<TextView>(R.id.tv_cydk_record_true).setOnClickListener {
            if (isComplete) {
                // The listener must be set before any tap, since the !! throws otherwise.
                listener!!.tabRecordClickComplete("yes", FileName, time, mScore, isShare, mResult)
            } else {
                Toast.makeText(activity, "正在打分中……请稍后", Toast.LENGTH_SHORT).show()
            }
        }
        //点击录音按钮
        requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setOnClickListener {
            record()
        }

        //点击取消
        requireView().findViewById<TextView>(R.id.tv_cydk_record_cancle).setOnClickListener {
            // A take still running is stopped only if at least 2000 ms have passed since it
            // started. The file is then deleted and the host is told "no" in every case.
            if (!isRecord && !isFastClick(2000)) {
                Log.e("XLL", "cancle:" + "finishRecord")
                finishRecord()
            }
            deleteFile()
            listener!!.tabRecordClickComplete("no", FileName, time, mScore, isShare, mResult)
        }
        //点击再来一遍
        requireView().findViewById<TextView>(R.id.tv_cydk_record_again).setOnClickListener {
            if (mPlayer.isPlaying) {
                mPlayer.stop()
                mWorking = false
            }
            // Deleting sets FileName to "", and the null assignment below then returns the button
            // to the start-recording branch of record().
            deleteFile()
            // Resetting the second counter and click time lets the next recording start a fresh
            // 120 s limit and fast-click window; the old score is no longer the take's.
            seconds = 0
            lastClickTime = 0
            FileName = null
            isComplete = false
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_begin)
            requireView().findViewById<LinearLayout>(R.id.ll_btns).visibility = View.GONE
            requireView().findViewById<View>(R.id.v_divider).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).text = "点击开始录音"
        }
    }

    private fun record() {
        //未录音
        if (isRecord) {
            // After cancel, FileName is "", not null, so a later tap goes to the playback branch
            // instead of recording.
            if (FileName == null) { //生成录音文件，开启评测录音
                lastClickTime = System.currentTimeMillis()
                isRecord = false
                // Recordings go to a prinorex folder at the root of external storage, created on
                // first use.
                val pathRoot = Environment.getExternalStorageDirectory().absolutePath
                // 录音文件保存路径
                val mAudioFilePath = "$pathRoot/prinorex"
                val audioPath = File(mAudioFilePath)
                if (!audioPath.exists()) {
                    audioPath.mkdirs()
                }
                // 录音文件名生成
                FileName = "$mAudioFilePath/" + stWavFileName
                // FileName is built from a second read of stWavFileName, so if the second boundary
                // passes between the two reads, the recording name handed to the SDK differs from
                // FileName and playback looks for a file that was never written.
                recordSetting = RecordSetting(mCoreType, mContent)
                // mAge must hold a decimal integer string; it defaults to "0".
                recordSetting.setAgegroup(mAge!!.toInt())
                recordSetting.setNeedWordScoreInParagraph(true)
                recordSetting.setPhonemeDiagnosis(1)
                recordSetting.setAudioType("wav")
                recordSetting.setNeedSoundIntensity(false)
                // The SDK gets the folder and the bare name separately, while FileName joins them
                // for playback.
                recordSetting.setRecordFilePath(mAudioFilePath)
                recordSetting.setRecordName(stWavFileName)
                recordSetting.setCoreProvideType("cloud")
                SkEgnManager.getInstance(context).startRecord(recordSetting, mOnRecordListener)
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_stop)
                //初始化倒计时，显示时长
                requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).text = "0秒"
                initTime()
            } else { //有录音文件，播放录音
                //扬声器播放录音
                initPlay()
            }
        } else {
            // During recording, a tap within 2000 ms of the start is ignored with a toast, so very
            // short takes cannot be stopped.
            if (isFastClick(2000)) {
                return
            }
            Log.e("XLL", "finishRecord")
            finishRecord()
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
            requireView().findViewById<LinearLayout>(R.id.ll_btns).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
        }
    }

    /**
     * 防止快速重复点击
     *
     * @param diff 两次点击的最小间隔(ms)
     * @return 间隔过短时返回true
     */
    fun isFastClick(diff: Long): Boolean {
        // Returns true only when a start time is stored and fewer than diff ms have passed: with
        // lastClickTime 10000, now 11500 and diff 2000, 1500 < 2000 gives true.
        val curClickTime = System.currentTimeMillis()
        //两次点击间隔可认为录音结束
        if (lastClickTime > 0 && curClickTime - lastClickTime < diff) {
            Toast.makeText(activity, "录制时间过短~", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun finishRecord() {
        // Runs from a stop tap, cancel, the 120 s limit and onDestroyView. It marks recording as
        // over so the next tap plays, stops the SDK, ends the counter loop, and prepares the
        // player on the file so its duration can be read.
        isRecord = true
        requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_listener)
        SkEgnManager.getInstance(context).stopRecord()
        if (mTimeHandler != null) {
            mTimeHandler!!.removeCallbacksAndMessages(null)
            mTimeHandler = null
        }
        try {
            if (!TextUtils.isEmpty(FileName)) {
                mPlayer.reset()
                //设置录音文件路径
                mPlayer.setDataSource(FileName)
                //准备播放
                mPlayer.prepare()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val total = mPlayer.duration
        // The pattern is read in UTC, so 65000 ms formats as "01:05" in any time zone.
        val formatter = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val time = formatter.format(total.toLong())
        Log.e("XLL", time)
        // The label shows a zero position in front of the total, since playback has not started.
        requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).text = "00.00/$time"
        // Integer division truncates: a 65400 ms file gives "65".
        this.time = (total / 1000).toString()
    }

    private fun deleteFile() {
        try {
            // When it succeeds, FileName is left as "", not null, so record() treats a take as
            // present until "again" sets it back to null.
            if (FileName != null && FileName != "" && FileName != null && FileName != "") {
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

    private fun initPlay() {
        //播放录音，再点即暂停
        if (mPlayer.isPlaying) {
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
            // The position is saved before pausing so the resume branch can seek back to it.
            currentTime = mPlayer.currentPosition
            mPlayer.pause()
            pause = true
        } else {
            //暂停后继续播放
            if (pause) {
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_end)
                mPlayer.start()
                mPlayer.seekTo(currentTime)
                pause = false
            } else {
                //未暂停则从头播放
                play()
            }
        }
    }

    /**
     * Plays FileName from the start. It also starts a Timer that posts updateThread to mHandler
     * every 50 ms. The Timer runs on its own thread, and the post hands each label update to the
     * thread that created mHandler, which is the click thread.
     */
    private fun play() {
        try {
            //重置播放器
            mPlayer.reset()
            //设置数据源
            mPlayer.setDataSource(FileName)
            //准备播放
            mPlayer.prepare()
            //开始播放
            mPlayer.start()
            requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.record_listener)

            //播放音频的监听器
            mPlayer.setOnCompletionListener { //播放结束后，设置播放录音button背景
                requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
                pause = false
                mWorking = false
                timer?.cancel()
            }
            //更新进度条
            if (FileName != null || FileName != "") {
                mWorking = true
                mHandler = Handler()
                // Each full play cancels the last Timer before it creates a new one, so the one
                // that onDestroyView cancels is the only one left.
                timer?.cancel()
                timer = Timer()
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
     * Shows position and duration as mm:ss in UTC: 5000 ms of 65000 ms appears as "00:05/01:05".
     */
    var updateThread = Runnable {
        if (!mWorking) {
            return@Runnable
        }
        val position = mPlayer.currentPosition
        val positionFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val positionText = positionFormat.format(position.toLong())
        val duration = mPlayer.duration
        val durationFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val durationText = durationFormat.format(duration.toLong())
        requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).text = "$positionText/$durationText"
    }

    private fun initTime() {
        // Each message with what 1 shows the count, increments it and reposts itself after 1000
        // ms. The messages at 1 s through 120 s show 0 to 119, and the one at 121 s finds seconds
        // at 120 and stops the take.
        mTimeHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    //120秒后结束录音
                    if (seconds < 120) {
                        requireView().findViewById<TextView>(R.id.tv_cydk_kaishiluyin).text = "${seconds}秒"
                        seconds++
                        mTimeHandler!!.sendEmptyMessageDelayed(1, 1000)
                    } else {
                        // This automatic stop shows the icon, buttons and divider as a manual stop
                        // in record() does.
                        finishRecord()
                        requireView().findViewById<ImageView>(R.id.iv_cydk_record_play).setImageResource(R.mipmap.cydk_record_play)
                        requireView().findViewById<LinearLayout>(R.id.ll_btns).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.v_divider).visibility = View.VISIBLE
                        Toast.makeText(activity, "录音结束，最长两分钟", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // The first tick comes one second after record() has already shown "0秒".
        mTimeHandler!!.sendEmptyMessageDelayed(1, 1000)
    }

    //语音评测-回调
    var mOnRecordListener: OnRecordListener = object : OnRecordListener {
        // Only logs the sound intensity; no label or state changes here.
        override fun onRecording(vadStatus: Int, soundIntensity: Int) {
            Log.e("XLL", "音强" + "===>" + soundIntensity)
        }

        override fun onRecordStart() {}
        // The raw JSON goes to setResult, which parses it again and catches its own errors. A
        // malformed string makes the first parse throw before setResult is reached.
        override fun onRecordEnd(result: String) {
            try {
                val resultobj = JSONObject(result)
                Log.e("XLL", "返回json" + "===>" + result)
                setResult(result)
                if (mCoreType == "sent.eval") {
                    if (!TextUtils.isEmpty(resultobj.toString())) {
                        if (resultobj.has("result")) {
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        // This runs first, while the view still exists, because finishRecord writes to view
        // labels; the player is released only after that.
        finishRecord()
        mPlayer.release()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        mWorking = false
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        if (mTimeHandler != null) {
            mTimeHandler!!.removeCallbacksAndMessages(null)
            mTimeHandler = null
        }
        super.onDestroyView()
    }

    /**
     * Unused by the code here; only stWavFileName names recordings.
     */
    private val mp3FileName: String
        get() {
            val data = Date(System.currentTimeMillis())
            //创建时间格式
            val simpleDateFormat = SimpleDateFormat("'MP3'_yyyyMMdd_HHmmss")
            //按当前时间生成文件名
            return "/" + simpleDateFormat.format(data) + ".mp3"
        }
    /**
     * Built anew on each read from the current time to the second, with the literal prefix MP3 and
     * a .wav suffix, so two takes in the same second share a name.
     */
    private val stWavFileName: String
        get() {
            val data = Date(System.currentTimeMillis())
            //创建时间格式
            val simpleDateFormat = SimpleDateFormat("'MP3'_yyyyMMdd_HHmmss")
            //按当前时间生成文件名
            return simpleDateFormat.format(data) + ".wav"
        }

    /**
     * Reads result.overall. Only when it is present are the score and raw result stored and
     * isComplete set. If the "result" object is missing, the JSON call throws, the error is
     * logged, and the previous score and flags stay as they were.
     */
    private fun setResult(result: String?) {
        val sb = StringBuilder()
        try {
            val resultjson = JSONObject(result)
            val dataSetJsonProObj = resultjson.getJSONObject("result")
            if (dataSetJsonProObj.has("overall")) {
                sb.append("总    分: " + dataSetJsonProObj.getString("overall"))
                mScore = dataSetJsonProObj.getString("overall")
                Log.e("XLL", "score:$mScore")
                mResult = result
                isComplete = true
            }
        } catch (e: Exception) {
            Log.e("XLL", "setResult$e")
            e.printStackTrace()
        }
    }
}
