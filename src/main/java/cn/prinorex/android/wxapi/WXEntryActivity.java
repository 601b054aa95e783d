package cn.prinorex.android.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 描述：weixin
 */
public class WXEntryActivity extends WXCallbackActivity {

}
