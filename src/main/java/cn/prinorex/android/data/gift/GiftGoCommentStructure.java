package cn.prinorex.android.data.gift;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.model.GiftGoCommentBean;

import java.util.List;

/**
 * The gifts of an order that can be reviewed.
 */
public class GiftGoCommentStructure extends BaseBean<List<GiftGoCommentBean>> {
}
