/*
 * Shows a daily sign-in screen inside a React Native host. Construction builds an OkHttp client
 * with a 10 MB disk cache and persisted cookies, wraps it in Retrofit, then requests the user
 * profile and this week's sign-in record. Each request runs on the IO scheduler and delivers on
 * the main thread, where it fills the bound views and forces a new measure and layout using the
 * specs and bounds that onMeasure and onLayout last saved. If the week shows today as unsigned,
 * the view posts a sign-in; a successful sign-in reloads the week, and each week load reloads the
 * profile. Taps and login errors go back to JavaScript as events, and the view's context must be a
 * ReactContext because init casts it.
 */
package cn.prinorex.android.ui.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.custemview.ListViewNoScroll;
import cn.prinorex.android.custemview.SignDayLinear;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.user.UserMessageBean;
import cn.prinorex.android.data.user.sign.MoreGold;
import cn.prinorex.android.data.user.sign.MoreGoldBean;
import cn.prinorex.android.data.user.sign.SignWeek;
import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;
import cn.prinorex.android.internet.PersistentCookieStore;
import cn.prinorex.android.utils.DateUtils;
import cn.prinorex.android.utils.GlideUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Child views are bound by ButterKnife from the inflated layout. The saved measure specs and
 * layout bounds let asynchronous callbacks re-run measure and layout outside the normal pass.
 */
public class SignInView extends LinearLayout {

    private Context mContext;
    private ReactContext mReactContext;
    private Cache cache;
    private File cacheDirectory;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private CookiesManager cookiesManager;
    private PersistentCookieStore persistentCookieStore;
    private CustomIntercepter customIntercepter;
    private SharedPreferences sharedPreferences;
    private View inflate;
    @BindView(R.id.mine_sign_back)
    ImageView mineSignBack;
    @BindView(R.id.mine_sign_user)
    TextView mineSignUser;
    @BindView(R.id.mine_sign_gold_count)
    TextView mineSignCount;
    @BindView(R.id.mine_sign_lianxu)
    TextView mineSignLianXu;
    @BindView(R.id.sign_today_gold)
    TextView mineSignTodayGold;
    @BindView(R.id.lv_sign_type)
    ListViewNoScroll lvSignType;
    @BindView(R.id.sign_week)
    LinearLayout signWeek;
    @BindView(R.id.sign_type)
    LinearLayout signType;
    @BindView(R.id.mine_sign_gift)
    TextView signGift;
    @BindView(R.id.rl_more_gold)
    RelativeLayout rlMoreGold;
    private CommonAdapter<MoreGoldBean> commonAdapter;
    /**
     * These hold the specs last passed to onMeasure and stay 0 until the first pass, so a callback
     * that arrives earlier measures with spec 0, which is UNSPECIFIED with size 0.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    /**
     * These hold the bounds from the last onLayout and are reused when callbacks call layout
     * directly; botton holds the bottom edge.
     */
    private int left;
    private int top;
    private int right;
    private int botton;

    /**
     * All three constructors pass null and 0 to init, so XML attributes and the style argument are
     * not read here.
     */
    public SignInView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(null, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(null, 0);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureChildren runs after the view measures itself and measures every child against
        // this view's specs; onLayout then sizes each child from that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }



    /**
     * Every child is placed at the view's own top-left (0, 0) with its measured size, so children
     * overlap rather than stack as a LinearLayout would.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The bounds are saved only so later relayouts can reuse them; children are still placed
        // at (0, 0) whatever these values are.
        left = l;
        top = t;
        right = r;
        botton = b;
        for(int index =0 ;index < getChildCount();index++){
            View view = getChildAt(index);
            view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void hideUI() {
    }

    /**
     * The order here matters: the layout is inflated and bound before any request starts, because
     * callbacks write to the bound views, and Retrofit must exist before loadMessage and
     * getSignWeek use it.
     */
    private void init(AttributeSet attrs, int defStyle) {
        //缓存目录
        cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        //设置缓存大小10M
        cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        // Inflating with this view as root attaches the layout to it and returns this view itself,
        // so setClickable applies to the SignInView.
        inflate = inflate(mContext, R.layout.activity_mine_sign, this);
        inflate.setClickable(true);
        ButterKnife.bind(this);
        // This cast throws ClassCastException when the view is built with a Context that is not a
        // ReactContext.
        mReactContext = (ReactContext) this.getContext();
        // The cookie jar is backed by the private preferences file named by Constant.COOKIE_PREFS,
        // through PersistentCookieStore and CookiesManager.
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);
        customIntercepter = new CustomIntercepter(mContext);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Debuggable builds log full request and response bodies, cookies included.
        interceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // customIntercepter is a network interceptor, so it sees each request that actually goes
        // out and not cache hits; the logging interceptor is an application interceptor and sees
        // each call once. Connecting may take 10 s, and reads and writes may take up to 50 s each.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(50L, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .cache(cache)
                .build();
        // Responses are parsed with fastjson, and service methods return RxJava 1 Observables,
        // which the subscribe calls below depend on.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // The profile and the week are requested at the same time; when getSignWeek completes, it
        // requests the profile again.
        loadMessage();
        getSignWeek();
        setOnClick();
    }

