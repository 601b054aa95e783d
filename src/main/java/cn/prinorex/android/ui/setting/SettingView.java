/*
 * Shows a settings panel hosted by React Native, whose rows either raise events to JavaScript or
 * post EventBus messages. Construction inflates the layout, binds the views, builds a private
 * OkHttp and Retrofit stack backed by a cookie store, hides the delivery address row for teachers,
 * and fetches the current user's profile to keep their phone number. Version name, cache size and
 * cache clearing are requested by posting RNCallBackEventMessage with this view as the callback,
 * and the answers come back through onTakeCallBack under the same type strings. A failed profile
 * response with a nonzero error code is forwarded to JavaScript as a logInOut device event.
 */
package cn.prinorex.android.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.RNMainActivity;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
import cn.prinorex.android.data.event.RNCallBackEventMessage;
import cn.prinorex.android.data.user.UserMessageBean;
import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;
import cn.prinorex.android.internet.PersistentCookieStore;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implementing RNCallBack lets the messages this view posts carry it as the receiver of their
 * asynchronous results.
 */
public class SettingView extends RelativeLayout implements View.OnClickListener, RNMainActivity.RNCallBack {

    private Context mContext;

    @BindView(R.id.rl_dingxiangtuisong)
    RelativeLayout dingxiangtuisong;
    @BindView(R.id.rl_dangqianbanben)
    RelativeLayout dangqianbanben;
    @BindView(R.id.banben_name)
    TextView banbenName;
    @BindView(R.id.huancun_name)
    TextView huancunName;
    @BindView(R.id.rl_gerenziliao)
    RelativeLayout rlGerenziliao;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_zhuxiao)
    TextView tvZhuXiao;
    @BindView(R.id.rl_shouhuodizhi)
    RelativeLayout rlShouhuodizhi;
    @BindView(R.id.rl_xiugaimima)
    RelativeLayout xiugaimima;
    @BindView(R.id.rl_qingchuhuancun)
    RelativeLayout qingchuhuancun;
    @BindView(R.id.v_shouhuodizhi)
    View v_shouhuodizhi;

    /**
     * The same object as getContext(), cast once in init and used for every event sent to
     * JavaScript.
     */
    private ReactContext mReactContext;

    /**
     * The preferences file named by Constant.COOKIE_PREFS, handed to PersistentCookieStore, which
     * in turn feeds the CookiesManager used by okHttpClient.
     */
    private SharedPreferences sharedPreferences;
    private PersistentCookieStore persistentCookieStore;
    //okhttp 缓存文件位置
    private File cacheDirectory;
    //okHttp 缓存文件
    private Cache cache;
    // cookies管理器
    private CookiesManager cookiesManager;
    //添加自定义的头的请求拦截器
    private CustomIntercepter customIntercepter;
    //okhttp
    private OkHttpClient okHttpClient;
    //retrofit请求
    private Retrofit retrofit;
    /**
     * Phone number from the last successful profile load. It is null until then and is passed
     * along when the password change screen is opened.
     */
    private String mPhone;

    public SettingView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The OkHttp cache lives in a dataCache folder under the app cache directory, capped at 10
        // * 1024 * 1024 = 10,485,760 bytes.
        cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        View view = inflate(mContext, R.layout.activity_sign_in_setting, this);
        // Inflating with this as the root returns this view, so SettingView itself becomes
        // clickable and consumes touches that reach it.
        view.setClickable(true);
        // Binding must happen before the visibility switch and setListener below, since both use
        // annotated fields that are null until bound.
        ButterKnife.bind(this);
        // The hosting context must be a ReactContext, or this cast throws ClassCastException.
        mReactContext = ((ReactContext) getContext());
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);
        customIntercepter = new CustomIntercepter(mContext);
        // Request and response bodies are logged only when the app is built debuggable; otherwise
        // the level is NONE.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //打印JSON 数据
        httpLoggingInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //获取OkHttpClient 的操作类
        okHttpClient = new OkHttpClient.Builder()
                //设置一个自动管理cookies管理器
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                //连接超时的时间设置
                .connectTimeout(10, TimeUnit.SECONDS)
                //写入到服务器的超时时间
                .writeTimeout(50, TimeUnit.SECONDS)
                //允许读取服务器相应数据的最大时长
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();

        //创建传数据解析的方法
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        //判断是老师的话就影藏收货地址的View
        if ("TEACHER".equals(Constant.USER_TYPE)){
            // Teachers see neither the address row nor v_shouhuodizhi. Any other type, including a
            // null one, shows both, because equals is called on the literal.
            rlShouhuodizhi.setVisibility(View.GONE);
            v_shouhuodizhi.setVisibility(View.GONE);

        }else {
            rlShouhuodizhi.setVisibility(View.VISIBLE);
            v_shouhuodizhi.setVisibility(View.VISIBLE);
        }

        // This only starts an asynchronous request and returns at once; mPhone is filled in later
        // on the main thread.
        loadSelfMessage();
        setListener();
    }


    /**
     * 判断用户类型，加载用户信息
     */
    private void loadSelfMessage() {
        // USER_TYPE must be non-null here, since switching on a null String throws
        // NullPointerException. Any type other than these three starts no request, so mPhone stays
        // null.
        switch (Constant.USER_TYPE) {
            case "STUDENT":
                getStudentMessage();
                break;
            case "PARENT":
                getParentMessage();
                break;
            case "TEACHER":
                getTeacherMessage();
                break;
        }
    }


    /**
     * 加载学生的个人信息
     */
    private void getStudentMessage() {
        // The request runs on an IO thread and its result is delivered on the main thread, so
        // onNext runs on the UI thread.
        retrofit.create(UserService.class).getStuMessage(Constant.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed: a failed request leaves mPhone unchanged and shows
                    // nothing to the user.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<UserMessageBean> messageBean) {
                        // On success the phone number is kept for the password change row;
                        // otherwise noLogIn uses the error code to decide whether JavaScript is
                        // told.
                        if (messageBean.getSuccess()) {
                            mPhone = messageBean.getRows().getPhone();
                        } else {
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }


                    }
                });
    }

    /**
     * 加载家长的个人信息
     */
    private void getParentMessage() {
        // Same flow as getStudentMessage, using the parent endpoint.
        retrofit.create(UserService.class).getParMessage(Constant.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<UserMessageBean> messageBean) {
                        if (messageBean.getSuccess()) {
                            mPhone = messageBean.getRows().getPhone();
                        } else {
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }


                    }
                });
    }

    /**
     * 加载老师的个人信息
     */
    private void getTeacherMessage() {
        // Same flow as getStudentMessage, using the teacher endpoint.
        retrofit.create(UserService.class).getTeaMessage(Constant.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<UserMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<UserMessageBean> messageBean) {
                        if (messageBean.getSuccess()) {
                            mPhone = messageBean.getRows().getPhone();
                        } else {
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }


                    }
                });
    }

    private void setListener() {
        // Cache size and version name are only requested here; their labels are filled when
        // onTakeCallBack receives the answers.
        getHuanCunNum();
        tvExit.setOnClickListener(this);
        tvZhuXiao.setOnClickListener(this);
        rlGerenziliao.setOnClickListener(this);
        rlShouhuodizhi.setOnClickListener(this);
        xiugaimima.setOnClickListener(this);
        qingchuhuancun.setOnClickListener(this);
        dingxiangtuisong.setOnClickListener(this);
        getVersionName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                // Logout is left to JavaScript: an onClick event with type logOut is sent to the
                // component tied to this view's id.
                WritableMap event = Arguments.createMap();
                event.putString("type", "logOut");
                mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onClick", event);
                break;
            case R.id.tv_zhuxiao:
                // Account cancellation only shows a toast.
                Toast.makeText(mContext, "注销账号请联系客服!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_gerenziliao:
                // Navigation rows post a JumpDayiEventMessage that names the target screen.
                EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "PersonalDataActivity"));
                break;
            case R.id.rl_shouhuodizhi:
                EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "GiftAddressActivity"));
                break;
            case R.id.rl_xiugaimima:
                Log.e("XLL","phone"+mPhone);
                // mPhone may still be null here if the profile load has not finished or has
                // failed.
                EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "SafetyChangePasswordActivity",mPhone));
                break;
            case R.id.rl_qingchuhuancun:
                // Cache clearing is asynchronous; its result returns through onTakeCallBack under
                // the type clearAllCache.
                EventBus.getDefault().post(new RNCallBackEventMessage(10008,this,true, "clearAllCache"));
                break;
            case R.id.rl_dingxiangtuisong:
                EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "PushSettingActivity"));
                break;
        }
    }

    /**
     * 获取版本号
     */
    private void getVersionName (){
        // The answer arrives in onTakeCallBack with type getVersionName and is written to
        // banbenName.
        EventBus.getDefault().post(new RNCallBackEventMessage(10008,this,true, "getVersionName"));
    }


    /**
     * 获取缓存大小
     */
    private void getHuanCunNum (){
        // The answer arrives in onTakeCallBack with type getHuanCunNum and is written to
        // huancunName.
        EventBus.getDefault().post(new RNCallBackEventMessage(10008,this,true, "getHuanCunNum"));
    }


    /**
     * Left empty; only onTakeCallBack updates this view.
     */
    @Override
    public void onRecordCallBack(String recordType, Object photo, String caption, String syllabusId, String jumpType, String offset, String category) {

    }

    @Override
    public void onUpCallBack(String type, Object photo, String callbackType, String jumpType) {

    }

    @Override
    public void onTakeCallBack(String type, Object photo) {
        Log.e("XLL","type:"+type+"      "+"value"+photo);
        // A null type throws NullPointerException in this switch, and unknown types change
        // nothing. String.valueOf turns a null value into the text "null", which would then be
        // shown.
        switch (type) {
            case "getVersionName":
                banbenName.setText(String.valueOf(photo));
                break;
            case "getHuanCunNum":
                huancunName.setText(String.valueOf(photo));
                break;
            case "clearAllCache":
                // The size label is cleared only when the result's text is exactly "true"; a
                // result such as "false" keeps the old size on screen.
                if(!TextUtils.isEmpty(String.valueOf(photo))){
                    if("true".equals(String.valueOf(photo))){
                        huancunName.setText("");
                    }
                }
                break;
        }
    }

    /**
     * 跳转登录
     *
     * @param errorCode
     * @param errorMessage
     */
    private void noLogIn(int errorCode, String errorMessage) {
        // An error code of 0 sends nothing. Any other code is passed to JavaScript together with
        // its message.
        if (errorCode != 0) {
            if (mReactContext != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("errorCode", errorCode);
                writableMap.putString("errorMessage", errorMessage);
                // Sent as a global device event named logInOut, not tied to this view's id the way
                // the logout click is.
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("logInOut", writableMap);
            }
        }
    }

}
