/*
 * Mutable holder for one setup: a list of Classes, a list of LrcListBean entries, seven string
 * settings, two flags and arrays of answers and photos. Fields start as null or false and change
 * only through the setters. Getters return the stored list and array references directly, so a
 * caller that changes a returned list or array changes this object too.
 */
package cn.prinorex.android.data.classes;

import cn.prinorex.android.data.LrcListBean;

import java.util.List;

public class ClassJson {
    private List<Classes> classes;
    private List<LrcListBean> lrcs;
    /**
     * All seven settings are strings, including index, recordindex and duration, so any number
     * parsing falls to callers.
     */
    private String index,recordindex,duration,TestType,ageGroup,roleSelect,modelId;
    /**
     * Under JavaBeans naming these flags appear as the properties saveRecord and testEnglish,
     * because their accessors are isSaveRecord/setSaveRecord and isTestEnglish/setTestEnglish.
     */
    private boolean isSaveRecord,isTestEnglish;
    private String[] answers;
    private String[] photos;

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String[] getAnswers() {
        return answers;
    }

    public void setAnswers(String[] answers) {
        this.answers = answers;
    }

    public boolean isSaveRecord() {
        return isSaveRecord;
    }

    public void setSaveRecord(boolean saveRecord) {
        isSaveRecord = saveRecord;
    }

    public boolean isTestEnglish() {
        return isTestEnglish;
    }

    public void setTestEnglish(boolean testEnglish) {
        isTestEnglish = testEnglish;
    }

    public List<Classes> getClasses() {
        return classes;
    }

    public void setClasses(List<Classes> classes) {
        this.classes = classes;
    }

    public List<LrcListBean> getLrcs() {
        return lrcs;
    }

    public void setLrcs(List<LrcListBean> lrcs) {
        this.lrcs = lrcs;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getRecordindex() {
        return recordindex;
    }

    public void setRecordindex(String recordindex) {
        this.recordindex = recordindex;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRoleSelect() {
        return roleSelect;
    }

    public void setRoleSelect(String roleSelect) {
        this.roleSelect = roleSelect;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getTestType() {
        return TestType;
    }

    /**
     * The field name is capitalised, so it differs from the lower-case parameter and needs no
     * this. prefix.
     */
    public void setTestType(String testType) {
        TestType = testType;
    }
}
