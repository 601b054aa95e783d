package com.stkouyu.setting;

/**
 * Stand-in for 17KouYu's RecordSetting. Only where the recording is saved means anything without
 * the cloud engine; the scoring settings are not kept.
 */
public class RecordSetting {

    private String recordFilePath;
    private String recordName;

    public RecordSetting(String coreType, String refText) {
    }

    public void setAgegroup(int agegroup) {
    }

    public void setNeedWordScoreInParagraph(boolean need) {
    }

    public void setPhonemeDiagnosis(int diagnosis) {
    }

    public void setAudioType(String audioType) {
    }

    public void setNeedSoundIntensity(boolean need) {
    }

    public void setScale(int scale) {
    }

    public void setCoreProvideType(String coreProvideType) {
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordName() {
        return recordName;
    }
}