    /**
     * Both buttons send an "onClick" event to the JS component under this view's id, told apart
     * only by a string "type". List items later send the same event with an integer type.
     */
    private void setOnClick() {
        mineSignBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type","return");
                mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onClick", writableMap);
            }
        });
        signGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type","gift");
                mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onClick", writableMap);
            }
        });
    }

    /**
     * Only STUDENT users see the extra-gold panel, and only their profile request goes on to fetch
     * the per-type gold list. Every other value, null included, takes getParentMessage.
     */
    private void loadMessage() {
        if ("STUDENT".equals(Constant.USER_TYPE)) {
            rlMoreGold.setVisibility(View.VISIBLE);
            getStudentMessage();
        } else {
            rlMoreGold.setVisibility(View.GONE);
            getParentMessage();
        }
    }

    private void getStudentMessage() {
        // Errors are dropped without a trace. On success getRows() must be non-null, because every
        // field is read from it.
        retrofit.create(UserService.class).getStuMessage(Constant.USER_ID)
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
                    public void onNext(BaseBean<UserMessageBean> bean) {
                        if (bean.getSuccess()) {
                            // The display name falls back from name to phone to passport; if all
                            // three are empty, the user text keeps whatever it showed before.
                            if (!TextUtils.isEmpty(bean.getRows().getName())) {
                                mineSignUser.setText(bean.getRows().getName());
                            } else if (!TextUtils.isEmpty(bean.getRows().getPhone())) {
                                mineSignUser.setText(bean.getRows().getPhone());
                            } else if (!TextUtils.isEmpty(bean.getRows().getPassport())) {
                                mineSignUser.setText(bean.getRows().getPassport());
                            }
                            // The gold total is appended to a fixed label. A successful profile
                            // then calls getMoreCount for the per-type breakdown, which also does
                            // the relayout on this path.
                            mineSignCount.setText("金币总数:" + bean.getRows().getGoldCount());
                            getMoreCount();
                        } else {
                           // A response without success forwards its error code and message, and
                           // noLogIn ignores code 0.
                           noLogIn(bean.getErrorCode(), bean.getError());
                        }
                    }
                });
    }

    /**
     * Handling matches the student path, except that there is no passport fallback and no
     * getMoreCount call, so the relayout happens here instead.
     */
    private void getParentMessage() {
        // A teacher is looked up on the teacher endpoint, any other role on the parent one.
        UserService userService = retrofit.create(UserService.class);
        ("TEACHER".equals(Constant.USER_TYPE) ? userService.getTeaMessage(Constant.USER_ID) : userService.getParMessage(Constant.USER_ID))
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
                    public void onNext(BaseBean<UserMessageBean> bean) {
                        if (bean.getSuccess()) {
                            if (!TextUtils.isEmpty(bean.getRows().getName())) {
                                mineSignUser.setText(bean.getRows().getName());
                            } else if (!TextUtils.isEmpty(bean.getRows().getPhone())) {
                                mineSignUser.setText(bean.getRows().getPhone());
                            }
                            mineSignCount.setText("金币总数:" + bean.getRows().getGoldCount());
                            // Text changes can alter child sizes, so measure and layout are re-run
                            // with the saved specs and bounds.
                            measure(widthMeasureSpec, heightMeasureSpec);
                            layout(left,top,right,botton);
                        } else {
                            noLogIn(bean.getErrorCode(), bean.getError());
                        }
                    }
                });
    }

    private void getSignWeek() {
        // Each response rebuilds the week strip, works out the signed streak, relayouts the view
        // and then reloads the profile.
        retrofit.create(UserService.class).getSignWeek()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<SignWeek>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("XLL", "signview"+e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<List<SignWeek>> bean) {
                        // Clearing first keeps cells from piling up when the week is reloaded
                        // after signIn.
                        signWeek.removeAllViews();
                        // "yyyy-MM-dd" strings compare lexically in date order, also across New
                        // Year, e.g. "2023-12-31" < "2024-01-01".
                        String today = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
                        // The first cell loses its left connector and the last loses its right
                        // one; a single-day list loses both.
                        for (int i = 0; i < bean.getRows().size(); i++) {
                            SignDayLinear view = new SignDayLinear(mContext);
                            if (i == 0) {
                                view.hideLeftLine();
                            }
                            if (i == bean.getRows().size() - 1) {
                                view.hideRightLine();
                            }
                            // Dates are shaped "yyyy-MM-dd"; the cell shows "MM-dd", and shorter
                            // strings throw.
                            String itemDate = bean.getRows().get(i).getDate();
                            // Days after today get image 2. Today and earlier days get 1 when a
                            // reward is recorded and 0 when it is not. For example, an item one
                            // day after today gives 2, an earlier item with reward "5" gives 1,
                            // and today's item with no reward gives 0 and starts a sign-in.
                            if (today.compareTo(itemDate) < 0) {
                                view.setImage(2);
                            } else {
                                if (!TextUtils.isEmpty(bean.getRows().get(i).getRewardGold())) {
                                    view.setImage(1);
                                } else {
                                    view.setImage(0);
                                    if (itemDate.equals(today)) {
                                        // A sign-in request is posted only for today's unrewarded
                                        // entry. On success the week reloads, and today then
                                        // carries a reward, so the request repeats only if the
                                        // server still reports no reward.
                                        signIn();
                                    }
                                }
                            }
                            view.setDate(itemDate.substring(5));

                            // Adding at index i keeps the cells in server order.
                            signWeek.addView(view, i);
                        }
                        // Because the profile is reloaded after every week load, a successful
                        // sign-in also refreshes the gold total.
                        getSignDays(bean.getRows());
                        measure(widthMeasureSpec, heightMeasureSpec);
                        layout(left,top,right,botton);
                        loadMessage();
                    }
                });
    }

    // Counts consecutive signed days going back from today (week starts on Monday)
    private void getSignDays(List<SignWeek> itemList) {
        // Calendar numbers Sunday as 1 up to Saturday as 7, and uses the default time zone.
        Calendar calendar = Calendar.getInstance();
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        // The mapping gives Monday 1 through Sunday 7, which is today's position in a Monday-first
        // list. For example, Wednesday maps 4 to 3, so entries 2, 1 and 0 are checked in that
        // order. The list must hold at least that many entries, or get throws
        // IndexOutOfBoundsException.
        if (Calendar.SUNDAY == index) {
            index = 7;
        } else {
            index = index - 1;
        }
        // Counting stops at the first day without a reward, so an unrewarded today gives 0 even
        // when earlier days were signed.
        int num = 0;
        for (int i = index; i > 0; i--) {
            if (!TextUtils.isEmpty(itemList.get(i - 1).getRewardGold())) {
                num++;
            } else {
                break;
            }
        }
        mineSignLianXu.setText(String.valueOf(num));
    }

    private void getMoreCount() {
        // There is no success check: getRows() must be non-null even on a failed response.
        retrofit.create(UserService.class).findMoreCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MoreGold>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean<MoreGold> bean) {
                        // The font tag lets Html.fromHtml colour only the number of today's total.
                        mineSignTodayGold.setText(Html.fromHtml("今日已得" + "<font color='#ffb652'>" + bean.getRows().getTotal() + "</font>" + "金币"));
                        // Rows are built from every modelStat key and then from every typeStat
                        // key, each in its map's iteration order, and a null map is skipped. An
                        // empty or null field becomes "", so rows never show the word null.
                        List<MoreGoldBean> moreGoldList = new ArrayList<>();
                        if (null != bean.getRows().getModelStat()) {
                            for (String type : bean.getRows().getModelStat().keySet()) {
                                MoreGoldBean moreGoldBean = new MoreGoldBean();
                                moreGoldBean.setType(type);
                                moreGoldBean.setIcon(TextUtils.isEmpty(bean.getRows().getModelStat().get(type).getIcon()) ? "" : bean.getRows().getModelStat().get(type).getIcon());
                                moreGoldBean.setRewardGold(TextUtils.isEmpty(bean.getRows().getModelStat().get(type).getRewardGold()) ? "" : bean.getRows().getModelStat().get(type).getRewardGold());
                                moreGoldBean.setName(TextUtils.isEmpty(bean.getRows().getModelStat().get(type).getName()) ? "" : bean.getRows().getModelStat().get(type).getName());
                                moreGoldBean.setMessage(TextUtils.isEmpty(bean.getRows().getModelStat().get(type).getMessage()) ? "" : bean.getRows().getModelStat().get(type).getMessage());
                                moreGoldList.add(moreGoldBean);
                            }
                        }
                        if (null != bean.getRows().getTypeStat()) {
                            for (String type : bean.getRows().getTypeStat().keySet()) {
                                MoreGoldBean moreGoldBean = new MoreGoldBean();
                                moreGoldBean.setType(type);
                                moreGoldBean.setIcon(TextUtils.isEmpty(bean.getRows().getTypeStat().get(type).getIcon()) ? "" : bean.getRows().getTypeStat().get(type).getIcon());
                                moreGoldBean.setRewardGold(TextUtils.isEmpty(bean.getRows().getTypeStat().get(type).getRewardGold()) ? "" : bean.getRows().getTypeStat().get(type).getRewardGold());
                                moreGoldBean.setName(TextUtils.isEmpty(bean.getRows().getTypeStat().get(type).getName()) ? "" : bean.getRows().getTypeStat().get(type).getName());
                                moreGoldBean.setMessage(TextUtils.isEmpty(bean.getRows().getTypeStat().get(type).getMessage()) ? "" : bean.getRows().getTypeStat().get(type).getMessage());
                                moreGoldList.add(moreGoldBean);
                            }
                        }
                        // A new adapter replaces the previous one on every response.
                        commonAdapter = new CommonAdapter<MoreGoldBean>(mContext, moreGoldList, R.layout.layout_gold_type) {
                            @Override
                            protected void setViewData(int position, BaseViewHolder holder, MoreGoldBean item) {
                                ImageView imageView = holder.getView(R.id.gold_type_image);
                                GlideUtils.loadImage(mContext, item.getIcon(), imageView);
                                holder.setText(R.id.gold_type_name, item.getName());
                                holder.setText(R.id.gold_type_count, "+" + item.getRewardGold());
                                holder.setText(R.id.gold_type_today_count, item.getMessage());
                            }
                        };
                        lvSignType.setAdapter(commonAdapter);
                        lvSignType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                MoreGoldBean item = commonAdapter.getItem(i);
                                Log.e("XLL", "clickType:" + item.getType());
                                WritableMap writableMap = Arguments.createMap();
                                // Item types must parse as integers; a non-numeric key throws
                                // NumberFormatException inside the click handler.
                                writableMap.putInt("type",Integer.parseInt(item.getType()));
                                mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onClick", writableMap);
                            }
                        });
                        lvSignType.setFocusable(false);
                        measure(widthMeasureSpec, heightMeasureSpec);
                        layout(left,top,right,botton);
                    }
                });
    }

    private void signIn() {
        // Only a successful response reloads the week. A failure or an error leaves the strip
        // showing today as unsigned until the next load.
        retrofit.create(UserService.class).signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("XLL", "signview"+e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getSuccess()) {
                            getSignWeek();
                        }
                    }
                });
    }

    /**
     * Code 0 means no error and is ignored. Any other code is broadcast as a device-wide
     * "logInOut" event, while clicks go only to this component.
     */
    private void  noLogIn(int errorCode,String errorMessage){
        if (0!=errorCode&& mReactContext!=null){
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("errorCode",errorCode);
            writableMap.putString("errorMessage",errorMessage);
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("logInOut",writableMap);
        }
    }
}
