package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftXiangQingBean;

/**
 * A gift's detail page.
 */
public class GiftXiangQingDataStructure extends BaseBean<GiftXiangQingBean> {
}
