/*
 * Subclasses the push SDK's PushService unchanged under the app's package.
 */
package cn.prinorex.android.service;

public class PushService extends com.igexin.sdk.PushService {
    public final static String TAG = "cn.prinorex.android.service.PushService";

}
