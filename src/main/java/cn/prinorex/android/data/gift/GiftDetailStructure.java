package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftDetailBean;

import java.util.List;

/**
 * The gifts chosen for an order, with their numbers.
 */
public class GiftDetailStructure extends BaseBean<List<GiftDetailBean>> {
}
