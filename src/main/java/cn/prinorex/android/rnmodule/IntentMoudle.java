/*
 * Bridges JavaScript calls from React Native to native features by posting EventBus messages and
 * routing native replies back to JS callbacks. routeLocation posts fire-and-forget RNEventMessage
 * events tagged 10007, while routeLocationCallBack stores the JS Callback in a field for its type
 * and posts an RNCallBackEventMessage tagged 10008 that carries this module. Whoever handles that
 * event answers through onRecordCallBack, onTakeCallBack or onUpCallBack, which pick the stored
 * callback by the same type string, so a reply must come after its request and goes to the latest
 * callback of that type.
 */
package cn.prinorex.android.rnmodule;

import android.text.TextUtils;
import android.util.Log;

import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.data.LrcListBean;
import cn.prinorex.android.data.classes.Classes;
import cn.prinorex.android.data.classes.NativeMap;
import cn.prinorex.android.data.event.RNCallBackEventMessage;
import cn.prinorex.android.data.event.RNEventMessage;
import cn.prinorex.android.utils.FastJsonUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class IntentMoudle extends ReactContextBaseJavaModule implements RNMainActivity.RNCallBack{

    /**
     * Shared by the TakePhoto request and both of its replies, testWriting and processWriting.
     */
    private Callback takePhotoCallback;

    public IntentMoudle( @Nonnull ReactApplicationContext reactContext)
    {
        super(reactContext);
    }


    @Nonnull
    @Override
    public String getName() {
        // The name under which JavaScript finds this module among React Native's native modules;
        // renaming it breaks the JS side.
        return "IntentMoudle";
    }

    @ReactMethod
    public void routeLocation(ReadableMap readableMap) {

        // Reads the payload as a plain HashMap; fields are cast to String, so each must arrive
        // from JS as a string.
        HashMap<String, Object> jsbean = readableMap.toHashMap();

        Log.e("XLL", "routeLocation:"+readableMap.toString());

        Log.e("XLL",(String) jsbean.get("type"));
        String type = (String) jsbean.get("type");
        // A null or empty type, or any type not listed below, posts nothing.
        if(!TextUtils.isEmpty(type)) {
            switch (type) {
                case "portraiScreen" :
                case "requestPerms":
                case "goldManager":
                case "giftManager":
                case "myOpinion":
                case "myWriting":
                case "requestRecord":
                case "deleteRecord":
                case "stoplisteningRecord":
                case "enterGoldDetail":
                    case "landscape":
                case "init":
                    // Every listed type posts the same event carrying only its type string,
                    // leaving the subscriber to act on it.
                    EventBus.getDefault().post(new RNEventMessage(10007, true, type));
                break;
                case "saveCookie":
                    // saveCookie also forwards the Cookie, userId and userType fields, each null
                    // if the JS map omits it.
                    EventBus.getDefault().post(new RNEventMessage(10007, true, type,(String) jsbean.get("Cookie"),(String) jsbean.get("userId"),(String) jsbean.get("userType")));
                break;
            }
        }
    }

    @ReactMethod
    public void  routeLocationCallBack(ReadableMap readableMap, Callback callback) {

        HashMap<String, Object> jsbean = readableMap.toHashMap();
        // The payload's string form is also parsed by FastJson into NativeMap, whose
        // getNativeMap() gives typed access to nested lists, arrays and booleans, while flat
        // string fields are still read from jsbean.
        NativeMap nativeMap = FastJsonUtils.toBean(readableMap.toString(), NativeMap.class);
        Log.e("XLL", "routeLocationCallBack:"+readableMap.toString());

        Log.e("XLL",(String) jsbean.get("type"));

        String type = (String) jsbean.get("type");

        if(!TextUtils.isEmpty(type)) {
            // Each type keeps its own callback, so a later call of another type does not take
            // the reply of one still pending.
            switch (type) {
                case "TakePhoto":
                    takePhotoCallback = callback;
                    // Only enterType "processWriting" sends the id, reportId and classes; any
                    // other value, or none, starts a "testWriting" request with no extra data.
                    if("processWriting".equals(jsbean.get("enterType"))){
                        List<Classes> classes = nativeMap.getNativeMap().getClasses();
                        EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "processWriting", (String) jsbean.get("id"), (String) jsbean.get("reportId"), classes, ""));
                    }else {
                        EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "testWriting"));
                    }
                    break;
                case "uploadImage":
                    uploadImageCallback = callback;
                    String[] photo = nativeMap.getNativeMap().getPhotos();
                    String[] answer = nativeMap.getNativeMap().getAnswers();
                    // A missing or empty classId is sent as an empty string, whereas id, reportId
                    // and writingContent pass through as null when absent.
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "uploadImage", (String) jsbean.get("id"), (String) jsbean.get("reportId"), TextUtils.isEmpty((String) jsbean.get("classId"))?"":(String) jsbean.get("classId"), photo, answer,  (String) jsbean.get("writingContent")));
                    break;
                case "uploadFile":
                    uploadFileCallback = callback;
                EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "uploadFile", (String) jsbean.get("path")));
                break;
                case "record":
                    recordCallback = callback;
                    // record sends the save flag, model id, content id and name, English-test
                    // flag, test string, age group and test type; its reply arrives in
                    // onRecordCallBack.
                    boolean isSaveRecord = nativeMap.getNativeMap().isSaveRecord();
                    boolean isTestEnglish = nativeMap.getNativeMap().isTestEnglish();
                    String ageGroup = nativeMap.getNativeMap().getAgeGroup();
                    String testType = nativeMap.getNativeMap().getTestType();
                    String modelId = nativeMap.getNativeMap().getModelId();
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "record", isSaveRecord,
                            modelId,
                            (String) jsbean.get("contentId"), (String) jsbean.get("contentName"), isTestEnglish, (String) jsbean.get("testString"), ageGroup, testType));
                    break;
                case "startRecord":
                    startRecordCallback = callback;
                    String recordindex = nativeMap.getNativeMap().getRecordindex();
                    boolean isTestEnglishing = nativeMap.getNativeMap().isTestEnglish();
                    String ageGrouping = nativeMap.getNativeMap().getAgeGroup();
                    String testTyping = nativeMap.getNativeMap().getTestType();
                    // The reply comes through onTakeCallBack as a comma-joined string that is
                    // split into isEnableRecord and recordFilePath.
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "startRecord", recordindex, isTestEnglishing, (String) jsbean.get("testString"), ageGrouping, testTyping));
                    break;
                case "stopRecord":
                    stopRecordCallback = callback;
                    boolean isTestEnglishs = nativeMap.getNativeMap().isTestEnglish();
                    // The boolean is sent as the string "true" or "false".
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "stopRecord", isTestEnglishs ? "true" : "false"));
                    break;
                case "saveAudioOriginal":
                    mp3DownCallback = callback;
                EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "saveAudioOriginal", (String) jsbean.get("mp3Url")));
                break;
                case "listeningRecord":
                    playRecordCallback = callback;
                    String listeningIndex = nativeMap.getNativeMap().getIndex();
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, type, listeningIndex));
                    // falls through to also post the playRecord event
                case "playRecord":
                    // Reassigning the same callback is harmless when reached by fall-through;
                    // listeningRecord and playRecord replies both use this one field.
                    playRecordCallback = callback;
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "playRecord", (String) jsbean.get("path")));
                    break;
                case "CompositeAudio":
                    compositeAudioCallback = callback;
                    // The duration forwarded comes from NativeMap, while the log below reads the
                    // raw jsbean value.
                    String duration = nativeMap.getNativeMap().getDuration();
                    String roleSelect = nativeMap.getNativeMap().getRoleSelect();
                    Log.e("XLL", "duration:"+jsbean.get("duration").toString());
                    List<LrcListBean> lrcListBeans = nativeMap.getNativeMap().getLrcs();
                    // CompositeAudio can be answered either by onTakeCallBack with success only or
                    // by onUpCallBack with success plus filePath and fullPath.
                    EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "CompositeAudio", roleSelect, duration, lrcListBeans));
                    break;
                case "saveVideoOriginal":
                    qpyDownCallback = callback;
                EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "saveVideoOriginal", (String) jsbean.get("videoUrl"), (String) jsbean.get("bgVoiceFile")));
                break;
                case "CompositeVideo":
                    compositeVideoCallback = callback;
                    String videoRoleSelect = nativeMap.getNativeMap().getRoleSelect();
                    List<LrcListBean> videoLrcs = nativeMap.getNativeMap().getLrcs();
                // Like CompositeAudio, this may be answered through onTakeCallBack or
                // onUpCallBack.
                EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "CompositeVideo", videoRoleSelect, videoLrcs));
                break;
                case "share":
                    shareCallback = callback;
                // share forwards platform, share type, URL, title and description as given; the
                // reply is a success flag built in onTakeCallBack.
                EventBus.getDefault().post(new RNCallBackEventMessage(10008, this, true, "share",(String) jsbean.get("platformType"), (String) jsbean.get("shareType"),(String) jsbean.get("shareUrl"),(String) jsbean.get("title"),(String) jsbean.get("descr")));
                break;
            }
        }
    }

    // RN的回调类
    private Callback shareCallback;
    //录音
    private Callback stopRecordCallback;


    /**
     * Each field holds the most recent JS callback for one request type and is overwritten by the
     * next request of that type; a reply invokes whichever callback is stored at that moment.
     * React Native allows one invocation per Callback, so each stored callback serves a single
     * reply.
     */
    private Callback compositeAudioCallback;
    private Callback mp3DownCallback;
    private Callback compositeVideoCallback;
    private Callback qpyDownCallback;
    private Callback uploadFileCallback;
    private Callback recordCallback;
    private Callback startRecordCallback;
    private Callback uploadImageCallback;
    private Callback playRecordCallback;

    //录音 回调
    @Override
    public void onRecordCallBack(String type, Object message, String
            filePath, String score, String isShare, String isEnglish, String resultDict) {
        Log.e("XLL", "onRecordCallBack     type:" + type + "message:" + message+"score:"+score);
        switch (type) {
            case "stopRecord":
                WritableMap map = Arguments.createMap();
                // Any message whose string form is not "false", null included, counts as a result:
                // message "ok" with score "85" gives {stopRecord: true, score: 85, resultDict},
                // while message "false" (string or Boolean) gives {stopRecord: true, score: 0,
                // resultDict: ""}.
                if(!"false".equals(String.valueOf(message))) {
                    map.putBoolean("stopRecord", true);
                    // An empty or null score becomes 0; any other score string must parse as an
                    // int.
                    if(TextUtils.isEmpty(score)){
                        map.putInt("score", 0);
                    }else {
                        map.putInt("score", Integer.parseInt(score));
                    }
                    map.putString("resultDict", resultDict);
                }else {
                    map.putBoolean("stopRecord", true);
                    map.putInt("score", 0);
                    map.putString("resultDict", "");
                }
                stopRecordCallback.invoke(null, map);
                break;
            case "record":
                WritableMap map2 = Arguments.createMap();
                // Here the branch follows isEnglish, not message: only isEnglish "false" blanks
                // filePath and resultDict and zeroes the score, while isShare is kept in both
                // cases.
                if(!"false".equals(isEnglish)) {
                    map2.putString("filePath", filePath);
                    if(TextUtils.isEmpty(score)){
                        map2.putInt("score", 0);
                    }else {
                        map2.putInt("score", Integer.parseInt(score));
                    }
                    map2.putBoolean("isShare", "true".equals(isShare));
                    map2.putString("resultDict", resultDict);
                }else {
                    map2.putString("filePath", "");
                    map2.putInt("score", 0);
                    map2.putBoolean("isShare", "true".equals(isShare));
                    map2.putString("resultDict", "");
                }
                recordCallback.invoke(null, map2);
                break;
        }
    }


    @Override
    public void onTakeCallBack(String type, Object message) {
        switch (type) {


            case "share":
                WritableMap map1 = Arguments.createMap();
                // share alone compares with "success" instead of "true".
                map1.putBoolean("success", "success".equals(String.valueOf(message)));
                shareCallback.invoke(null, map1);
                break;
            case "startRecord":
                String messages = String.valueOf(message);
                // Expects "flag,path": "true,rec1.wav" gives isEnableRecord true and
                // recordFilePath "rec1.wav"; extra commas split further and only the first two
                // parts are used.
                String[] param = messages.split(",");
                WritableMap map3 = Arguments.createMap();
                map3.putBoolean("isEnableRecord", "true".equals(param[0]));
                map3.putString("recordFilePath", param[1]);
                startRecordCallback.invoke(null, map3);
                break;

            //下载mp3
            case "saveAudioOriginal":
                WritableMap maps = Arguments.createMap();
                maps.putBoolean("success", "true".equals(String.valueOf(message)));
                // Any exception from the invoke is printed and dropped, so this case never throws
                // out of the method.
                try {
                    mp3DownCallback.invoke(null, maps);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case "saveVideoOriginal":
                WritableMap map7 = Arguments.createMap();
                map7.putBoolean("success", "true".equals(String.valueOf(message)));
                try {
                    qpyDownCallback.invoke(null, map7);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case "CompositeAudio":
                WritableMap map4 = Arguments.createMap();
                map4.putBoolean("success", "true".equals(String.valueOf(message)));
                compositeAudioCallback.invoke(null, map4);
                break;
            case "CompositeVideo":
                WritableMap map5 = Arguments.createMap();
                map5.putBoolean("success", "true".equals(String.valueOf(message)));
                compositeVideoCallback.invoke(null, map5);
                break;
            case "uploadFile":
                WritableMap map6 = Arguments.createMap();
                map6.putBoolean("success", "true".equals(String.valueOf(message)));
                uploadFileCallback.invoke(null, map6);
                break;
            case "testWriting":
                //参数传递必须要WritableArray，所以某些数据需要先转换
                WritableArray array = Arguments.createArray();
                // testWriting's message must be a List of String; each element is pushed in order
                // into the array sent to JS.
                List<String> messageList = (List<String>) message;
                for (int i = 0; i < messageList.size(); i++) {
                    array.pushString(messageList.get(i));
                }
                takePhotoCallback.invoke(null, array);
                break;
            case "processWriting":
                // processWriting replies through the same takePhotoCallback with the message as a
                // single string.
                takePhotoCallback.invoke(null, String.valueOf(message));
                break;
            case "uploadImage":
                // A message equal to "false" becomes {success: false}; any other message is passed
                // to JS as its string.
                if ("false".equals(message.toString())) {
                    WritableMap map9 = Arguments.createMap();
                    map9.putBoolean("success", false);
                    uploadImageCallback.invoke(null, map9);
                } else {
                    uploadImageCallback.invoke(null, String.valueOf(message));
                }
                break;

            case "listeningRecord":
            case "playRecord":
                // Only the exact message "Completion" reports playRecordEnd true; any other
                // message reports false through the same callback.
                if (String.valueOf(message).equals("Completion")) {
                    WritableMap map8 = Arguments.createMap();
                    map8.putBoolean("playRecordEnd", true);
                    playRecordCallback.invoke(null, map8);
                } else {
                    WritableMap map8 = Arguments.createMap();
                    map8.putBoolean("playRecordEnd", false);
                    playRecordCallback.invoke(null, map8);
                }
                break;
        }
    }

    @Override
    public void onUpCallBack(String type, Object message, String filePath, String fullPath) {
        Log.e("XLL", "onUpCallBack     type:"+type+"message:"+message.toString());
        switch (type) {
            case "CompositeAudio":
                WritableMap map5 = Arguments.createMap();
                map5.putBoolean("success", "true".equals(String.valueOf(message)));
                map5.putString("filePath", filePath);
                map5.putString("fullPath", fullPath);
                compositeAudioCallback.invoke(null, map5);
                break;
            case "CompositeVideo":
                WritableMap map6 = Arguments.createMap();
                map6.putBoolean("success", "true".equals(String.valueOf(message)));
                map6.putString("filePath", filePath);
                map6.putString("fullPath", fullPath);
                compositeVideoCallback.invoke(null, map6);
                break;
            case "uploadFile":
                WritableMap map7 = Arguments.createMap();
                map7.putBoolean("success", "true".equals(String.valueOf(message)));
                map7.putString("filePath", filePath);
                map7.putString("fullPath", fullPath);
                uploadFileCallback.invoke(null, map7);
                break;
        }
    }
}
