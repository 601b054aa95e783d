/*
 * Hosts a React Native screen and acts as its native side. Requests come in as EventBus messages
 * filtered by event code (10008, 10007, 10002, 10006) and are dispatched by a type string to
 * recording, playback, download, upload, navigation, sharing and cache tasks. Results go back
 * through the RNCallBack taken from the latest 10008 message. Two chained media pipelines share
 * the map and cursor fields. "CompositeAudio" clips a downloaded track per lyric line and joins
 * those clips with the user's recordings. "CompositeVideo" clips a video and its background track,
 * mixes in the recordings, concatenates and uploads. Most steps start the next one from the
 * previous step's success callback, so the shared cursors must be reset by clearRecordMessage,
 * clearVideoMessage or a finished video upload before a new run. onCreate configures the speech
 * engine setting and checks the server version; the "init" message loads stored credentials and
 * starts the recorder, push and third-party SDKs.
 */
package cn.prinorex.android;

import Jni.FileUtils;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.apis.XieZuoService;
import cn.prinorex.android.audio.AudioTaskCreator;
import cn.prinorex.android.audio.bean.AudioMsg;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.DaggerMainComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.JsonBean;
import cn.prinorex.android.data.LrcListBean;
import cn.prinorex.android.data.RoleListBean;
import cn.prinorex.android.data.UploadBean;
import cn.prinorex.android.data.VersionBean;
import cn.prinorex.android.data.classes.Classes;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
import cn.prinorex.android.data.event.JumpGiftMainEventMessage;
import cn.prinorex.android.data.event.RNCallBackEventMessage;
import cn.prinorex.android.data.event.RNEventMessage;
import cn.prinorex.android.manager.Mp3LoadManager;
import cn.prinorex.android.manager.QPYLoadManager;
import cn.prinorex.android.service.IntentService;
import cn.prinorex.android.service.PushService;
import cn.prinorex.android.ui.NewVersionDialogFragment;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;
import cn.prinorex.android.ui.dayi.activity.DYVideoActivity;
import cn.prinorex.android.ui.dayi.activity.DyPutQuestionActivity;
import cn.prinorex.android.ui.dayi.activity.MyDYquestionActivity;
import cn.prinorex.android.ui.dayi.fragment.RecordToSTViewFragment;
import cn.prinorex.android.ui.dayi.fragment.RecordViewFragment;
import cn.prinorex.android.ui.gift.activity.GiftAddressActivity;
import cn.prinorex.android.ui.gift.activity.GiftMainActivity;
import cn.prinorex.android.ui.gift.activity.MyGfitActivity;
import cn.prinorex.android.ui.mine.OpinionActivity;
import cn.prinorex.android.ui.mine.gold.DetailActivity;
import cn.prinorex.android.ui.mine.gold.GoldActivity;
import cn.prinorex.android.ui.mine.gold.Gold_RechargeActivity;
import cn.prinorex.android.ui.mine.message.PersonalDataActivity;
import cn.prinorex.android.ui.mine.message.SafetyChangePasswordActivity;
import cn.prinorex.android.ui.mine.writing.MineWritingActivity;
import cn.prinorex.android.ui.mine.writing.WritingPhotoActivity;
import cn.prinorex.android.ui.setting.activity.PushSettingActivity;
import cn.prinorex.android.ui.setting.fragment.SelfDeleteDataManagerFragment;
import cn.prinorex.android.utils.Arith;
import cn.prinorex.android.utils.ButtonUtils;
import cn.prinorex.android.utils.DataCleanManagerUtils;
import cn.prinorex.android.utils.ErrorReport;
import cn.prinorex.android.utils.RecorderUtil;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.PushManager;
import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.setting.EngineSetting;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RNMainActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Single player reused by play(), which resets it before every new source. It is paused by
     * onPause and "stoplisteningRecord", and released and set to null in onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    /**
     * Assigned only in initialize(), which runs on the "init" message; until then the record and
     * playback cases that call it find null. onPause and onDestroy check for null before using it.
     */
    private RecorderUtil mRecorderUtil; //录音工具类

    /**
     * Holds the keys "cookies", "userID" and "userType". "saveCookie" writes them and initialize()
     * reads them back into Constant.
     */
    private SharedPreferences sharedPreferences;//本地存储

    /**
     * startRecord stores the WAV path under the JS path string as key. The composite steps look
     * entries up by the keys "0", "1", … "n-1", so they only find recordings whose JS path was
     * such a line index. Conversion and mixing steps later overwrite the values with MP3 or merged
     * paths.
     */
    private Map<String, String> recordMap = new HashMap<>(); //录音文件

    /**
     * Key is the string index into currentRoleList and value is the path of that clipped piece of
     * the downloaded track. The insert steps read it in ascending key order through
     * currentInsertCutPosition or replaceCutPosition.
     */
    private Map<String, String> cutMap = new HashMap<>(); //课文朗读剪切文件

    /**
     * Subset of allRoleList chosen by index parity in getRoleList or getVideoRoleList; its order
     * matches the cutMap keys.
     */
    private List<RoleListBean> currentRoleList = new ArrayList<>(); //当前选择的角色 ，老师或者学生总录的片段

    /**
     * One RoleListBean per lyric line, holding start, end and duration strings in seconds. Its
     * size bounds the per-line loops in videoCut, replaceAudioOne and replaceAudioTwo.
     */
    private List<RoleListBean> allRoleList = new ArrayList<>(); //所有课文的片段

    /**
     * Index into currentRoleList of the clip being cut, and also the cutMap key the clip is stored
     * under. Cut callbacks advance it until it reaches currentRoleList.size() - 1.
     */
    private int currentCutPosition = 0;

    /**
     * Line index that insert() uses to pick recordMap entries. onReceiveAudioMsg keeps inserting
     * while it is below allVoiceNum - 1.
     */
    private int currentInsertPosition = 0;

    /**
     * Next cutMap key to consume when clips are interleaved with recordings. It must be 0 when
     * startInsert begins, which the "CompositeAudio" case and the clear methods ensure.
     */
    private int currentInsertCutPosition = 0;

    /**
     * Replaced by every accepted 10008 message, so a long pipeline reports to whichever callback
     * arrived last. It is null until the first such message, and several replies use it without a
     * null check.
     */
    private RNMainActivity.RNCallBack rnCallBack; //RN回调接口

    /**
     * Set from each 10008 message. onReceiveAudioMsg uses it to route audio task results to the
     * audio ("CompositeAudio") or the video variant of the next step.
     */
    private String currentRnType; //当前rn调用的类型

    /**
     * Push client id read in initialize(); here it is only logged.
     */
    private String mCId;

    /**
     * "saveAudioOriginal" sets the remote path. Its local path is the source that cut() clips and
     * that "CompositeAudio" passes to startCut.
     */
    private Mp3LoadManager.DownloadInfo download = new Mp3LoadManager.DownloadInfo();//音频

    /**
     * "saveVideoOriginal" sets both remote paths. The local MP3 and MP4 paths feed every video
     * pipeline step and nextMix.
     */
    private QPYLoadManager.DownloadInfo downloadFile = new QPYLoadManager.DownloadInfo();//课文朗读

    /**
     * Key is the string line index into allRoleList. The value is the cut MP4, which
     * replaceAudioTwo replaces for recorded lines. videoInsertEnd reads keys 0..size-1 in order.
     */
    private Map<String, String> cutVideoMap = new HashMap<>(); //课文朗读剪切视频的文件

    /**
     * Reset to 0 only by clearVideoMessage and after a video upload response, so it must be 0
     * before videoCut starts.
     */
    private int currentCutVideoPosition = 0; //循环剪切视频的下标
    /**
     * Set in startCut only after all recordings are converted; cut() and startInsert() build their
     * output paths from it.
     */
    private String rootRecordPath; //音频文件夹路径
    /**
     * Set in startVideoCut; videoCut, cutVideoMp3, replaceAudioOne/Two, videoInsertEnd and
     * typeTwoInsertNext all write their outputs under it.
     */
    private String rootPath; //视频文件夹路径
    /**
     * getRoleList and getVideoRoleList set it to the number of lyric lines; for role "2" it is set
     * to the number of recordings instead.
     */
    private int allVoiceNum;//录音总个数
    /**
     * Compared with "0" and "2" by the pipelines; "2" means only the user's recordings are joined,
     * with no clips from the original track.
     */
    private String currentRole; //当前朗读角色

    /**
     * Index into allRoleList; reset to 0 when replaceAudioOne completes or fails, and after
     * replaceAudioTwo's last line.
     */
    private int replaceAudioPosition = 0; //第一次替换音频时的全局下标

    /**
     * Advances only when replaceAudioOne merges a line, so it walks cutMap keys 0, 1, 2… while
     * replaceAudioPosition skips the lines of the other parity.
     */
    private int replaceCutPosition = 0; //第一次替换音频的时CurrenRoleList 下标

    /**
     * "deleteRecord" sets it to false, so a download that finishes after the JS side discarded the
     * session sends no reply; each save request sets it back to true.
     */
    private boolean isDownCallBack = true;//是否返回下载回调

    /**
     * Used to add and pop the recorder fragments under the back-stack name "RECORD".
     */
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Builds the delegate for the JS component named by getMainComponentName() and gives it a
        // root view bound to this activity.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                return new ReactRootView(RNMainActivity.this);
            }
        };
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法(合成页面使用 记忆读单词 暂全放进来)
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onReceiveAudioMsg(AudioMsg msg) {
        // Receives the results of audio tasks created through AudioTaskCreator. Only successful
        // results with a non-empty msg are handled; any other result starts no further step and
        // sends no reply.
        Log.e("XLL", "success:" + msg.success);
        if (msg.success && !TextUtils.isEmpty(msg.msg)) {
            // An insert result either feeds the next insert while currentInsertPosition is below
            // allVoiceNum - 1 (for example, with 4 lines, at positions 0, 1 and 2), or finishes
            // the chain once the last line is reached.
            if ("audio_action_insert".equals(msg.type)) {
                if (currentRnType.equals("CompositeAudio")) {
                    if (currentInsertPosition < allVoiceNum - 1) {
                        currentInsertCutPosition++;
                        Log.e("XLL", "insert path:" + msg.path);
                        insert(msg.path);
                    } else {
                        // The audio composite finishes by converting the joined file to WAV, after
                        // which convertCallback uploads it; other types go through typeTwoInsert,
                        // which mixes in the background track and muxes the video.
                        convertToWav(msg.path);
                    }
                } else {
                    if (currentInsertPosition < allVoiceNum - 1) {
                        currentInsertCutPosition++;
                        insert(msg.path);
                    } else {
                        typeTwoInsert(msg.path);
                    }
                }
            } else if ("audio_action_cut".equals(msg.type)) {
                // The result is stored under the current cut index before the cursor moves, so the
                // cutMap keys stay aligned with the currentRoleList indices.
                cutMap.put(String.valueOf(currentCutPosition), msg.path);
                if (currentRnType.equals("CompositeAudio")) {
                    if (currentCutPosition < currentRoleList.size() - 1) {
                        currentCutPosition++;
                        cut();
                    } else {
                        startInsert();
                    }
                } else {
                    if (currentCutPosition < currentRoleList.size() - 1) {
                        currentCutPosition++;
                        cutVideoMp3();
                    } else {
                        startVideoInsert();
                    }
                }
            }
        }
    }

    /**
     * 订阅方法 课文朗读32K合成
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onShowMessageEvent(RNCallBackEventMessage message) {
        // Only messages with code 10008 and isTrue() are handled. Each one replaces rnCallBack and
        // currentRnType before dispatching, so the reply for this request goes to the callback it
        // carried.
        if (message.getEventCode() == 10008) {
            if (message.isTrue()) {
                rnCallBack = message.getRnCallBack();
                currentRnType = message.getType();
                Log.e("XLL", "onShowMessageEvent ===currentRnType:" + currentRnType);
                switch (message.getType()) {
                    case "startRecord":
                        // Recording needs both the microphone and storage permission. The reply is
                        // "true,<wav path>" or "false,<wav path>", and only a started recording is
                        // added to recordMap under the JS path.
                        if (EasyPermissions.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            //音频录制
                            if (message.isTestEnglish()) {
                                // The scoring variant passes age group, test type and text to the
                                // recorder; the plain variant records only.
                                mRecorderUtil.startRecordToST(message.getPath(), this, message.getAgeGroup(), message.getTestType(), message.getTestString());
                            } else {
                                mRecorderUtil.startRecording(message.getPath(), this);
                            }
                            Log.e("XLL", "====" + message.getPath() + "====");
                            recordMap.put(message.getPath(), mRecorderUtil.getWavPath(message.getPath()));
                            rnCallBack.onTakeCallBack("startRecord", "true," + mRecorderUtil.getWavPath(message.getPath()));
                        } else {
                            rnCallBack.onTakeCallBack("startRecord", "false," + mRecorderUtil.getWavPath(message.getPath()));
                        }
                        break;
                    case "stopRecord":
                        // A path of "true" selects the scoring stop, whose callback reports the
                        // score and save path. The plain stop reports score "0" and an empty
                        // extra; each variant fills only its own callback method.
                        if ("true".equals(message.getPath())) {
                            mRecorderUtil.stopRecordToST(new RecorderUtil.onCallBack() {
                                @Override
                                public void endCallBack(String fileName, String pcmFilePath) {

                                }

                                @Override
                                public void endCallBackST(String fileName, String pcmFilePath, String record, String savePath) {
                                    Log.e("XLL", "====" + fileName + "====");
                                    Log.e("XLL", "map size:" + recordMap.size() + "-----" + recordMap.get(fileName));
                                    rnCallBack.onRecordCallBack("stopRecord", "true", pcmFilePath, record, "false", "true", savePath);
                                }
                            });
                        } else {
                            mRecorderUtil.stopRecording(new RecorderUtil.onCallBack() {
                                @Override
                                public void endCallBack(String fileName, String pcmFilePath) {
                                    Log.e("XLL", "map size:" + recordMap.size());
                                    rnCallBack.onRecordCallBack("stopRecord", "false", pcmFilePath, "0", "false", "true", "");
                                }

                                @Override
                                public void endCallBackST(String fileName, String pcmFilePath, String record, String savePath) {

                                }
                            });
                        }
                        break;
                    case "record": {
                        // Shows a recorder fragment over android.R.id.content and puts it on the
                        // back stack, so the listener can remove it with popBackStack before
                        // replying.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (message.isTestEnglish()) {
                            RecordToSTViewFragment recordToSTViewFragment = new RecordToSTViewFragment();
                            // The scoring fragment is configured with the same age group, text and
                            // core type that startRecordToST receives.
                            recordToSTViewFragment.setAge(message.getAgeGroup());
                            recordToSTViewFragment.setContent(message.getTestString());
                            recordToSTViewFragment.setCoreType(message.getTestType());
                            transaction.add(android.R.id.content, recordToSTViewFragment, "RECORD");
                            transaction.addToBackStack("RECORD");
                            transaction.commit();
                            recordToSTViewFragment.setListener(new RecordToSTViewFragment.tabRecordClickListener() {
                                @Override
                                public void tabRecordClickComplete(@Nullable String status, @Nullable String recordName,
                                                                   @Nullable String extra, @Nullable String score,
                                                                   @Nullable Boolean stPass, @Nullable String savePath) {
                                    fragmentManager.popBackStack();
                                    if (status != null && status.equals("yes")) {
                                        // A recording is reported as valid only while external
                                        // storage is mounted; otherwise the user gets a toast and
                                        // the reply carries empty fields and "false".
                                        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            Toast.makeText(RNMainActivity.this, "请检查SDCard", Toast.LENGTH_SHORT).show();
                                            rnCallBack.onRecordCallBack("record", "test", "", "0", "", "false", "");
                                        } else {
                                            // stPass is unboxed here, so the fragment must pass a
                                            // non-null value whenever the status is "yes".
                                            rnCallBack.onRecordCallBack("record", "test", recordName, score,
                                                    stPass ? "true" : "false", "true", savePath);
                                            // When isSaveRecord() is set, the file is also
                                            // uploaded and then registered under the model and
                                            // content ids; that chain sends nothing back to JS.
                                            if (message.isSaveRecord()) {
                                                uploadStudentRecordFile(recordName, message.getModelId(), message.getContentId(), message.getContentName());
                                            }
                                        }
                                    } else {
                                        rnCallBack.onRecordCallBack("record", "test", "", "0", "", "false", "");
                                    }
                                }
                            });
                        } else {
                            RecordViewFragment recordViewFragment = new RecordViewFragment();
                            transaction.add(android.R.id.content, recordViewFragment, "RECORD");
                            transaction.addToBackStack("RECORD");
                            transaction.commit();
                            recordViewFragment.setListener(new RecordViewFragment.tabRecordClickListener() {
                                @Override
                                public void tabRecordClickComplete(@Nullable String status, @Nullable String recordName,
                                                                   @Nullable String extra, Boolean stPass) {
                                    fragmentManager.popBackStack();
                                    if (status != null && status.equals("yes")) {
                                        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            Toast.makeText(RNMainActivity.this, "请检查SDCard", Toast.LENGTH_SHORT).show();
                                            // The plain recorder reports failures with "no" as the
                                            // second argument, while the scoring recorder reports
                                            // "test".
                                            rnCallBack.onRecordCallBack("record", "no", "", "0", "", "false", "");
                                        } else {
                                            rnCallBack.onRecordCallBack("record", "test", recordName, "0",
                                                    stPass ? "true" : "false", "true", "");
                                            if (message.isSaveRecord()) {
                                                uploadStudentRecordFile(recordName, message.getModelId(), message.getContentId(), message.getContentName());
                                            }
                                        }
                                    } else {
                                        rnCallBack.onRecordCallBack("record", "no", "", "0", "", "false", "");
                                    }
                                }
                            });
                        }
                        break;
                    }
                    case "listeningRecord":
                        // listeningRecord plays the WAV path the recorder derives from the JS
                        // path; playRecord plays the path exactly as given.
                        play(mRecorderUtil.getWavPath(message.getPath()), "listeningRecord");
                        break;
                    case "playRecord":
                        play(message.getPath(), "playRecord");
                        break;
                    case "saveAudioOriginal":
                        Log.e("XLL", "saveAudioOriginal");
                        // Starting a new audio session re-enables download replies and wipes all
                        // audio pipeline state and earlier downloaded files before the new
                        // download begins.
                        isDownCallBack = true;
                        clearRecordMessage();
                        download.setRemotePath(message.getPath());
                        getRequiresPermission(download);
                        break;
                    case "CompositeAudio":
                        // Cutting needs a role value. The cut cursors are reset here, and the
                        // source is the local file from the last "saveAudioOriginal".
                        if (message.getRoleSelect() != null && !TextUtils.isEmpty(message.getRoleSelect())) {
                            currentRole = message.getRoleSelect();
                            currentCutPosition = currentInsertCutPosition = 0;
                            startCut(download.getLocalPath(), message.getRoleSelect(), message.getDuration(), message.getLrcs());
                        }
                        break;
                    case "uploadFile":
                        uploadFile(message.getPath());
                        break;
                    case "testWriting": {
                        // Request code 2 marks this result as "testWriting" in onActivityResult;
                        // "processWriting" below uses code 1.
                        Intent intent = new Intent(this, WritingPhotoActivity.class);
                        intent.putExtra("type", "testWriting");
                        startActivityForResult(intent, 2);
                        overridePendingTransition(R.anim.activity_out_right_anim,
                                R.anim.activity_out_left_anim);
                        break;
                    }
                    case "processWriting": {
                        List<Classes> list = message.getClasses();
                        Intent intent = new Intent(this, WritingPhotoActivity.class);
                        intent.putExtra("type", "processWriting");
                        intent.putExtra("id", message.getId());
                        intent.putExtra("reportId", message.getReportId());
                        // The list is sent as a Serializable extra, so its runtime type must
                        // implement Serializable.
                        intent.putExtra("classes", (Serializable) list);
                        startActivityForResult(intent, 1);
                        overridePendingTransition(R.anim.activity_out_right_anim,
                                R.anim.activity_out_left_anim);
                        break;
                    }
                    case "uploadImage":
                        // With no class id the photos go to the class-work endpoint; with one they
                        // go to the test-paper endpoint together with the class id.
                        if (TextUtils.isEmpty(message.getClassId())) {
                            uploadImageToClass(message.getId(), message.getReportId(), message.getPhotos(), message.getAnswers(), message.getWritingContent());
                        } else {
                            uploadImage(message.getId(), message.getReportId(), message.getPhotos(), message.getAnswers(), message.getWritingContent(), message.getClassId());
                        }
                        break;
                    case "CompositeVideo":
                        // Unlike "CompositeAudio", this case does not reset the cursors; it relies
                        // on clearVideoMessage from the preceding "saveVideoOriginal".
                        if (message.getRoleSelect() != null && !TextUtils.isEmpty(message.getRoleSelect())) {
                            currentRole = message.getRoleSelect();
                            startVideoCut(downloadFile.getLocalMP3Path(), downloadFile.getLocalMP4Path(), message.getLrcs());
                        }
                        break;
                    case "saveVideoOriginal":
                        // Clears the video pipeline state and deletes earlier video downloads
                        // before both remote files are fetched.
                        clearVideoMessage();
                        isDownCallBack = true;
                        downloadFile.setRemoteMp3Path(message.getBgVoiceFile());
                        downloadFile.setRemoteMp4Path(message.getVideoUrl());
                        getFileRequiresPermission(downloadFile);
                        break;
                    case "clearAllCache":
                        // Codes 3 and 4 select the cache task and also serve as permission request
                        // codes, so onPermissionsGranted can resume the same task.
                        getSettingPermission(3);
                        break;
                    case "share":
                        // Shares a URL card. Success replies "success"; an error or a cancel
                        // replies "false"; the start event sends nothing.
                        share(message.getPlatformType(), "URL", message.getShareUrl(), message.getTitle(), message.getDescr(),
                                new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        rnCallBack.onTakeCallBack("share", "success");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        rnCallBack.onTakeCallBack("share", "false");
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        rnCallBack.onTakeCallBack("share", "false");
                                    }
                                });
                        break;
                    case "getVersionName":
                        // Replies with this package's versionName; if the package lookup fails, no
                        // reply is sent.
                        PackageManager pm = this.getPackageManager();
                        PackageInfo pi;
                        try {
                            pi = pm.getPackageInfo(this.getPackageName(), 0);
                            String versionName = pi.versionName;
                            rnCallBack.onTakeCallBack("getVersionName", versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "getHuanCunNum":
                        getSettingPermission(4);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK is given the result before the rnCallBack check, so share flows complete
        // even when no JS callback exists yet.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (rnCallBack == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String json = data.getStringExtra("result");
                    // Code 1 returns the "result" string extra as is; code 2 returns it as a list
                    // of strings through an unchecked cast.
                    rnCallBack.onTakeCallBack("processWriting", json);
                }
                break;
            case 2:
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("result");
                    rnCallBack.onTakeCallBack("testWriting", list);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Speech engine configuration built in onCreate and later passed to initCloudEngine on a
     * background thread.
     */
    private EngineSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only opened here; the stored values are read when "init" calls initialize().
        sharedPreferences = getSharedPreferences(Constant.COOKIE_PREFS, MODE_PRIVATE);
        setting = EngineSetting.getInstance(RNMainActivity.this);
        // Sets up the engine for cloud evaluation with voice activity detection, and the listener
        // only logs its progress.
        setting.setVADEnabled(true);
        setting.setEngineType("cloud");
        setting.setUseOnlineProvision(false);
        setting.setNeedUpdateOnlineProvision(true);
        setting.setOnInitEngineListener(new OnInitEngineListener() {
            // Captured when the listener is created in onCreate, so the logged times are measured
            // from the setup, not from when the engine starts.
            final long start = new Date().getTime();

            @Override
            public void onStartInitEngine() {
                Log.e("XLL", "17KouYu:开始初始化引擎");
            }

            @Override
            public void onInitEngineSuccess() {
                Log.e("XLL", "17KouYu:初始化引擎成功:" + String.valueOf(new Date().getTime() - start) + "ms");
            }

            @Override
            public void onInitEngineFailed() {
                Log.e("XLL", "17KouYu:初始化引擎失败:" + String.valueOf(new Date().getTime() - start) + "ms");
            }
        });
        // The version check runs on every creation, independently of the JS "init" message.
        checkVersion();
    }

    /**
     * Runs on the "init" message: it loads saved credentials into the Constant statics, obtains
     * the recorder singleton, and starts push to read the client id.
     */
    private void initialize() {
        mRecorderUtil = RecorderUtil.getInstance();
        Constant.COOKIE = sharedPreferences.getString("cookies", "");
        Constant.USER_ID = sharedPreferences.getString("userID", "");
        Constant.USER_TYPE = sharedPreferences.getString("userType", "");
        PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
        mCId = PushManager.getInstance().getClientid(this);
        Log.e("XLL", "mCid" + mCId);
    }

    private void checkVersion() {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the dialog can be shown from onSuccess; only a response with success set leads to a
        // version comparison.
        retrofit.create(UserService.class).getVersionBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<VersionBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<VersionBean> listBaseBean) {
                        if (listBaseBean.getSuccess()) {
                            loadVersion(listBaseBean.getRows().getVersion(), listBaseBean.getRows().getDescription(), listBaseBean.getRows().getDownloadUrl());
                        }
                    }
                });
    }

    /**
     * Compares two dotted versions field by field. Both strings need at least three dot-separated
     * integers, or the parsing throws. The outer test passes if any field is lower, and the inner
     * chain then picks the level. Examples: local 1.2.3 against 1.3.0 gives "MIDDLE", 1.2.3
     * against 2.0.0 gives "HIGH", and 1.2.3 against 1.1.9 passes the outer test but matches no
     * inner branch, so it stays "PASS" and no dialog appears.
     */
    private void loadVersion(String version, String description, String downloadUrl) {
        String[] thisVersion = getVersion(this.context).split("\\.");
        String[] newVersion = version.split("\\.");
        int thisMajor = Integer.valueOf(thisVersion[0]);
        int thisMinor = Integer.valueOf(thisVersion[1]);
        int thisPatch = Integer.valueOf(thisVersion[2]);
        int newMajor = Integer.valueOf(newVersion[0]);
        int newMinor = Integer.valueOf(newVersion[1]);
        int newPatch = Integer.valueOf(newVersion[2]);
        String silentState = "PASS";
        if (thisMajor < newMajor || thisMinor < newMinor || thisPatch < newPatch) {
            if (thisMajor < newMajor) {
                silentState = "HIGH";
            } else if (thisMajor == newMajor && thisMinor < newMinor) {
                silentState = "MIDDLE";
            } else if (thisMajor == newMajor && thisMinor == newMinor && thisPatch < newPatch) {
                silentState = "LOW";
            }
        }
        showVersion(silentState, version, description, downloadUrl);
    }

    private void showVersion(final String silentState, String version, String description, String downloadUrl) {
        // "PASS" shows nothing. Any other level shows a dialog that cannot be cancelled, and only
        // a "down" status from it starts the APK download.
        if (!silentState.equals("PASS")) {
            NewVersionDialogFragment dialogFragment = new NewVersionDialogFragment();
            dialogFragment.setVersion(silentState);
            dialogFragment.setContent(description);
            dialogFragment.setVersionDownBack(new NewVersionDialogFragment.VersionDownBack() {
                @Override
                public void versionDownBack(String status) {
                    if (status != null && status.equals("down")) {
                        // For server version 1.3.0 this gives the file name "prinorex-v1.3.0.apk".
                        String name = "prinorex-v" + version + ".apk";
                        DownloadManager manager = DownloadManager.getInstance(RNMainActivity.this);
                        manager.setApkName(name)
                                .setApkUrl(downloadUrl)
                                .setSmallIcon(R.mipmap.app_icon)
                                .download();
                    }
                }
            });
            dialogFragment.show(getSupportFragmentManager(), null);
            dialogFragment.setCancelable(false);
        }
    }

    /**
     * Returns the installed versionName, or an empty string if the lookup throws.
     */
    public static String getVersion(Context context) {//获取版本号
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An errorCode of 0 (also the default when the extra is absent) sends nothing. Otherwise,
        // and only once a React context exists, JS receives a "logInOut" event carrying the code
        // and message.
        int errorCode = intent.getIntExtra("errorCode", 0);
        String errorMessage = intent.getStringExtra("errorMessage");
        ReactContext context = this.getReactInstanceManager().getCurrentReactContext();
        if (context != null && errorCode != 0) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("errorCode", errorCode);
            writableMap.putString("errorMessage", errorMessage);
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("logInOut", writableMap);
        }
    }


    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // The parameter is not read; the component is built from getAppComponent() and injects
        // this activity's dependencies.
        DaggerMainComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    //设置透明导航栏
    public static void setNavigationBarStatusBarTranslucent(Activity activity) {
        // On Lollipop and later, content is laid out behind transparent status and navigation
        // bars; the framework action bar is hidden if the activity has one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            actionBar = activity.getActionBar();
        }
        if (actionBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                actionBar.hide();
            }
        }
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onShowMessageEvent(RNEventMessage message) {
        // Handles code-10007 messages that need no reply. Unlike 10008 messages, they never
        // replace rnCallBack.
        if (message.getEventCode() == 10007) {
            if (message.isTrue()) {
                switch (message.getType()) {
                    case "deleteRecord":
                        // Does the same reset as clearRecordMessage, and also cancels any running
                        // recording and suppresses replies from downloads still in flight.
                        mRecorderUtil.cancelRecording();
                        isDownCallBack = false;
                        recordMap.clear();
                        cutMap.clear();
                        currentCutPosition = 0;
                        currentInsertPosition = 0;
                        currentInsertCutPosition = 0;
                        currentRoleList.clear();
                        allRoleList.clear();
                        allVoiceNum = 0;
                        currentRole = "";
                        Mp3LoadManager.deleteFiles();
                        break;
                    case "enterGoldDetail":
                        jumpToAc("goldDetail");
                        break;
                    case "myWriting":
                        jumpToAc("myWriting");
                        break;
                    case "landscape":
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case "portraiScreen":
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    // Accepted but does nothing.
                    case "requestPerms":
                        break;
                    case "requestRecord":
                        // Only asks for the microphone and storage permissions; a grant under code
                        // 1 resumes nothing.
                        getRecordRequiresPermission();
                        break;
                    case "stoplisteningRecord":
                        if (mPlayer.isPlaying()) {
                            mPlayer.pause();
                        }
                        break;
                    case "myOpinion":
                        jumpToAc("myOpinion");
                        break;
                    case "init":
                        // initialize() must run first so that the recorder and the credentials
                        // exist; then the speech engine is started (or its permission requested)
                        // and the third-party SDKs are set up.
                        initialize();
                        getRequest17Permissions();
                        init3rdTools();
                        break;
                    case "giftManager":
                        jumpToAc("giftManager");
                        break;
                    case "goldManager":
                        jumpToAc("goldManager");
                        break;
                    case "9005":
                        showPayDyMoneyDialog();
                        break;
                    case "saveCookie":
                        // Stores the login in memory and persists it for the next start. apply()
                        // writes asynchronously. The push alias is "STUDENT" plus the user id,
                        // e.g. "STUDENT42" for id "42".
                        Constant.COOKIE = message.getCookie();
                        Constant.USER_ID = message.getUserId();
                        Constant.USER_TYPE = message.getUserType();
                        PushManager.getInstance().bindAlias(this, "STUDENT" + message.getUserId());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("cookies", message.getCookie());
                        editor.putString("userID", message.getUserId());
                        editor.putString("userType", message.getUserType());
                        editor.apply();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法 订阅方法，兑换界面跳转使用的码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onShowMessageEvent(JumpGiftMainEventMessage message) {
        // For code 10002, opens the gift page with the "id" and "dikou" extras when isJump() is
        // set.
        if (message.getEventCode() == 10002) {
            if (message.isJump()) {
                Intent intent = new Intent(this, GiftMainActivity.class);
                intent.putExtra("id", message.getId());
                intent.putExtra("dikou", message.getDikou());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_out_right_anim,
                        R.anim.activity_out_left_anim);
            }
        }
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法 订阅方法，答疑界面跳转使用的码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onShowMessageEvent(JumpDayiEventMessage message) {
        // For code 10006 the target screen is chosen by jump type, and each known type adds its
        // own extras.
        if (message.getEventCode() == 10006) {
            Intent intent = new Intent();
            if (message.isJump()) {
                switch (message.getJumpType()) {
                    case "DyPutQuestionActivity":
                        intent.setClass(this, DyPutQuestionActivity.class);
                        break;
                    case "MyDYquestionActivity":
                        intent.setClass(this, MyDYquestionActivity.class);
                        break;
                    case "DYContentActivity":
                        intent.setClass(this, DYContentActivity.class);
                        intent.putExtra("id", message.getId());
                        intent.putExtra("type", message.getType());
                        break;
                    case "DYVideoActivity":
                        intent.setClass(this, DYVideoActivity.class);
                        intent.putExtra("mVideo", message.getVideo());
                        break;
                    case "PersonalDataActivity":
                        intent.setClass(this, PersonalDataActivity.class);
                        break;
                    case "SafetyChangePasswordActivity":
                        intent.setClass(this, SafetyChangePasswordActivity.class);
                        // The "phone" extra is read from the message's video field.
                        intent.putExtra("phone", message.getVideo());
                        Log.e("XLL", "activity phone" + message.getVideo());
                        break;
                    case "GiftAddressActivity":
                        intent.setClass(this, GiftAddressActivity.class);
                        intent.putExtra("isSetting", 1);
                        break;
                    case "Gold_RechargeActivity":
                        intent.setClass(this, Gold_RechargeActivity.class);
                        break;
                    case "PushSettingActivity":
                        intent.setClass(this, PushSettingActivity.class);
                        break;
                    default:
                        break;
                }
                startActivity(intent);
                overridePendingTransition(R.anim.activity_out_right_anim,
                        R.anim.activity_out_left_anim);
            }
        }
    }

    /**
     * Maps a short type to a screen and opens it with the slide animation; an empty type returns
     * without starting anything.
     */
    private void jumpToAc(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent intent = new Intent();
        switch (type) {
            case "goldManager":
                intent.setClass(this, GoldActivity.class);
                break;
            case "giftManager":
                intent.setClass(this, MyGfitActivity.class);
                break;
            case "myOpinion":
                intent.setClass(this, OpinionActivity.class);
                intent.putExtra("title", "意见反馈");
                break;
            case "myWriting":
                intent.setClass(this, MineWritingActivity.class);
                break;
            case "goldDetail":
                intent.setClass(this, DetailActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_out_right_anim,
                R.anim.activity_out_left_anim);
    }

    /**
     * 获取权限
     */
    private void getRecordRequiresPermission() {
        // Request code 1; its grant resumes nothing, so the JS side has to repeat the action.
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request one permission
            EasyPermissions.requestPermissions(this, "允许将访问您的话筒（没有此权限无法录音）", 1, perms);
        }
    }

    /**
     * Downloads at once if storage access is granted; otherwise request code 2 lets
     * onPermissionsGranted retry with the stored remote path.
     */
    private void getRequiresPermission(Mp3LoadManager.DownloadInfo download) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            downloadMp3(download);
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, "获取读取sd卡权限（没有此权限无法播放~~）", 2, perms);
        }
    }

    /**
     * Request code 5 resumes the video download once both remote paths are set.
     */
    private void getFileRequiresPermission(QPYLoadManager.DownloadInfo downfile) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            downloadQPY(downfile);
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, "获取读取sd卡权限", 5, perms);
        }
    }

    /**
     * Code 3 shows a confirmation dialog and clears the cache only on the
     * "deletedatamanagercomplete" result. Code 4 reports the cache size, or "0k" if computing it
     * throws. Without permission, the same code is used as the request code.
     */
    private void getSettingPermission(int code) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {

            if (3 == code) {
                SelfDeleteDataManagerFragment selfDeleteDataManagerFragment = new SelfDeleteDataManagerFragment();
                selfDeleteDataManagerFragment.show(getSupportFragmentManager(), null);
                selfDeleteDataManagerFragment.setListener(new SelfDeleteDataManagerFragment.DeleteDataManagerListener() {
                    @Override
                    public void deletedatamanagercomplete(String str) {
                        if (str != null && str.equals("deletedatamanagercomplete")) {
                            DataCleanManagerUtils.clearAllCache(RNMainActivity.this);
                            rnCallBack.onTakeCallBack("clearAllCache", "true");
                            Toast.makeText(RNMainActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            rnCallBack.onTakeCallBack("clearAllCache", "false");
                        }
                    }
                });
            } else if (4 == code) {
                try {
                    String cacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
                    rnCallBack.onTakeCallBack("getHuanCunNum", cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                    rnCallBack.onTakeCallBack("getHuanCunNum", "0k");
                }
            }
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, "获取读取sd卡权限", code, perms);
        }
    }

    /**
     * 三方第三方初始化
     */
    private void init3rdTools() {
        // Registers the share platform credentials and the WeChat app id, starts push with its
        // intent service, and installs the error reporter.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "https://sns.whalecloud.com/sina2/callback");
        //友盟sdk预先初始化
        UMShareAPI.get(this);
        WXAPIFactory.createWXAPI(this, null).registerApp(Constant.WXAPPID);
        //个推
        PushManager.getInstance().initialize(getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), IntentService.class);
        //bug收集
        ErrorReport.getInstance().init(this);
    }

    /**
     * 获取17口语引擎所需权限并初始化引擎
     */
    private void getRequest17Permissions() {
        // With storage permission, initCloudEngine runs on a new thread, off the main thread;
        // otherwise request code 6 makes onPermissionsGranted start it the same way.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SkEgnManager.getInstance(RNMainActivity.this).initCloudEngine(Constant.ST_APP_ID, Constant.ST_SECRET_KEY, Constant.ST_USER_ID, setting);
                }
            }).start();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, "获取文件读写及录音权限", 6, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this
        );
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes the task behind each request code: 1 recording (nothing), 2 MP3 download, 3
        // cache clearing, 4 cache size, 5 video download, 6 engine init.
        switch (requestCode) {
            case 1:
                break;
            case 2:
                if (!TextUtils.isEmpty(download.getRemotePath())) {
                    downloadMp3(download);
                }
                break;
            case 3:
                // The cache cases check rnCallBack, because the permission result can arrive when
                // no JS callback is held.
                if (rnCallBack != null) {
                    SelfDeleteDataManagerFragment selfDeleteDataManagerFragment = new SelfDeleteDataManagerFragment();
                    selfDeleteDataManagerFragment.show(getSupportFragmentManager(), null);
                    selfDeleteDataManagerFragment.setListener(new SelfDeleteDataManagerFragment.DeleteDataManagerListener() {
                        @Override
                        public void deletedatamanagercomplete(String str) {
                            if (str != null && str.equals("deletedatamanagercomplete")) {
                                DataCleanManagerUtils.clearAllCache(RNMainActivity.this);
                                rnCallBack.onTakeCallBack("clearAllCache", "true");
                                Toast.makeText(RNMainActivity.this, "清除成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                rnCallBack.onTakeCallBack("clearAllCache", "false");
                            }
                        }
                    });
                }
                break;
            case 4:
                if (rnCallBack != null) {
                    try {
                        String cacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
                        rnCallBack.onTakeCallBack("getHuanCunNum", cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rnCallBack.onTakeCallBack("getHuanCunNum", "0k");
                    }
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(downloadFile.getRemoteMp3Path()) && !TextUtils.isEmpty(downloadFile.getRemoteMp4Path())) {
                    downloadQPY(downloadFile);
                }
                break;
            case 6: //17录音权限
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SkEgnManager.getInstance(RNMainActivity.this).initCloudEngine(Constant.ST_APP_ID, Constant.ST_SECRET_KEY, Constant.ST_USER_ID, setting);
                    }
                }).start();
                break;
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast: the pending task is not resumed and JS gets no reply.
        Toast.makeText(this, "权限获取失败~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getMainComponentName() {
        // Selects the JS application registered under this name.
        return "prinorex";
    }

    /**
     * An empty name is ignored. reset() puts the player back into its idle state so a new source
     * can be set, and prepare() runs synchronously. Errors are only printed, so JS gets no reply.
     * The completion reply is sent only when ButtonUtils.isFastDoubleClick() returns false.
     */
    private void play(String name, final String type) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(name);
            mPlayer.prepare();
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        if ("listeningRecord".equals(type)) {
                            rnCallBack.onTakeCallBack("listeningRecord", "Completion");
                        } else if ("playRecord".equals(type)) {
                            rnCallBack.onTakeCallBack("playRecord", "Completion");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each base64 photo is written to <external storage>/prinorex/<index>AnsPhoto.jpg; three
     * photos become 0AnsPhoto.jpg to 2AnsPhoto.jpg, overwriting earlier files with the same index.
     * The first photo that fails to decode replies "false" and sends no request.
     */
    private void uploadImage(String writingId, String examinationId, String[] urlList, String[] answer, String writingContent, String classId) {
        Log.e("XLL", "uploadImage request start");
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorex";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        List<File> files = new ArrayList<>();
        for (int i = 0; i < urlList.length; i++) {
            String pathName = path + "/" + i + "AnsPhoto.jpg";
            if (!base64ToFile(urlList[i], pathName)) {
                rnCallBack.onTakeCallBack("uploadImage", "false");
                return;
            }
            files.add(new File(pathName));
        }
        // The text fields are sent as multipart/form-data bodies; answers go as a plain array.
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), writingId);
        RequestBody reportId = RequestBody.create(MediaType.parse("multipart/form-data"), examinationId);
        RequestBody classIdFile = RequestBody.create(MediaType.parse("multipart/form-data"), classId);
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), writingContent);
        retrofit.create(XieZuoService.class).uploadTestPaper(id, answer, reportId, classIdFile, content, filesToMultipartBodyParts(files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<JsonBean>(this, false) {
                    @Override
                    public void onSuccess(JsonBean jsonBean) {
                        // The parsed response is serialized back to JSON for JS; any error replies
                        // "false".
                        String json = JSON.toJSONString(jsonBean);
                        Log.e("XLL", "uploadImage end" + json);
                        rnCallBack.onTakeCallBack("uploadImage", json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        rnCallBack.onTakeCallBack("uploadImage", "false");
                    }
                });
    }


    /**
     * Same photo handling as uploadImage, without a class id. Here the raw response body is
     * returned as a string, and "false" is sent only if reading it fails.
     */
    private void uploadImageToClass(String writingId, String examinationId, String[] urlList, String[] answer, String writingContent) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorex";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        List<File> files = new ArrayList<>();
        for (int i = 0; i < urlList.length; i++) {
            String pathName = path + "/" + i + "AnsPhoto.jpg";
            if (!base64ToFile(urlList[i], pathName)) {
                rnCallBack.onTakeCallBack("uploadImage", "false");
                return;
            }
            files.add(new File(pathName));
        }
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), writingId);
        RequestBody reportId = RequestBody.create(MediaType.parse("multipart/form-data"), examinationId);
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), writingContent);
        retrofit.create(XieZuoService.class).uploadClassWork(id, answer, reportId, content, filesToMultipartBodyParts(files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(this, false) {
                    @Override
                    public void onSuccess(ResponseBody jsonBean) {
                        try {
                            // string() reads the whole body at once, and it can be read only once.
                            String json = jsonBean.string();
                            rnCallBack.onTakeCallBack("uploadImage", json);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            rnCallBack.onTakeCallBack("uploadImage", "false");
                        }
                    }
                });
    }


    /**
     * Every file becomes a "file" form part with type image/png, whatever its extension. An empty
     * list gives an empty result.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        RequestBody requestBody;
        MultipartBody.Part part;
        if (0 < files.size()) {
            for (int i = 0; i < files.size(); i++) {
                requestBody = RequestBody.create(MediaType.parse("image/png"), files.get(i));
                part = MultipartBody.Part.createFormData("file", files.get(i).getName(), requestBody);
                parts.add(part);
            }
        }
        return parts;
    }

    private void uploadFile(String path) {
        // WAV files are converted to MP3 before upload, and other files are sent as they are. Both
        // paths reply through onUpCallBack with the stored and full server paths, or "false" when
        // the server reports failure.
        if (path.endsWith("wav")) {
            AndroidAudioConverter.with(context).setFile(new File(path)).setFormat(AudioFormat.MP3)
                    .setCallback(new IConvertCallback() {
                        @Override
                        public void onSuccess(File convertedFile) {
                            Log.e("XLL", "uploadFile toMp3:" + convertedFile.getPath());
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), convertedFile);
                            MultipartBody.Part part = MultipartBody.Part.createFormData("file", convertedFile.getName(), requestBody);
                            retrofit.create(UserService.class).saveFile(part)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseSubscriber<BaseBean<UploadBean>>(RNMainActivity.this, false) {
                                        @Override
                                        public void onSuccess(BaseBean<UploadBean> listBaseBean) {
                                            if (listBaseBean.getSuccess()) {
                                                rnCallBack.onUpCallBack("uploadFile", "true", listBaseBean.getRows().getFilePath(), listBaseBean.getRows().getFullPath());
                                            } else {
                                                rnCallBack.onTakeCallBack("uploadFile", "false");
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Log.e("XLL", "uploadFile toMp3:error----" + error.toString());
                            rnCallBack.onTakeCallBack("uploadFile", "false");
                        }
                    }).convert();
        } else {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            retrofit.create(UserService.class).saveFile(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseBean<UploadBean>>(this, false) {
                        @Override
                        public void onSuccess(BaseBean<UploadBean> listBaseBean) {
                            if (listBaseBean.getSuccess()) {
                                rnCallBack.onUpCallBack("uploadFile", "true", listBaseBean.getRows().getFilePath(), listBaseBean.getRows().getFullPath());
                            } else {
                                rnCallBack.onTakeCallBack("uploadFile", "false");
                            }
                        }
                    });
        }


    }

    /**
     * Three reply shapes: onRecordCallBack for recording results with score and flags,
     * onTakeCallBack for a single value, and onUpCallBack for upload paths.
     */
    public interface RNCallBack {
        void onRecordCallBack(String type, Object isError, String recordName, String score, String stPass, String isStController, String extra);

        void onTakeCallBack(String type, Object object);

        void onUpCallBack(String type, Object isTrue, String filePath, String fullPath);
    }

    private void downloadMp3(Mp3LoadManager.DownloadInfo downloadInfo) {
        // The loader's callbacks are moved to the UI thread, and isDownCallBack is checked when
        // the reply runs, so a later "deleteRecord" still suppresses it.
        Mp3LoadManager.downloadMp3(downloadInfo, new Mp3LoadManager.CallBack() {
            @Override
            public void onSuccess(Mp3LoadManager.DownloadInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDownCallBack) {
                            rnCallBack.onTakeCallBack("saveAudioOriginal", "true");
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDownCallBack) {
                            rnCallBack.onTakeCallBack("saveAudioOriginal", "false");
                        }
                    }
                });
            }
        });
    }

    private void downloadQPY(QPYLoadManager.DownloadInfo downloadInfo) {
        // Same pattern as downloadMp3: the replies run on the UI thread and are suppressed while
        // isDownCallBack is false.
        QPYLoadManager.downloadFiles(downloadInfo, new QPYLoadManager.CallBack() {
            @Override
            public void onSuccess(QPYLoadManager.DownloadInfo info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDownCallBack) {
                            rnCallBack.onTakeCallBack("saveVideoOriginal", "true");
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDownCallBack) {
                            rnCallBack.onTakeCallBack("saveVideoOriginal", "false");
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts finished recordings during conversion; startCut and startVideoCut share it. It is
     * reset to 0 when every entry is done or a conversion fails.
     */
    int convertedCount = 0;

    /**
     * An empty recordMap does nothing and sends no reply. WAV entries are converted to MP3
     * asynchronously and their map values replaced; other entries are counted at once. Whichever
     * entry brings the count to the map size continues the pipeline. With two WAVs and one MP3,
     * the MP3 counts 1 in the loop and the second finished conversion reaches 3.
     */
    private void startCut(String path, final String roleSelect, String duration, List<LrcListBean> lrcs) {
        if (recordMap.keySet().size() > 0) {
            for (final String key : recordMap.keySet()) {
                Log.e("XLL", "recordMap key:" + key + "    value:" + recordMap.get(key));
                if (recordMap.get(key).endsWith("wav")) {
                    AndroidAudioConverter.with(context).setFile(new File(recordMap.get(key))).setFormat(AudioFormat.MP3)
                            .setCallback(new IConvertCallback() {
                                @Override
                                public void onSuccess(File convertedFile) {
                                    Log.e("XLL", "startCut:" + convertedFile.getPath());
                                    convertedCount++;
                                    recordMap.put(key, convertedFile.getPath());
                                    if (convertedCount == recordMap.keySet().size()) {
                                        convertedCount = 0;
                                        rootRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorexPK";
                                        File file = new File(rootRecordPath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        // Roles other than "2" need clips of the original for the
                                        // lines the user did not record; role "2" only joins the
                                        // recordings, one per recordMap entry.
                                        if (!roleSelect.equals("2")) {
                                            currentRoleList = getRoleList(roleSelect, lrcs, duration);
                                            cut();
                                        } else {
                                            allVoiceNum = recordMap.size();
                                            startInsert();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Exception error) {
                                    convertedCount = 0;
                                    Log.e("XLL", "startCut:error------" + error.toString());
                                    rnCallBack.onTakeCallBack("CompositeAudio", "false");
                                }
                            }).convert();
                } else {
                    convertedCount++;
                    Log.e("XLL", "endsWith key:" + key + "    value:" + recordMap.get(key) + "   size:" + recordMap.size());
                    if (convertedCount == recordMap.keySet().size()) {
                        convertedCount = 0;
                        rootRecordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorexPK";
                        File file = new File(rootRecordPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        if (!roleSelect.equals("2")) {
                            currentRoleList = getRoleList(roleSelect, lrcs, duration);
                            cut();
                        } else {
                            allVoiceNum = recordMap.size();
                            startInsert();
                        }
                    }
                }
            }
        }
    }

    /**
     * Clips the downloaded track from the current segment's start for its duration, both parsed as
     * seconds, into <index>out.mp3. Each success stores the clip and cuts the next one; after the
     * last, startInsert joins everything. A failure replies "false" and stops the chain.
     */
    private void cut() {
        EpVideo epVideo = new EpVideo(download.getLocalPath());
        epVideo.clip(Float.valueOf(currentRoleList.get(currentCutPosition).getStartTime()), Float.valueOf(currentRoleList.get(currentCutPosition).getDuration()));
        final String outPath = rootRecordPath + "/" + currentCutPosition + "out.mp3";
        EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                cutMap.put(String.valueOf(currentCutPosition), outPath);
                if (currentCutPosition < currentRoleList.size() - 1) {
                    currentCutPosition++;
                    cut();
                } else {
                    startInsert();
                }
            }

            @Override
            public void onFailure() {
                rnCallBack.onTakeCallBack("CompositeAudio", "false");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private List<RoleListBean> getRoleList(String roleSelect, List<LrcListBean> lcr, String duration) {
        List<RoleListBean> list = new ArrayList<>();
        List<RoleListBean> listTeacher = new ArrayList<>();
        List<RoleListBean> listStudents = new ArrayList<>();

        if (lcr != null && lcr.size() > 0) {
            for (int i = 0; i < lcr.size(); i++) {
                RoleListBean bean = new RoleListBean();
                bean.setStartTime(lcr.get(i).getLcrTime());
                bean.setEndTime(i == lcr.size() - 1 ? duration : lcr.get(i + 1).getLcrTime());
                bean.setDuration(String.valueOf(Double.valueOf(bean.getEndTime()) - Double.valueOf(bean.getStartTime())));
                list.add(bean);
            }
        }
        allRoleList = list;
        allVoiceNum = list.size();
        if ("1".equals(roleSelect)) {
            for (int i = 0; i < list.size(); i++) {
                if (i % 2 == 0) {
                    listTeacher.add(list.get(i));
                }
            }
            return listTeacher;
        } else {
            for (int i = 1; i < list.size(); i++) {
                if (i % 2 != 0) {
                    listStudents.add(list.get(i));
                }
            }
            return listStudents;
        }
    }

    private void startInsert() {
        final String outPath = rootRecordPath + "/end.mp3";
        List<String> list = new ArrayList<>();
        List<EpVideo> videos = new ArrayList<>();
        if (!currentRole.equals("2")) {
            for (int i = 0; i < allVoiceNum; i++) { //拼接音频
                if ("0".equals(currentRole)) {
                    if (i % 2 == 0) {
                        videos.add(new EpVideo(recordMap.get(String.valueOf(i))));
                        list.add(recordMap.get(String.valueOf(i)));
                    } else {
                        videos.add(new EpVideo(cutMap.get(String.valueOf(currentInsertCutPosition))));
                        list.add(cutMap.get(String.valueOf(currentInsertCutPosition)));
                        currentInsertCutPosition++;
                    }
                } else {
                    if (i % 2 != 0) {
                        videos.add(new EpVideo(recordMap.get(String.valueOf(i))));
                        list.add(recordMap.get(String.valueOf(i)));
                    } else {
                        videos.add(new EpVideo(cutMap.get(String.valueOf(currentInsertCutPosition))));
                        list.add(cutMap.get(String.valueOf(currentInsertCutPosition)));
                        currentInsertCutPosition++;
                    }
                }
            }
        } else {
            for (int i = 0; i < allVoiceNum; i++) {
                videos.add(new EpVideo(recordMap.get(String.valueOf(i))));
                list.add(recordMap.get(String.valueOf(i)));
            }
        }
        for (int i = 0; i < videos.size(); i++) {
            Log.e("XLL", "getVideoPath:" + videos.get(i).getVideoPath());
        }
        File file = new File(rootRecordPath + "/ffmpeg_concat.txt");
        final String ffmpegConcat = file.getAbsolutePath();
        // The paths are written to a list file for the concat demuxer. "-safe 0" allows absolute
        // paths in it, and "-y" overwrites an earlier end.mp3.
        FileUtils.writeTxtToFile(list, rootRecordPath, "/ffmpeg_concat.txt");
        String cmd = "-y -f concat -safe 0 -i " + ffmpegConcat + " -c:v copy " + outPath;
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.e("XLL", "合成成功");
                // The joined file is uploaded as it is; the WAV conversion in convertToWav is used
                // only by the insert chain.
                File file = new File(outPath);
                uploadVoice(file);
            }

            @Override
            public void onFailure() {
                Log.e("XLL", "合成失败");
                rnCallBack.onTakeCallBack("CompositeAudio", "false");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * Starts one insert task that adds the next piece to path. The insert point is the length of
     * path in seconds, e.g. 4500 ms gives 4.5. Which piece comes next depends on the role and the
     * parity of currentInsertPosition, matching the interleaving in startInsert. The position
     * advances only after a clip is inserted. The result returns as an "audio_action_insert"
     * AudioMsg.
     */
    private void insert(String path) {
        if (!currentRole.equals("2")) {
            if ("0".equals(currentRole)) {
                if (currentInsertPosition % 2 == 0) {
                    float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(path)) / 1000.0f;
                    AudioTaskCreator.createInsertAudioTask(this, path,
                            recordMap.get(String.valueOf(currentInsertPosition)),
                            time);
                } else {
                    float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(path)) / 1000.0f;
                    AudioTaskCreator.createInsertAudioTask(this, path,
                            cutMap.get(String.valueOf(currentInsertCutPosition)),
                            time);
                    currentInsertPosition++;
                }
            } else {
                if (currentInsertPosition % 2 == 0) {
                    float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(path)) / 1000.0f;
                    AudioTaskCreator.createInsertAudioTask(this, path,
                            cutMap.get(String.valueOf(currentInsertCutPosition)),
                            time);
                } else {
                    float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(path)) / 1000.0f;
                    AudioTaskCreator.createInsertAudioTask(this, path,
                            recordMap.get(String.valueOf(currentInsertPosition)),
                            time);
                    currentInsertPosition++;
                }
            }
        } else {
            float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(path)) / 1000.0f;
            AudioTaskCreator.createInsertAudioTask(this, path,
                    recordMap.get(String.valueOf(currentInsertPosition)),
                    time);
        }
    }

    /**
     * Converts the fully inserted file to WAV; convertCallback then uploads it or replies "false".
     */
    private void convertToWav(String path) {
        File wav = new File(path);
        AndroidAudioConverter.with(this).setFile(wav).setFormat(AudioFormat.WAV).setCallback(convertCallback).convert();
    }

    /**
     * Shared callback for convertToWav, which reports as "CompositeAudio".
     */
    private IConvertCallback convertCallback = new IConvertCallback() {
        @Override
        public void onSuccess(File convertedFile) {
            uploadVoice(convertedFile);
        }

        @Override
        public void onFailure(Exception error) {
            rnCallBack.onTakeCallBack("CompositeAudio", "false");
        }
    };

    /**
     * Uploads the final audio and replies "CompositeAudio" with the server paths, or "false" when
     * the server reports failure.
     */
    private void uploadVoice(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(UserService.class).saveFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UploadBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UploadBean> listBaseBean) {
                        if (listBaseBean.getSuccess()) {
                            rnCallBack.onUpCallBack("CompositeAudio", "true", listBaseBean.getRows().getFilePath(), listBaseBean.getRows().getFullPath());
                        } else {
                            rnCallBack.onTakeCallBack("CompositeAudio", "false");
                        }
                    }
                });
    }


    /**
     * Resets every audio pipeline cursor and map and deletes the downloaded MP3 files; the
     * video-only fields are left as they are.
     */
    private void clearRecordMessage() {
        Log.e("XLL", "clearRecordMessage");
        recordMap.clear();
        cutMap.clear();
        currentCutPosition = 0;
        currentInsertPosition = 0;
        currentInsertCutPosition = 0;
        currentRoleList.clear();
        allRoleList.clear();
        allVoiceNum = 0;
        currentRole = "";
        Mp3LoadManager.deleteFiles();
    }

    /**
     * Same conversion and counting scheme as startCut, but results go under prinorexQPY. Role and
     * segments come from currentRole and getVideoRoleList, and failures reply as "CompositeVideo".
     */
    private void startVideoCut(String path, String localMP4Path, List<LrcListBean> lrcs) {
        if (recordMap.keySet().size() > 0) {
            for (final String key : recordMap.keySet()) {
                Log.e("XLL", "recordMap key:" + key + "    value:" + recordMap.get(key));
                if (recordMap.get(key).endsWith("wav")) {
                    AndroidAudioConverter.with(context).setFile(new File(recordMap.get(key))).setFormat(AudioFormat.MP3)
                            .setCallback(new IConvertCallback() {
                                @Override
                                public void onSuccess(File convertedFile) {
                                    Log.e("XLL", "startVideoCut:" + convertedFile.getPath());
                                    convertedCount++;
                                    recordMap.put(key, convertedFile.getPath());
                                    if (convertedCount == recordMap.keySet().size()) {
                                        convertedCount = 0;
                                        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorexQPY";
                                        File file = new File(rootPath);
                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }
                                        if (!currentRole.equals("2")) {
                                            currentRoleList = getVideoRoleList(lrcs);
                                            videoCut();
                                        } else {
                                            allVoiceNum = recordMap.size();
                                            startVideoInsert();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Exception error) {
                                    convertedCount = 0;
                                    Log.e("XLL", "startVideoCut:error------" + error.toString());
                                    rnCallBack.onTakeCallBack("CompositeVideo", "false");
                                }
                            }).convert();
                } else {
                    convertedCount++;
                    Log.e("XLL", "endsWith key:" + key + "    value:" + recordMap.get(key) + "   size:" + recordMap.size());
                    if (convertedCount == recordMap.keySet().size()) {
                        convertedCount = 0;
                        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorexQPY";
                        File file = new File(rootPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        if (!currentRole.equals("2")) {
                            currentRoleList = getVideoRoleList(lrcs);
                            videoCut();
                        } else {
                            allVoiceNum = recordMap.size();
                            startVideoInsert();
                        }
                    }
                }
            }
        }
    }

    /**
     * Like getRoleList, but the first segment always starts at "0", the last ends at the
     * background track's length, and differences use Arith.sub. Times "1.2", "4", "9" with a 12800
     * ms track give segments 0–4, 4–9 and 9–12, lasting 4, 5 and 3 seconds. Here role "0" selects
     * the even lines and other roles the odd ones, the opposite of getRoleList's "1" test.
     */
    private List<RoleListBean> getVideoRoleList(List<LrcListBean> lcr) {
        // The background track length in seconds, truncated to an integer for the last segment's
        // end.
        float time = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(this, new File(downloadFile.getLocalMP3Path())) / 1000.0f;
        List<RoleListBean> list = new ArrayList<>();
        List<RoleListBean> listTeacher = new ArrayList<>();
        List<RoleListBean> listStudents = new ArrayList<>();
        if (lcr != null && lcr.size() > 0) {
            for (int i = 0; i < lcr.size(); i++) {
                RoleListBean bean = new RoleListBean();
                if (i != 0) {
                    bean.setStartTime(lcr.get(i).getLcrTime());
                } else {
                    bean.setStartTime("0");
                }
                bean.setEndTime(i == lcr.size() - 1 ? String.valueOf((int) time) : lcr.get(i + 1).getLcrTime());
                bean.setDuration(String.valueOf(Arith.sub(Double.valueOf(bean.getEndTime()), Double.valueOf(bean.getStartTime()))));
                Log.e("XLL", "Video Role List star:" + bean.getStartTime() + " end:" + bean.getEndTime() + " dur:" + bean.getDuration());
                list.add(bean);
            }
        }
        allRoleList = list;
        allVoiceNum = list.size();
        if ("0".equals(currentRole)) {
            for (int i = 0; i < list.size(); i++) {
                if (i % 2 == 0) {
                    listTeacher.add(list.get(i));
                }
            }
            return listTeacher;
        } else {
            for (int i = 1; i < list.size(); i++) {
                if (i % 2 != 0) {
                    listStudents.add(list.get(i));
                }
            }
            return listStudents;
        }
    }

    /**
     * 课文朗读 剪切视频
     */
    private void videoCut() {
        // Cuts every line of allRoleList from the video, not only the role's lines, into
        // <index>out.mp4 with H.264 video and 96k AAC audio. "-ss" before "-i" seeks the input.
        // After the last line, the audio cursor is reset and the role's clips are cut from the
        // background track.
        Log.e("XLL", "videoCut Start:" + allRoleList.get(currentCutVideoPosition).getStartTime() + "  end:" + allRoleList.get(currentCutVideoPosition).getDuration());
        final String outPath = rootPath + "/" + currentCutVideoPosition + "out.mp4";
        String cmd = "-y -ss " + allRoleList.get(currentCutVideoPosition).getStartTime() + " -t " + allRoleList.get(currentCutVideoPosition).getDuration() + " -i " + downloadFile.getLocalMP4Path()
                + " -c:v libx264 -c:a aac -strict experimental -b:a 96k " + outPath;
        EpEditor.execCmd(cmd, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                cutVideoMap.put(String.valueOf(currentCutVideoPosition), outPath);
                if (currentCutVideoPosition < allRoleList.size() - 1) {
                    currentCutVideoPosition++;
                    videoCut();
                } else {
                    currentCutPosition = 0;
                    cutVideoMp3();
                }
            }

            @Override
            public void onFailure() {
                rnCallBack.onTakeCallBack("CompositeVideo", "false");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    /**
     * 课文朗读  剪切音频
     */
    private void cutVideoMp3() {
        // Clips the background MP3 for each of the role's segments into <index>qpyOut.mp3 under
        // the same cutMap keys; after the last one, the recordings are mixed in.
        Log.e("XLL", "cutVideoMp3 Start:" + currentRoleList.get(currentCutPosition).getStartTime() + "  end:" + currentRoleList.get(currentCutPosition).getDuration());
        Log.e("XLL", "currentRoleList size:" + currentRoleList.size() + "    currentCutPosition:" + currentCutPosition);
        EpVideo epVideo = new EpVideo(downloadFile.getLocalMP3Path());
        epVideo.clip(Float.valueOf(currentRoleList.get(currentCutPosition).getStartTime()), Float.valueOf(currentRoleList.get(currentCutPosition).getDuration()));
        final String outPath = rootPath + "/" + currentCutPosition + "qpyOut.mp3";
        EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                cutMap.put(String.valueOf(currentCutPosition), outPath);
                if (currentCutPosition < currentRoleList.size() - 1) {
                    currentCutPosition++;
                    cutVideoMp3();
                } else {
                    startVideoInsert();
                }
            }

            @Override
            public void onFailure() {
                rnCallBack.onTakeCallBack("CompositeVideo", "false");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private void startVideoInsert() {
        // Roles other than "2" go through the per-line merge and mux passes. Role "2" first joins
        // all recordings into end.mp3 and then mixes that with the whole background track.
        if (!currentRole.equals("2")) {
            replaceAudioOne();
        } else {
            final String outPath = rootPath + "/end.mp3";
            List<EpVideo> videos = new ArrayList<>();
            for (int i = 0; i < allVoiceNum; i++) {
                videos.add(new EpVideo(recordMap.get(String.valueOf(i))));
            }
            for (int i = 0; i < videos.size(); i++) {
                Log.e("XLL", "startVideoInsert ,,getVideoPath:" + videos.get(i).getVideoPath());
            }
            EpEditor.mergeByLc(this, videos, new EpEditor.OutputOption(outPath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("XLL", "合成成功");
                    typeTwoInsert(outPath);
                }

                @Override
                public void onFailure() {
                    Log.e("XLL", "合成失败");
                    rnCallBack.onTakeCallBack("CompositeVideo", "false");
                }

                @Override
                public void onProgress(float progress) {
                    Log.e("XLL", "合成进度" + progress);
                }
            });
        }
    }

    /**
     * 课文朗读 考虑音频合成 一号版本
     */
    private void replaceAudioOne() {
        final String outPath = rootPath + "/" + replaceAudioPosition + "_cutOne.mp3";
        if ("0".equals(currentRole)) {
            if (replaceAudioPosition % 2 == 0) {
                String audio1 = new File(recordMap.get(String.valueOf(replaceAudioPosition))).getAbsolutePath();
                File fileOne = new File(cutMap.get(String.valueOf(replaceCutPosition)));
                String audio2 = fileOne.getAbsolutePath();
                // amerge joins the two audio inputs and "-ac 2" outputs two channels.
                String cmd = "-y -i " + audio2 + " -i " + audio1 + " -filter_complex [0:a][1:a]amerge=inputs=2[aout] -map [aout] -ac 2 " + outPath;
                EpEditor.execCmd(cmd, 0, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        recordMap.put(String.valueOf(replaceAudioPosition), outPath);
                        Log.e("XLL", "replaceAudioOne video path:" + outPath);
                        if (replaceAudioPosition < allRoleList.size() - 1) {
                            replaceAudioPosition++;
                            replaceCutPosition++;
                            replaceAudioOne();
                        } else {
                            replaceAudioPosition = 0;
                            replaceCutPosition = 0;
                            replaceAudioTwo();
                        }
                    }

                    @Override
                    public void onFailure() {
                        replaceAudioPosition = 0;
                        replaceCutPosition = 0;
                        Log.e("XLL", "replaceAudioOne 合成失败" + replaceAudioPosition);
                        rnCallBack.onTakeCallBack("CompositeVideo", "false");
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                // Skipped lines recurse directly instead of waiting for a callback, and they do
                // not move the clip cursor.
                if (replaceAudioPosition < allRoleList.size() - 1) {
                    replaceAudioPosition++;
                    replaceAudioOne();
                } else {
                    replaceAudioPosition = 0;
                    replaceCutPosition = 0;
                    replaceAudioTwo();
                }
            }
        } else {
            if (replaceAudioPosition % 2 != 0) {
                String audio1 = new File(recordMap.get(String.valueOf(replaceAudioPosition))).getAbsolutePath();
                File fileOne = new File(cutMap.get(String.valueOf(replaceCutPosition)));
                String audio2 = fileOne.getAbsolutePath();
                String cmd = "-y -i " + audio2 + " -i " + audio1 + " -filter_complex [0:a][1:a]amerge=inputs=2[aout] -map [aout] -ac 2 " + outPath;
                EpEditor.execCmd(cmd, 0, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        recordMap.put(String.valueOf(replaceAudioPosition), outPath);
                        Log.e("XLL", "replaceAudioOne video path:" + outPath);
                        if (replaceAudioPosition < allRoleList.size() - 1) {
                            replaceAudioPosition++;
                            replaceCutPosition++;
                            replaceAudioOne();
                        } else {
                            replaceAudioPosition = 0;
                            replaceCutPosition = 0;
                            replaceAudioTwo();
                        }
                    }

                    @Override
                    public void onFailure() {
                        replaceAudioPosition = 0;
                        replaceCutPosition = 0;
                        Log.e("XLL", "replaceAudioOne 合成失败" + replaceAudioPosition);
                        rnCallBack.onTakeCallBack("CompositeVideo", "false");
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                if (replaceAudioPosition < allRoleList.size() - 1) {
                    replaceAudioPosition++;
                    replaceAudioOne();
                } else {
                    replaceAudioPosition = 0;
                    replaceCutPosition = 0;
                    replaceAudioTwo();
                }
            }
        }
    }

    /**
     * 课文朗读 考虑音频合成 二号版本
     */
    private void replaceAudioTwo() {
        // Walks the lines again. For the same parity, it keeps the cut video stream unchanged,
        // replaces its audio with the merged line audio, and writes <line>_cutTwo.mp4 back into
        // cutVideoMap. The other lines keep their original cut clip and sound. After the last line
        // the clips are concatenated.
        final String outPath = rootPath + "/" + replaceAudioPosition + "_cutTwo.mp4";
        if ("0".equals(currentRole)) {
            if (replaceAudioPosition % 2 == 0) {
                File videoFile = new File(cutVideoMap.get(String.valueOf(replaceAudioPosition)));
                String audio = new File(recordMap.get(String.valueOf(replaceAudioPosition))).getAbsolutePath();
                // "-map 0:v:0 -map 1:a:0" takes the video from the first input and the audio from
                // the second; video is copied and audio encoded to AAC.
                String cmd2 = "-y -i " + videoFile.getAbsolutePath() + " -i " + audio + " -c:v copy -c:a aac -strict experimental -map 0:v:0 -map 1:a:0 " + outPath;
                EpEditor.execCmd(cmd2, 0, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("XLL", "replaceAudioTwo video path:" + outPath);
                        cutVideoMap.put(String.valueOf(replaceAudioPosition), outPath);
                        if (replaceAudioPosition < allRoleList.size() - 1) {
                            replaceAudioPosition++;
                            replaceAudioTwo();
                        } else {
                            replaceAudioPosition = 0;
                            videoInsertEnd();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure replaceAudioPosition keeps its value until clearVideoMessage
                        // or a finished upload resets it.
                        Log.e("XLL", "replaceAudioTwo 合成失败" + replaceAudioPosition);
                        rnCallBack.onTakeCallBack("CompositeVideo", "false");
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                if (replaceAudioPosition < allRoleList.size() - 1) {
                    replaceAudioPosition++;
                    replaceAudioTwo();
                } else {
                    replaceAudioPosition = 0;
                    videoInsertEnd();
                }
            }
        } else {
            if (replaceAudioPosition % 2 != 0) {
                File videoFile = new File(cutVideoMap.get(String.valueOf(replaceAudioPosition)));
                String audio = new File(recordMap.get(String.valueOf(replaceAudioPosition))).getAbsolutePath();
                String cmd2 = "-y -i " + videoFile.getAbsolutePath() + " -i " + audio + " -c:v copy -c:a aac -strict experimental -map 0:v:0 -map 1:a:0 " + outPath;
                EpEditor.execCmd(cmd2, 0, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("XLL", "replaceAudioTwo video path:" + outPath);
                        cutVideoMap.put(String.valueOf(replaceAudioPosition), outPath);
                        if (replaceAudioPosition < allRoleList.size() - 1) {
                            replaceAudioPosition++;
                            replaceAudioTwo();
                        } else {
                            replaceAudioPosition = 0;
                            videoInsertEnd();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.e("XLL", "replaceAudioTwo 合成失败" + replaceAudioPosition);
                        rnCallBack.onTakeCallBack("CompositeVideo", "false");
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });
            } else {
                if (replaceAudioPosition < allRoleList.size() - 1) {
                    replaceAudioPosition++;
                    replaceAudioTwo();
                } else {
                    replaceAudioPosition = 0;
                    videoInsertEnd();
                }
            }
        }
    }

    /**
     * Concatenates the clips by keys 0..size-1, so the keys must be contiguous from 0. An empty
     * map replies "false".
     */
    private void videoInsertEnd() {
        final String outPath = rootPath + "/end.mp4";
        List<EpVideo> videos = new ArrayList<>();
        if (cutVideoMap != null && cutVideoMap.size() > 0) {
            for (int i = 0; i < cutVideoMap.size(); i++) { //拼接视频
                videos.add(new EpVideo(cutVideoMap.get(String.valueOf(i))));
            }
            for (int i = 0; i < videos.size(); i++) {
                Log.e("XLL", "getVideoPath:" + videos.get(i).getVideoPath());
            }
            EpEditor.merge(videos, new EpEditor.OutputOption(outPath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("XLL", "合成成功");
                    File file = new File(outPath);
                    uploadVideo(file);
                }

                @Override
                public void onFailure() {
                    Log.e("XLL", "合成失败");
                    rnCallBack.onTakeCallBack("CompositeVideo", "false");
                }

                @Override
                public void onProgress(float progress) {
                    Log.e("XLL", "合成进度" + progress);
                }
            });
        } else {
            rnCallBack.onTakeCallBack("CompositeVideo", "false");
        }
    }

    /**
     * Waits one second before mixing. postDelayed already runs on the main thread, so
     * runOnUiThread executes its body right away.
     */
    private void typeTwoInsert(String path) {
        getWindow().getDecorView().postDelayed(new Runnable() { //延时操作
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nextMix(path); //老师的跟读和录音跟读的合成
                    }
                });
            }
        }, 1000);
    }

    /**
     * Uses a local path that names the same prinorexQPY folder as the field. It merges the whole
     * background MP3 with the recording into mixOne.mp3 and passes the background length,
     * truncated to whole seconds, to execCmd. After another one-second wait the mix is muxed into
     * the video.
     */
    private void nextMix(final String recordPath) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/prinorexQPY";
        float onTime = cn.prinorex.android.audio.utils.FileUtils.getFilePlayTime(RNMainActivity.this, new File(downloadFile.getLocalMP3Path())) / 1000.0f;
        Log.e("XLL", "nextMix  ,mp3:" + downloadFile.getLocalMP3Path());
        Log.e("XLL", "nextMix  ,record:" + recordPath);
        final String outPath = rootPath + "/mixOne.mp3";
        String cmd = "-y -i " + downloadFile.getLocalMP3Path() + " -i " + recordPath + " -filter_complex [0:a][1:a]amerge=inputs=2[aout] -map [aout] -ac 2 " + outPath;
        Log.e("XLL", "nextMix  ,cmd:" + cmd);
        EpEditor.execCmd(cmd, (long) onTime, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.e("XLL", "typeTwoInsert 合成成功");
                getWindow().getDecorView().postDelayed(new Runnable() { //延时操作
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                typeTwoInsertNext(outPath, recordPath); //合成背景音和跟读音
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onFailure() {
                Log.e("XLL", "typeTwoInsert 合成失败");
                rnCallBack.onTakeCallBack("CompositeVideo", "false");
            }

            @Override
            public void onProgress(float progress) {
                Log.e("XLL", "typeTwoInsert 合成进度" + progress);
            }
        });
    }

    /**
     * Replaces the original video's audio with the mix, copying the video stream, and uploads the
     * resulting cutTwo.mp4.
     */
    private void typeTwoInsertNext(String mixPath, String recordPath) {
        final String outPath = rootPath + "/cutTwo.mp4";
        String cmd2 = "-y -i " + downloadFile.getLocalMP4Path() + " -i " + mixPath + " -c:v copy -c:a aac -strict experimental -map 0:v:0 -map 1:a:0 " + outPath;
        EpEditor.execCmd(cmd2, 0, new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.e("XLL", "typeTwoInsertNext 合成成功");
                File file = new File(outPath);
                uploadVideo(file);
            }

            @Override
            public void onFailure() {
                Log.e("XLL", "typeTwoInsertNext 合成失败");
                rnCallBack.onTakeCallBack("CompositeVideo", "false");
            }

            @Override
            public void onProgress(float progress) {
                Log.e("XLL", "typeTwoInsertNext 合成进度" + progress);
            }
        });
    }

    /**
     * Uploads the finished video and replies "CompositeVideo". The video state is reset and the
     * downloads deleted only in onSuccess, that is, once a response arrives, whether or not the
     * server reports success.
     */
    private void uploadVideo(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(UserService.class).saveFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UploadBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UploadBean> listBaseBean) {
                        if (listBaseBean.getSuccess()) {
                            rnCallBack.onUpCallBack("CompositeVideo", "true", listBaseBean.getRows().getFilePath(), listBaseBean.getRows().getFullPath());
                        } else {
                            rnCallBack.onTakeCallBack("CompositeVideo", "false");
                        }
                        recordMap.clear();
                        cutMap.clear();
                        cutVideoMap.clear();
                        currentCutPosition = 0;
                        currentInsertPosition = 0;
                        currentInsertCutPosition = 0;
                        currentRoleList.clear();
                        allRoleList.clear();
                        allVoiceNum = 0;
                        currentCutVideoPosition = 0;
                        replaceAudioPosition = 0;
                        currentRole = "";
                        QPYLoadManager.deleteFiles();
                    }
                });
    }

    /**
     * Resets every pipeline cursor and map, both audio and video, and deletes the downloaded video
     * files.
     */
    private void clearVideoMessage() {
        recordMap.clear();
        cutMap.clear();
        cutVideoMap.clear();
        currentCutPosition = 0;
        currentInsertPosition = 0;
        currentInsertCutPosition = 0;
        currentRoleList.clear();
        allRoleList.clear();
        allVoiceNum = 0;
        currentCutVideoPosition = 0;
        replaceAudioPosition = 0;
        currentRole = "";
        QPYLoadManager.deleteFiles();
    }


    /**
     * 上传学生录音文件
     */
    private void uploadStudentRecordFile(String filePath, final String modelId, final String contentId, final String contentName) {
        // Uploads the file and, on success, registers it with its model and content ids; neither
        // step replies to JS.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        retrofit.create(UserService.class).saveFile(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UploadBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UploadBean> listBaseBean) {
                        if (listBaseBean.getSuccess()) {
                            saveStudentRecord(listBaseBean.getRows().getFilePath(), modelId, contentId, contentName);
                        }
                    }
                });
    }

    private void saveStudentRecord(String filePath, String modelId, String contentId, String contentName) {
        // Uses a plain Subscriber whose handlers are all empty, so the outcome of the save is
        // discarded.
        retrofit.create(UserService.class).studentRecordSave(filePath, modelId, contentId, contentName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {

                    }
                });
    }


    @Override
    protected void onPause() {
        // Stops a running recording with no callback and pauses playback when the activity leaves
        // the foreground.
        if (mRecorderUtil != null) {
            mRecorderUtil.stopRecording(null);
        }
        if (mPlayer != null) {
            mPlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels recording and releases the player; nulling it makes the checks in onPause and
        // this method skip it later. The speech engine is recycled after the superclass teardown.
        if (mRecorderUtil != null)
            mRecorderUtil.cancelRecording();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
        SkEgnManager.getInstance(this).recycle();
    }
}
