/*
 * Declares the Retrofit endpoints for the user's delivery addresses: listing, saving a new one,
 * editing, deleting and marking one as default. Each method returns an RxJava Observable, so no
 * request is sent until it is subscribed. Save and edit post form-encoded fields in the body,
 * while delete and set-default put the id in the URL query.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.address.AddressListStructure;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * <pre>
 *     desc   : 收货地址接口
 * </pre>
 */

public interface AddressApiService {

	/**
	 * Java parameter names differ from the wire names: mobile goes out as phone and region as
	 * area.
	 */
	@FormUrlEncoded
	@Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
	@POST("api/v2/user/address/save")
	Observable<BaseBean> saveAddress(@Field("name") String name,
	                                 @Field("phone") String mobile,
	                                 @Field("provice") String provice,
	                                 @Field("city") String city,
	                                 @Field("area") String region,
	                                 @Field("address") String address);

	@POST("api/v2/user/address/list")
	Observable<AddressListStructure> getList();

	/**
	 * A single id is sent under the parameter name ids.
	 */
	@POST("api/v2/user/address/delete")
	Observable<BaseBean> deleteAddress(@Query("ids") String id);

	@POST("api/v2/user/address/set/default")
	Observable<BaseBean> setDefaultAddress(@Query("id") String id);

	/**
	 * The first field is the address id; the other fields match saveAddress.
	 */
	@FormUrlEncoded
	@Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
	@POST("api/v2/user/address/edit/save")
	Observable<BaseBean> editAddress(@Field("id") String addressId,
	                                 @Field("name") String name,
	                                 @Field("phone") String mobile,
	                                 @Field("provice") String provice,
	                                 @Field("city") String city,
	                                 @Field("area") String region,
	                                 @Field("address") String address);
}
