package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftPayNowBean;

/**
 * A newly created order: its id and the money left to pay.
 */
public class GiftShoppingPayNowDataStructure extends BaseBean<GiftPayNowBean> {
}
