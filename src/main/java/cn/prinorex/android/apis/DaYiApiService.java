/*
 * Declares the Retrofit endpoints for a question-and-answer feature: paged question lists for
 * students and teachers, question detail, likes, creating questions and evaluations as voice,
 * pictures, video or text, marking a question solved and setting the class location. Each call
 * returns an RxJava Observable that sends its request only once subscribed. Creation calls are
 * multipart; plain values are RequestBody parts named by @Part, while file parts are
 * MultipartBody.Part values that carry their own part name and file name.
 */
package cn.prinorex.android.apis;

import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.dayi.DYEealNumListBean;
import cn.prinorex.android.data.dayi.DYQuestionDetaBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Paging and filter options go in as QueryMap entries, each becoming one URL query parameter, so
 * map keys must use the server's names. The like, detail and solve calls take a single id in the
 * query. Questions of every kind post to create/question and student evaluations to
 * eval/create/for/student; the variants differ only in the parts they add, with name, voiceTime
 * and content sent as text parts beside the file parts. The text-evaluation calls send an id part
 * in addition to questionId and content.
 */
public interface DaYiApiService {
    //---------------大疑-----------------------

    /**
     * 学生查询自己的所有提问条目
     */
    @POST("api/v2/sync/answer/question/page/for/student")
    Observable<BaseBean<List<DYStudentListBean>>> getQuestionList(@QueryMap Map<String, Object> options);

    /**
     * 教师查询学生的所有提问条目
     */
    @POST("api/v2/sync/answer/question/page/for/teacher")
    Observable<BaseBean<List<DYStudentListBean>>> getTeacherQuestionList(@QueryMap Map<String, Object> options);

    /**
     * 教师查询自己的所有提问条目
     */
    @POST("pc/sync/answer/question/student/my/question")
    Observable<BaseBean<List<DYStudentListBean>>> getMyQuestionList(@QueryMap Map<String, Object> options);

    /**
     * 教师查询学生评价数
     */
    @GET("pc/sync/answer/question/student/eval/num")
    Observable<BaseBean<List<DYEealNumListBean>>> getEealNumList();

    /**
     * 查询单条提问条目
     */
    @GET("api/v2/sync/answer/question/get/detail")
    Observable<BaseBean<DYQuestionDetaBean>> getQuestionData(@Query("id") String id);

    /**
     * 学生 给疑问点赞
     */
    @POST("pc/sync/answer/question/good")
    Observable<BaseBean> good(@Query("id") String id);

    /**
     * 创建语音提问
     *
     * @param name      标题
     * @param voiceTime 记录语音时长
     * @param voice     上传语音文件
     */
    @Multipart
    @POST("api/v2/sync/answer/question/create/question")
    Observable<BaseBean> createVoiceQuestion(@Part("name") RequestBody name,
                                             @Part("voiceTime") RequestBody voiceTime, @Part MultipartBody.Part voice);

    /**
     * 创建图片提问
     *
     * @param name   标题
     * @param images 图片列表
     */
    @Multipart
    @POST("api/v2/sync/answer/question/create/question")
    Observable<BaseBean> createPicsQuestion(@Part("name") RequestBody name,
                                            @Part List<MultipartBody.Part> images);

    /**
     * Text-only question: the same endpoint as the voice, picture and video variants, with the
     * name part alone. In the picture variants a List<MultipartBody.Part> adds one part per
     * element, so an empty list sends no image parts.
     */
    @Multipart
    @POST("api/v2/sync/answer/question/create/question")
    Observable<BaseBean> createQuestion(@Part("name") RequestBody name);

    /**
     * 创建视频提问
     *
     * @param name  标题
     * @param cover 封面
     * @param video 上传文件
     */
    @Multipart
    @POST("api/v2/sync/answer/question/create/question")
    Observable<BaseBean> createVideoQuestion(@Part("name") RequestBody name,
                                             @Part MultipartBody.Part cover,
                                             @Part MultipartBody.Part video);

    /**
     * 创建学生评价语音
     *
     * @param questionId 问题id
     * @param content    评价内容
     * @param voiceTime  记录语音时长
     * @param voice      上传语音文件
     */
    @Multipart
    @POST("api/v2/sync/answer/question/eval/create/for/student")
    Observable<BaseBean> createVoiceEval(@Part("questionId") RequestBody questionId,
                                         @Part("content") RequestBody content,
                                         @Part("voiceTime") RequestBody voiceTime,
                                         @Part MultipartBody.Part voice);

    /**
     * 创建学生评价图片
     *
     * @param questionId 问题id
     * @param content    评价内容
     * @param images     图片列表
     */
    @Multipart
    @POST("api/v2/sync/answer/question/eval/create/for/student")
    Observable<BaseBean> createPicsEval(@Part("questionId") RequestBody questionId,
                                        @Part("content") RequestBody content,
                                        @Part List<MultipartBody.Part> images);

    /**
     * 创建学生评价视频
     *
     * @param questionId 问题id
     * @param content    评价内容
     * @param cover      封面
     * @param video      上传文件
     */
    @Multipart
    @POST("api/v2/sync/answer/question/eval/create/for/student")
    Observable<BaseBean> createVideoEval(@Part("questionId") RequestBody questionId,
                                         @Part("content") RequestBody content,
                                         @Part MultipartBody.Part cover,
                                         @Part MultipartBody.Part video);

    /**
     * 创建学生评价文字
     *
     * @param questionId 问题id
     * @param content    评价内容
     */
    @Multipart
    @POST("api/v2/sync/answer/question/eval/create/for/student")
    Observable<BaseBean> createEval(@Part("id") RequestBody question,
                                    @Part("questionId") RequestBody questionId,
                                    @Part("content") RequestBody content);

    /**
     * 创建教师评价文字
     *
     * @param questionId 问题id
     * @param content    评价内容
     */
    @Multipart
    @POST("api/v2/sync/answer/question/eval/create/for/teacher")
    Observable<BaseBean> createTeacherEval(@Part("id") RequestBody question,
                                           @Part("questionId") RequestBody questionId,
                                           @Part("content") RequestBody content);

    /**
     * 教师点击已解决问题
     */
    @POST("pc/sync/answer/question/solve/question")
    Observable<BaseBean> getQuestionSolve(@Query("questionId") String questionId);

    /**
     * Unlike the multipart calls, this one posts province, city and grade as form-encoded body
     * fields.
     */
    @POST("pc/sync/answer/class/set/class")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseBean> setClassAddress(@Field("province") String province,
                                         @Field("city") String city,
                                         @Field("grade") String grade);
}
