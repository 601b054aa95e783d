/*
 * Shows the user's gold count as a native view inside a React Native screen. When it is created,
 * it inflates its layout, builds its own cookie-aware OkHttp client and Retrofit instance, and
 * requests the count from the endpoint that matches Constant.USER_TYPE. A reply either fills
 * tvMyGold and reruns measure and layout with the last saved specs and bounds, or reports the
 * error to JavaScript as a logInOut event. Taps on the give row go to JavaScript as an onClick
 * event, while taps on the recharge row post an event-bus message instead.
 */
package cn.prinorex.android.ui.mine.gold;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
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

public class RNMyGoldView extends RelativeLayout {
    private Context mContext;
    private ReactContext mReactContext;//RN页面的上下文
    //定义有关网络请求的变量
    private Cache cache;
    private File cacheDirectory; //缓存路径
    private SharedPreferences sharedPreferences;
    private PersistentCookieStore persistentCookieStore;
    private CookiesManager cookiesManager;
    private CustomIntercepter customIntercepter;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;

    @BindView(R.id.tv_my_gold)
    TextView tvMyGold;
    @BindView(R.id.tv_gold_total)
    TextView tvGoldTotal;
    @BindView(R.id.view_divider)
    View vDivider;
    @BindView(R.id.rl_give_gold)
    RelativeLayout rlGiveGold;

    public RNMyGoldView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public RNMyGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public RNMyGoldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    /**
     * The last measure specs from onMeasure, reused by notifyView. Both stay 0 until the first
     * measure pass, and MeasureSpec reads 0 as UNSPECIFIED with size 0.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size. measureChildren then measures the children
        // with the same specs, giving the measured sizes that onLayout uses.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //保存测量参数
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        //遍历孩子进行测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Bounds from the last onLayout, in the parent's coordinates, which notifyView replays. All
     * four are 0 before the first layout pass.
     */
    private int left;
    private int top;
    private int right;
    private int botton;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //保存布局参数
        this.left = l;
        this.top = t;
        this.right = r;
        this.botton = b;
        //遍历孩子进行布局
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //进行孩子的布局，子视图的坐标相对于本视图
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The cast requires the view to be created with a ReactContext; any other context makes
        // construction fail with a ClassCastException.
        mReactContext = (ReactContext) getContext();
        //设置缓存路径
        cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        // 10485760 bytes is 10 × 1024 × 1024, so the HTTP cache under cacheDir/dataCache holds up
        // to 10 MiB.
        cache = new Cache(cacheDirectory, 10485760L);
        // View.inflate with a root attaches the layout to it and returns that root, so view is
        // this and the whole view becomes clickable.
        View view = inflate(mContext, R.layout.activity_gold, this);
        view.setClickable(true);
        // Binding must follow inflation, since the fields point at inflated children. loadMessage
        // is called last because it needs both the bound views and retrofit.
        ButterKnife.bind(this);
        // Cookies are kept in the shared preferences named by Constant.COOKIE_PREFS, and
        // cookiesManager serves them to the client as its cookie jar.
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);
        // customIntercepter is added as a network interceptor and the logger as an application
        // interceptor. Timeouts are 10 s to connect and 50 s for reads and writes.
        customIntercepter = new CustomIntercepter(mContext);

        //设置http访问日志
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies, including the cookie and user data.
        interceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        //设置网络访问工具，超时，缓存等
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .cache(cache)
                .build();

        //设置线上服务器地址，使用fastjson转换工具将字符串直接转换成实体类
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                //添加converter_fastjson
                .addConverterFactory(FastJsonConverterFactory.create())
                //添加RxJava的callAdapter
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                //设置网络访问工具
                .client(okHttpClient)
                .build();
        //进行加载
        loadMessage();

    }

    //判断用户的类型，进行网络请求
    private void loadMessage() {
        // An unknown user type matches no case, so no request is made and the rows keep their
        // layout visibility.
        switch (Constant.USER_TYPE) {
            case "STUDENT":
                // Only the PARENT case shows the give-gold row and its divider.
                rlGiveGold.setVisibility(GONE);
                vDivider.setVisibility(GONE);
                //请求数据
                getStudentMessage();
                break;
            case "PARENT":
                rlGiveGold.setVisibility(VISIBLE);
                vDivider.setVisibility(VISIBLE);
                //请求数据
                getParentMessage();
                break;
            case "TEACHER":
                rlGiveGold.setVisibility(GONE);
                vDivider.setVisibility(GONE);
                //请求数据
                getTeacherMessage();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求获取学生金币
     */

    private void getStudentMessage() {

        // onError and onCompleted are empty, so a failed request leaves tvMyGold with whatever
        // text it already had.
        retrofit.create(UserService.class)
                .getStuMessage(Constant.USER_ID)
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
                            // Appending "" passes text to setText. An int passed directly would
                            // select setText(int), which reads the value as a string resource id.
                            tvMyGold.setText(messageBean.getRows().getGoldCount() + "");
                            // The new text can change the view's size, so measure and layout are
                            // rerun at once with the saved values.
                            notifyView();
                        } else {
                            // An unsuccessful reply passes its error code and message on to
                            // JavaScript.
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }
                    }
                });
    }

    /**
     * 网络请求获取家长金币
     */
    private void getParentMessage() {
        // Same flow as getStudentMessage, using the parent endpoint getParMessage.
        retrofit.create(UserService.class)
                .getParMessage(Constant.USER_ID)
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

                            tvMyGold.setText(messageBean.getRows().getGoldCount() + "");
                            notifyView();
                        } else {
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }
                    }
                });
    }

    /**
     * 网络请求获取老师金币
     */

    private void getTeacherMessage() {
        // Same flow as getStudentMessage, using the teacher endpoint getTeaMessage.
        retrofit.create(UserService.class)
                .getTeaMessage(Constant.USER_ID)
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

                            tvMyGold.setText(messageBean.getRows().getGoldCount() + "");
                            notifyView();
                        } else {
                            noLogIn(messageBean.getErrorCode(), messageBean.getError());
                        }
                    }
                });
    }

    //视图重新布局
    private void notifyView() {
        // Replays the saved specs and bounds. If a reply arrives before the first layout pass,
        // these are all still 0.
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(left, top, right, botton);
    }

    /**
     * 用户未登录
     */

    private void noLogIn(int errorCode, String error) {
        // An errorCode of 0 sends nothing, so such a reply changes nothing on screen.
        if (errorCode != 0) {
            if (null != mReactContext) {
                //传值
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("errorCode", errorCode);
                writableMap.putString("errorMessage", error);
                // Emitted through RCTDeviceEventEmitter as a global "logInOut" event, which any
                // JavaScript listener can receive, unlike the view-scoped onClick below.
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("logInOut", writableMap);
            }
        }
    }


    @OnClick({R.id.rl_give_gold, R.id.rl_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_give_gold:
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type", "giveRequest");
                // receiveEvent addresses this view by getId(), with the event name onClick and the
                // type giveRequest.
                mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onClick", writableMap);
                break;
            case R.id.rl_recharge:
                // Recharge does not go through JavaScript. It posts a JumpDayiEventMessage with
                // code 10006, true and the name Gold_RechargeActivity, for the event-bus
                // subscriber that handles it.
                EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "Gold_RechargeActivity"));
                break;
        }
    }
}
