package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftOrderBean;

/**
 * One order in full.
 */
public class GiftOrderDetailListStructure extends BaseBean<GiftOrderBean> {
}
