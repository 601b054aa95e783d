package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftOrderBean;

import java.util.List;

/**
 * The user's gift orders (one tab or all).
 */
public class GiftOrderListStructure extends BaseBean<List<GiftOrderBean>> {
}
