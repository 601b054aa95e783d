package cn.prinorex.android.data.dayi;

import java.io.Serializable;

/**
 * Row of the student eval-count list (教师查询学生评价数). The endpoint has no caller yet and no
 * field of its rows is read, so the bean declares none.
 */
public class DYEealNumListBean implements Serializable {
}
