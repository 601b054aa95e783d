package cn.prinorex.android.data;

/**
 * A grade choice. DyPutQuestionActivity keeps an empty list of them and reads no field.
 */
public class GradeBean {
}
