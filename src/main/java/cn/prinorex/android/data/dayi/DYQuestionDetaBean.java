/*
 * Serializable record of one posted question: creator name, picture and id, creation time, file
 * type, voice path and length, video and cover paths, a picture list, a name, a status, a list of
 * DYStudentListBean entries in evals, and like and comment counters. Each accessor stores or
 * returns its field with no checks, so nulls pass straight through. Java serialization of a filled
 * instance also needs the nested DYPicturesBean and DYStudentListBean objects to be serializable;
 * DYStudentListBean implements Serializable.
 */
package cn.prinorex.android.data.dayi;

import java.io.Serializable;
import java.util.List;

public class DYQuestionDetaBean implements Serializable {
    private String id;
    /**
     * CreatorName, Created and Creator are capitalised fields, but their accessors keep the usual
     * getCreatorName, getCreated and getCreator names.
     */
    private String CreatorName;
    private String creatorPicture;//学生头像
    private String Created;//创建时间
    private String Creator;//创建人
    private String filetype;//类型
    private String voicePath;
    private int voiceTime;
    private String videoPath;
    private String videoCoverPath;
    /**
     * getPictures returns this same list, so adding or removing items through it changes the bean.
     */
    private List<DYPicturesBean> pictures;
    private String name;
    /**
     * Status is an int here but a String in DYStudentListBean, so the two values can't be compared
     * without a conversion.
     */
    private int status;
    /**
     * Holds the entries as DYStudentListBean objects, and getEvals hands back the same list
     * reference.
     */
    private List<DYStudentListBean> evals;
    /**
     * Like and comment counts are strings, unlike voiceTime and status, so arithmetic on them
     * needs a parse first.
     */
    private String goodCount;//点赞数
    private String address;
    private String goodFlag;
    /**
     * This count is spelled evelCount, while DYStudentListBean uses evalCount, so the names must
     * be matched by hand.
     */
    private String evelCount;//评论数
    /**
     * Kept as an int, not a boolean; the bean sets no rule on which values it accepts.
     */
    private int isOwn;
  
    public int getIsOwn() {
        return isOwn;
    }
    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }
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
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public List<DYStudentListBean> getEvals() {
        return evals;
    }
    public void setEvals(List<DYStudentListBean> evals) {
        this.evals = evals;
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
    public String getEvelCount() {
        return evelCount;
    }
    public void setEvelCount(String evelCount) {
        this.evelCount = evelCount;
    }
}
