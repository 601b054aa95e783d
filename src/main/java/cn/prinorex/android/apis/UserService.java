/*
 * Declares the Retrofit endpoints for user data: profile detail per role, profile save, file
 * upload, feedback, latest app version, gold reckoning, top-up and records, saving a spoken
 * recording, sign-in and weekly sign-in records, and the question-feature product orders with
 * their payment calls. Each method returns an RxJava Observable that sends its request only once
 * subscribed. Most arguments travel in the URL query; the profile save is form-encoded and the
 * upload is multipart.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.UploadBean;
import cn.prinorex.android.data.VersionBean;
import cn.prinorex.android.data.dayi.DYPayMoneyOrderStructure;
import cn.prinorex.android.data.pay.PayAlipayDetailStructure;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;
import cn.prinorex.android.data.pay.ProductListStructure;
import cn.prinorex.android.data.user.DetailBean;
import cn.prinorex.android.data.user.GoldDetailStructure;
import cn.prinorex.android.data.user.UserMessageBean;
import cn.prinorex.android.data.user.sign.MoreGold;
import cn.prinorex.android.data.user.sign.SignWeek;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * saveMessage sends each FieldMap entry as a form field, and Retrofit throws for a null key or
 * value. dyOrderCreate sends goodId under the name productId.
 */
public interface UserService {

	/**
	 * 我的界面点击获取个人信息
	 */
	@POST("api/v2/user/parent/get/detail")
	Observable<BaseBean<UserMessageBean>> getParMessage(@Query("id") String userId);

	/**
	 * Same query and response type as getParMessage, for the student role; the teacher call below
	 * follows the same pattern.
	 */
	@POST("api/v2/user/student/get/detail")
	Observable<BaseBean<UserMessageBean>> getStuMessage(@Query("id") String userId);

	@POST("api/v2/user/teacher/get/detail")
	Observable<BaseBean<UserMessageBean>> getTeaMessage(@Query("id") String userId);

	/**
	 * 保存个人信息
	 */
	@FormUrlEncoded
	@POST("api/v2/user/update/profile")
	Observable<BaseBean> saveMessage(@FieldMap Map<String, String> options);

	/**
	 * 头像界面点击保存按钮
	 */
	@Multipart
	@POST("api/v2/common/file/upload")
	Observable<BaseBean<UploadBean>> saveFile(@Part MultipartBody.Part imgs);

	/**
	 * 提交意见
	 */
	@POST("api/v2/user/feedback/submit")
	Observable<BaseBean> submitOpinion(@Query("contact") String contact, @Query("content") String textInput);

	/**
	 * 获取APP最新版本
	 */
	@POST("api/v2/app/version/get/latest")
	Observable<BaseBean<VersionBean>> getVersionBean();

	/**
	 * count is an Integer, so it may be null, in which case Retrofit leaves the count parameter
	 * out of the URL.
	 */
	@GET("pc/gold/trade/reckon")
	Observable<GoldDetailStructure> getGold(@Query("count") Integer count);

	/**
	 * Alipay gold top-up; count and payType go in the query as strings.
	 */
	@POST("pc/gold/trade/app/ali/pay")
	Observable<PayAlipayDetailStructure> rechargeGold(@Query("count") String count,
	                                                  @Query("payType") String payType);

	/**
	 * WeChat counterpart of rechargeGold with the same two query parameters.
	 */
	@POST("pc/gold/trade/app/wx/pay")
	Observable<PayWXpayDetailStructure> payWXpay(@Query("count") String count, @Query("payType") String payType);

	/**
	 * Takes no parameters; the response wraps a MoreGold.
	 */
	@POST("api/v2/user/gold/record/stat")
	Observable<BaseBean<MoreGold>> findMoreCount();

	/**
	 * Paging options go in as QueryMap entries, one query parameter each.
	 */
	@POST("api/v2/user/gold/record/page")
	Observable<BaseBean<List<DetailBean>>> getGoldDetail(@QueryMap Map<String, Object> options);

	/**
	 * 口语存储模板到口语榜
	 */
	@POST("api/v2/user/student/voice/record/save")
	Observable<BaseBean> studentRecordSave(@Query("resourcePath") String resourcePath,
	                                       @Query("modelId") String modelId,
	                                       @Query("contentId") String contentId,
	                                       @Query("contentName") String contentName);

	/**
	 * 签到
	 */
	@POST("api/v2/user/sign")
	Observable<BaseBean> signIn();

	/**
	 * 大疑的商品列表
	 **/
	@POST("api/v2/sync/answer/question/product/list")
	Observable<ProductListStructure> productList();


	/**
	 * 创建大疑商品订单
	 */

	@POST("api/v2/sync/answer/question/order/create")
	Observable<DYPayMoneyOrderStructure> dyOrderCreate(@Query("productId") String goodId);


	/**
	 * 支付宝支付
	 */
	@POST("api/v2/sync/answer/question/order/app/ali/pay")
	Observable<PayAlipayDetailStructure> dyPayAli(@Query("id") String orderId);

	/**
	 * 微信支付
	 */
	@POST("api/v2/sync/answer/question/order/app/wx/pay")
	Observable<PayWXpayDetailStructure> dyPayWX(@Query("id") String orderId);

	/**
	 * 查看每周签到信息
	 */
	@POST("api/v2/user/sign/list")
	Observable<BaseBean<List<SignWeek>>> getSignWeek();

}
