/*
 * Declares Retrofit endpoints for student writing: a paged list and a detail view of the student's
 * own writing, and three multipart submissions of answers with image files. Each call returns an
 * RxJava Observable that sends on subscribe. The writing-answer and class-work uploads return a
 * raw ResponseBody, so the caller reads and parses the body itself, while the test-paper upload is
 * converted to a JsonBean.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.JsonBean;
import cn.prinorex.android.data.user.MineWriting;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface XieZuoService {
	/**
	 * 查看我的习作列表
	 */
	@POST("api/v2/user/student/writing/page")
	Observable<BaseBean<List<MineWriting>>> findMyWriting(@QueryMap Map<String, String> options);

	/**
	 * 查看我的习作详情
	 */
	@GET("api/v2/user/student/writing/get/detail")
	Observable<BaseBean<MineWriting>> findMyWritingContent(@Query("id") String id);

	/**
	 * 上传语法泡泡/词汇方阵的习作答案
	 *
	 * @param id      练习id
	 * @param classId 班级id
	 * @param answers 客观题答案
	 * @param files   主观题图片
	 */
	@Multipart
	@POST("api/v2/eng/practice/mock/test/paper/submit")
	Observable<JsonBean> uploadTestPaper(@Part("id") RequestBody id,
	                                     @Query("answers") String[] answers,
	                                     @Part("reportId") RequestBody reportId,
	                                     @Part("classId") RequestBody classId,
	                                     @Part("writingContent") RequestBody content,
	                                     @Part List<MultipartBody.Part> files);

	/**
	 * 作文上传答案
	 */
	@Multipart
	@POST("api/v2/eng/writing/subject/submit")
	Observable<ResponseBody> uploadFiles(@Part("id") RequestBody id,
	                                     @Part("reportId") RequestBody reportId,
	                                     @Part("classId") RequestBody classId,
	                                     @Part("answer") RequestBody content,
	                                     @Part List<MultipartBody.Part> files);

	/**
	 * 课堂习作上传答案
	 */
	@Multipart
	@POST("api/v2/user/student/class/work/submit")
	Observable<ResponseBody> uploadClassWork(@Part("id") RequestBody id,
	                                     @Query("answers") String[] answers,
	                                     @Part("reportId") RequestBody reportId,
	                                     @Part("writingContent") RequestBody content,
	                                     @Part List<MultipartBody.Part> files);
}
