/*
 * Subclasses the social library's share-callback activity without adding or overriding behaviour.
 */
package cn.prinorex.android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
