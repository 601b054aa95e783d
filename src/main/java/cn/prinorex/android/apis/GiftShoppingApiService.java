/*
 * Declares the Retrofit endpoints of the gift shop: gift lists and details, buyer reviews, order
 * creation, the order list and detail, receipt, cancellation, review upload and Alipay or WeChat
 * payment for an order. Each method returns an RxJava Observable, so a request runs only once
 * subscribed. Most calls put their arguments in the URL query, order detail and order message
 * substitute orderId into the path, and the review upload is multipart with one part per image.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.gift.GiftDetailStructure;
import cn.prinorex.android.data.gift.GiftGoCommentStructure;
import cn.prinorex.android.data.gift.GiftListBean;
import cn.prinorex.android.data.gift.GiftOrderDetailListStructure;
import cn.prinorex.android.data.gift.GiftOrderListStructure;
import cn.prinorex.android.data.gift.GiftOrderMessageStructure;
import cn.prinorex.android.data.gift.GiftShaiDanDataStructure;
import cn.prinorex.android.data.gift.GiftShoppingPayNowDataStructure;
import cn.prinorex.android.data.gift.GiftXiangQingDataStructure;
import cn.prinorex.android.data.pay.PayAlipayDetailStructure;
import cn.prinorex.android.data.pay.PayWXpayDetailStructure;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface GiftShoppingApiService {
	/**
	 * 获取商城推荐商品组合
	 */
	@POST("pc/gift/get/gift")
	Observable<BaseBean<List<GiftListBean>>> getList(@QueryMap Map<String, Object> options);

	/**
	 * 获取商品详情
	 */
	@POST("pc/gift/get/desc")
	Observable<GiftXiangQingDataStructure> getGiftXiangQing(@Query("giftId") String giftId);

	/**
	 * 获取某件商品的晒单
	 */
	@POST("pc/gift/comment/get/comment")
	Observable<GiftShaiDanDataStructure> getShaiDan(@QueryMap Map<String, Object> options);

	/**
	 * Marked deprecated; it reads gifts by ids alone, while getGiftListDetail also sends a nums
	 * array. payNow is deprecated too, beside createOrder, which sends consumedGolds instead of
	 * useGold.
	 */
	@Deprecated
	@POST("pc/gift/house/list/part")
	Observable<GiftDetailStructure> getGiftDetail(@Query("ids") String[] ids);

	/**
	 * 获取客户已选商品详情
	 */
	@POST("pc/gift/buy")
	Observable<GiftDetailStructure> getGiftListDetail(@Query("ids") String[] ids, @Query("nums") String[] nums);

	/**
	 * 立即下单
	 */
	@Deprecated
	@POST("pc/gift/buy/now")
	Observable<GiftShoppingPayNowDataStructure> payNow(@Query("giftId") String giftId,
	                                                   @Query("giftCount") String giftCount,
	                                                   @Query("addressId") String addressId,
	                                                   @Query("useGold") int useGold);

	/**
	 * 创建订单
	 */
	@POST("pc/gift/create/order")
	Observable<GiftShoppingPayNowDataStructure> createOrder(@Query("giftId") String giftId,
	                                                        @Query("giftCount") String giftCount,
	                                                        @Query("addressId") String addressId,
	                                                        @Query("consumedGolds") int consumedGolds);

	/**
	 * 查看我的礼物订单列表
	 **/
	@POST("pc/gift/order/list")
	Observable<GiftOrderListStructure> getGiftOrder(@Query("state") int state);

	/**
	 * Same path as getGiftOrder, without the state query parameter. receipt and deleteOrder below
	 * also answer with GiftOrderListStructure.
	 */
	@POST("pc/gift/order/list")
	Observable<GiftOrderListStructure> getGiftOrderAll();

	/**
	 * 用户确认收货
	 **/

	@POST("pc/gift/order/confirm/receipt")
	Observable<GiftOrderListStructure> receipt(@Query("orderId") String orderId);

	/**
	 * 取消订单
	 **/

	@POST("pc/gift/order/cancel/order")
	Observable<GiftOrderListStructure> deleteOrder(@Query("orderId") String orderId);

	/**
	 * 查看订单详情
	 **/
	@POST("pc/gift/order/get/{orderId}")
	Observable<GiftOrderDetailListStructure> getGiftOrderDetail(@Path("orderId") String orderId);


	/**
	 * 去评价
	 **/
	@POST("pc/gift/comment/go/comment")
	Observable<GiftGoCommentStructure> giftGoComment(@Query("orderId") String orderId);

	/**
	 * 上传图片
	 **/
	@Multipart
	@POST("pc/gift/comment/save")
	Observable<BaseBean> uploadFiles(@Part("giftId") RequestBody gift,
	                                 @Part("content") RequestBody content,
	                                 @Part("orderId") RequestBody orderId,
	                                 @Part List<MultipartBody.Part> imgs);


	/**
	 * 支付宝支付
	 */
	@POST("pc/gift/order/app/ali/pay")
	Observable<PayAlipayDetailStructure> payAlipay(@Query("id") String orderId);

	/**
	 * 微信支付
	 */
	@POST("pc/gift/order/app/wx/pay")
	Observable<PayWXpayDetailStructure> payWXpay(@Query("id") String orderId);

	/**
	 * orderId fills the {orderId} path segment, URL-encoded, as in getGiftOrderDetail.
	 */
	@POST("pc/gift/order/message/{orderId}")
	Observable<GiftOrderMessageStructure> GiftOrderMessage(@Path("orderId") String orderId);
}
