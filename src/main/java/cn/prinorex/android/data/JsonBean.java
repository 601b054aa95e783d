/*
 * Extends BaseBean and adds rows, which nests a message, two scores and a NextBean.
 */
package cn.prinorex.android.data;

public class JsonBean extends BaseBean {

    public InnerBean rows;

    class InnerBean {
        public String message;
        public int score;
        public int totalScore;
        public NextBean next;
    }
}
