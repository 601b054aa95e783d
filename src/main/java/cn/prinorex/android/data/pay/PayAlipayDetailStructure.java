package cn.prinorex.android.data.pay;

import cn.prinorex.android.data.BaseBean;

/**
 * Alipay pay answer: rows is the signed order string handed to the Alipay SDK.
 */
public class PayAlipayDetailStructure extends BaseBean<String> {
}
