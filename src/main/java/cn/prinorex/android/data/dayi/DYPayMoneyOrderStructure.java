/*
 * Extends BaseBean and keeps a DYPayMoneyOrderBean as rows.
 */
package cn.prinorex.android.data.dayi;

import cn.prinorex.android.data.BaseBean;

public class DYPayMoneyOrderStructure extends BaseBean {
    private DYPayMoneyOrderBean rows;

    /**
     * Overrides BaseBean's getRows to return this class's own rows field.
     */
    @Override
    public DYPayMoneyOrderBean getRows() {
        return rows;
    }

    public void setRows(DYPayMoneyOrderBean rows) {
        this.rows = rows;
    }
}
