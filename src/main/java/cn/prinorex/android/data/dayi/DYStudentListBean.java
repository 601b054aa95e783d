/*
 * Serializable record of one comment, the type held in DYQuestionDetaBean's evals list. It carries
 * commenter name, picture and id, creation time, file type, voice, video and cover paths, a
 * picture list, text content, a name, a status, its own comment and like counters, and an isPlay
 * int. Accessors only store and return fields: nothing is validated, and getPictures returns the
 * same list the bean holds.
 */
package cn.prinorex.android.data.dayi;

import java.io.Serializable;
import java.util.List;

public class DYStudentListBean implements Serializable {
    private String id;
    private String CreatorName;
    private String creatorPicture;//评论人头像
    private String Creator;//评论人
    private String Created;//创建时间
    private String filetype;//类型
    private String voicePath;
    /**
     * Int like the question bean's voiceTime, while the counters below are strings.
     */
    private int voiceTime;
    private String videoPath;
    private String videoCoverPath;
    /**
     * Uses the same DYPicturesBean element type as the question's pictures, so one picture type
     * serves both beans.
     */
    private List<DYPicturesBean> pictures;
    private String content;
    /**
     * Spelled evalCount here, while the question bean uses evelCount for its comment count.
     */
    private String evalCount;//评论数
    private String name;
    /**
     * A String here but an int in DYQuestionDetaBean, so copying a status between the two needs a
     * conversion.
     */
    private String status;
    /**
     * Kept as text, so incrementing it means parsing and writing back a new string.
     */
    private String goodCount;//点赞数
    private String address;
    private String goodFlag;
    /**
     * An int, not a boolean, and the bean itself assigns no meaning to its values.
     */
    private int isPlay;

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatorPicture() {
        return creatorPicture;
    }

    public void setCreatorPicture(String creatorPicture) {
        this.creatorPicture = creatorPicture;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public List<DYPicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<DYPicturesBean> pictures) {
        this.pictures = pictures;
    }

    /**
     * The videoPath setter sits apart from its getter; it only stores the given path.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPlay() {
        return isPlay;
    }

    /**
     * Accepts any int, since nothing here limits it to two states.
     */
    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getGoodFlag() {
        return goodFlag;
    }
    public void setGoodFlag(String goodFlag) {
        this.goodFlag = goodFlag;
    }
    public String getStatus() {
        return status;
    }
    /**
     * Stores the string unchanged, so an empty or null status is kept as given.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
