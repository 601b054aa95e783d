/*
 * Plain holder for one writing, used both as a list row and as the full record. Every field is
 * text except the picture list, and the getters and setters check nothing. The teacher fields
 * describe the review, so on a writing that has no review yet they may be null.
 */
package cn.prinorex.android.data.user;

import java.util.List;

/**
 * One of the student's writings, as a list row or in full: the student's answer with its pictures,
 * and, once reviewed, the teacher's answer (HTML).
 */
public class MineWriting {
    /**
     * Student side: the writing's id, the student's picture and name, when the writing was
     * created, and the answer text. created stays a string as received and is not parsed as a
     * date.
     */
    private String id, studentPicture, studentName, created, studentAnswer;
    /**
     * The pictures attached to the student's answer. The list object is stored and returned as is,
     * not copied.
     */
    private List<String> answerPictures;
    /**
     * Teacher side. teacherAnswer holds HTML, so it needs a view that renders HTML. teacherTime is
     * plain text, like created.
     */
    private String teacherAnswer, teacherPicture, teacherName, teacherTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentPicture() {
        return studentPicture;
    }

    public void setStudentPicture(String studentPicture) {
        this.studentPicture = studentPicture;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public List<String> getAnswerPictures() {
        return answerPictures;
    }

    public void setAnswerPictures(List<String> answerPictures) {
        this.answerPictures = answerPictures;
    }

    public String getTeacherAnswer() {
        return teacherAnswer;
    }

    public void setTeacherAnswer(String teacherAnswer) {
        this.teacherAnswer = teacherAnswer;
    }

    public String getTeacherPicture() {
        return teacherPicture;
    }

    public void setTeacherPicture(String teacherPicture) {
        this.teacherPicture = teacherPicture;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherTime() {
        return teacherTime;
    }

    public void setTeacherTime(String teacherTime) {
        this.teacherTime = teacherTime;
    }
}
