/*
 * Event with a shared head (code, callback, flag, type) and many optional payload fields. Every
 * constructor first calls the four-argument one to set the head, then fills only the fields its
 * request type uses. All other fields keep their defaults (null or false). A receiver should
 * therefore read only the getters that match the message's type.
 */
package cn.prinorex.android.data.event;

import java.util.List;

import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.data.LrcListBean;
import cn.prinorex.android.data.classes.Classes;

/**
 * A request from the front end (IntentMoudle) or a native view that wants an answer: RNMainActivity
 * does the work for {@code type} and answers through {@code rnCallBack}. Code 10008.
 */
public class RNCallBackEventMessage {

    private int eventCode;
    /**
     * The callback that the handler answers through; it is kept as passed, so the answer reaches
     * the object that built the message.
     */
    private RNMainActivity.RNCallBack rnCallBack;
    private boolean isTrue;
    /**
     * Decides both which work is done and which payload fields carry values.
     */
    private String type;
    /**
     * Holds a file path for most request types, but the record index as text for startRecord.
     */
    private String path;
    private String testString;
    private String ageGroup;
    private String testType;
    private boolean isSaveRecord;
    private String modelId;
    private String contentId;
    private String contentName;
    private boolean isTestEnglish;
    private String roleSelect;
    private String duration;
    /**
     * Stored as passed, not copied, so later changes the sender makes to the list are visible to
     * the handler.
     */
    private List<LrcListBean> lrcs;
    private String id;
    private String reportId;
    private String classId;
    private List<Classes> classes;
    /**
     * photos and answers are kept as the same arrays the sender passed.
     */
    private String[] photos;
    private String[] answers;
    private String writingContent;
    private String videoUrl;
    private String bgVoiceFile;
    private String platformType;
    private String shareType;
    private String shareUrl;
    private String title;
    private String descr;

    /**
     * Base constructor: every other constructor calls it, so the four head fields are always set.
     */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type) {
        this.eventCode = eventCode;
        this.rnCallBack = rnCallBack;
        this.isTrue = isTrue;
        this.type = type;
    }

    /** uploadFile, stopRecord, saveAudioOriginal, listeningRecord, playRecord. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type, String path) {
        this(eventCode, rnCallBack, isTrue, type);
        this.path = path;
    }

    /** saveVideoOriginal. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String videoUrl, String bgVoiceFile) {
        this(eventCode, rnCallBack, isTrue, type);
        this.videoUrl = videoUrl;
        this.bgVoiceFile = bgVoiceFile;
    }

    /** CompositeVideo. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String roleSelect, List<LrcListBean> lrcs) {
        // Calls the CompositeAudio constructor with a null duration, so a CompositeVideo message
        // differs from CompositeAudio only by its type and the missing duration.
        this(eventCode, rnCallBack, isTrue, type, roleSelect, null, lrcs);
    }

    /** CompositeAudio. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String roleSelect, String duration, List<LrcListBean> lrcs) {
        this(eventCode, rnCallBack, isTrue, type);
        this.roleSelect = roleSelect;
        this.duration = duration;
        this.lrcs = lrcs;
    }

    /** TakePhoto for processWriting. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String id, String reportId, List<Classes> classes, String classId) {
        this(eventCode, rnCallBack, isTrue, type);
        this.id = id;
        this.reportId = reportId;
        this.classes = classes;
        this.classId = classId;
    }

    /** startRecord: path is the record index. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String path, boolean isTestEnglish, String testString, String ageGroup, String testType) {
        // Goes through the path constructor, so the record index lands in path alongside the
        // scoring settings.
        this(eventCode, rnCallBack, isTrue, type, path);
        this.isTestEnglish = isTestEnglish;
        this.testString = testString;
        this.ageGroup = ageGroup;
        this.testType = testType;
    }

    /** share. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String platformType, String shareType, String shareUrl, String title, String descr) {
        this(eventCode, rnCallBack, isTrue, type);
        this.platformType = platformType;
        this.shareType = shareType;
        this.shareUrl = shareUrl;
        this.title = title;
        this.descr = descr;
    }

    /** uploadImage. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  String id, String reportId, String classId, String[] photos, String[] answers,
                                  String writingContent) {
        // Sets id, reportId and classId like the TakePhoto constructor, but carries photos,
        // answers and text instead of the class list.
        this(eventCode, rnCallBack, isTrue, type);
        this.id = id;
        this.reportId = reportId;
        this.classId = classId;
        this.photos = photos;
        this.answers = answers;
        this.writingContent = writingContent;
    }

    /** record: the panel, plain or scored. */
    public RNCallBackEventMessage(int eventCode, RNMainActivity.RNCallBack rnCallBack, boolean isTrue, String type,
                                  boolean isSaveRecord, String modelId, String contentId, String contentName,
                                  boolean isTestEnglish, String testString, String ageGroup, String testType) {
        // Unlike startRecord this form carries no path; the save flag and the model and content
        // ids travel together with the scoring settings.
        this(eventCode, rnCallBack, isTrue, type);
        this.isSaveRecord = isSaveRecord;
        this.modelId = modelId;
        this.contentId = contentId;
        this.contentName = contentName;
        this.isTestEnglish = isTestEnglish;
        this.testString = testString;
        this.ageGroup = ageGroup;
        this.testType = testType;
    }

    public int getEventCode() {
        return eventCode;
    }

    public RNMainActivity.RNCallBack getRnCallBack() {
        return rnCallBack;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public String getType() {
        return type;
    }

    /**
     * Null unless built by the path or startRecord constructor.
     */
    public String getPath() {
        return path;
    }

    public String getTestString() {
        return testString;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getTestType() {
        return testType;
    }

    public boolean isSaveRecord() {
        return isSaveRecord;
    }

    public String getModelId() {
        return modelId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public boolean isTestEnglish() {
        return isTestEnglish;
    }

    public String getRoleSelect() {
        return roleSelect;
    }

    /**
     * Set only by the CompositeAudio constructor; null for CompositeVideo.
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Filled by both composite constructors and null for every other type.
     */
    public List<LrcListBean> getLrcs() {
        return lrcs;
    }

    /**
     * id and reportId are set by both the TakePhoto and uploadImage constructors.
     */
    public String getId() {
        return id;
    }

    public String getReportId() {
        return reportId;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * Null unless the message was built for TakePhoto.
     */
    public List<Classes> getClasses() {
        return classes;
    }

    /**
     * Null unless the message was built for uploadImage; the same holds for answers and
     * writingContent.
     */
    public String[] getPhotos() {
        return photos;
    }

    public String[] getAnswers() {
        return answers;
    }

    public String getWritingContent() {
        return writingContent;
    }

    /**
     * videoUrl and bgVoiceFile are set only by the saveVideoOriginal constructor.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBgVoiceFile() {
        return bgVoiceFile;
    }

    /**
     * This and the share URL, title and description getters return values only for share messages.
     */
    public String getPlatformType() {
        return platformType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }
}
