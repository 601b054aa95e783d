package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;

import java.util.List;

/**
 * A page of a gift's reviews; the server sends them as commentRows with the full count in
 * commentTotal, not in rows.
 */
public class GiftShaiDanDataStructure extends BaseBean {
    /**
     * Null when omitted. When paging, use commentTotal for the full count, not this list's size.
     */
    private List<GiftShaiDan> commentRows;
    /**
     * 0 when the key is absent.
     */
    private int commentTotal;

    public List<GiftShaiDan> getCommentRows() {
        return commentRows;
    }

    public void setCommentRows(List<GiftShaiDan> commentRows) {
        this.commentRows = commentRows;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }
}
