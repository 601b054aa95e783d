package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftPayNowBean;

/**
 * An order's pay state: its id and the money left to pay.
 */
public class GiftOrderMessageStructure extends BaseBean<GiftPayNowBean> {
}
