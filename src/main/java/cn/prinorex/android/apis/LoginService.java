/*
 * Declares Retrofit form-encoded endpoints for sending a verification code and changing the
 * password; each returns an RxJava Observable that sends on subscribe.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * <pre>
 *     desc   : 登陆 相关接口
 * </pre>
 */

public interface LoginService {

    @FormUrlEncoded
    @POST("api/v2/common/send/code")
    Observable<BaseBean> sendForgetPassword(@Field("phone") String phone);

    /**
     * Same endpoint as the one-argument overload, adding a captcha field to the form.
     */
    @FormUrlEncoded
    @POST("api/v2/common/send/code")
    Observable<BaseBean> sendForgetPassword(@Field("phone") String phone,
                                            @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("api/v2/user/change/pwd")
    Observable<BaseBean> editPassword(@Field("userType") String userType,
                                      @Field("phone") String phone,
                                      @Field("password") String password,
                                      @Field("smsCode") String smsCode);
}
