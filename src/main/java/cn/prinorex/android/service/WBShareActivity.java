package cn.prinorex.android.service;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 处理微博回调的activity
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
