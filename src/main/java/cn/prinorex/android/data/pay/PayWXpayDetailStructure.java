/*
 * Holds the seven fields of a WeChat prepay answer as strings and turns them into the SDK's PayReq
 * through toPayReq. The caller then passes that request to the WeChat SDK. No field is checked
 * here, so a missing one reaches the PayReq as null.
 */
package cn.prinorex.android.data.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;

import cn.prinorex.android.data.BaseBean;

/**
 * WeChat pay answer: the server's signed prepay fields, top level beside success, copied one for
 * one into a PayReq.
 */
public class PayWXpayDetailStructure extends BaseBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packagevalue;
    /**
     * The signature covers the other prepay fields, so none of them may be changed before the
     * request is sent.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public void setPackagevalue(String packagevalue) {
        this.packagevalue = packagevalue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The request the WeChat SDK hands to the WeChat app for these signed prepay fields. */
    public PayReq toPayReq() {
        // Each call builds a fresh PayReq and copies every field unchanged, so two calls give
        // equal requests.
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        // PayReq.timeStamp is a String, so the server's text passes through with no conversion.
        request.timeStamp = timestamp;
        request.packageValue = packagevalue;
        request.sign = sign;
        return request;
    }
}
