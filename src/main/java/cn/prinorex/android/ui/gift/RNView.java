/*
 * Hosts a paged two-column grid of gift items inside a React Native screen, with four sort tabs,
 * pull-to-refresh and load-more. Construction runs init, which inflates rn_view, binds the views,
 * wires the adapter and swipe listeners, and calls loadMessage. loadMessage builds the
 * cookie-aware HTTP client, attaches the tab listeners and sends the first request through
 * loadData. Tabs and paging both write into the shared pageFiled map that every request sends.
 * Results arrive on the main thread at onLoadSuccess or onLoadFail, which update the list and
 * status texts and then clear the swipe indicators.
 */
package cn.prinorex.android.ui.gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecycleGiftListAdapter;
import cn.prinorex.android.apis.GiftShoppingApiService;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.event.JumpGiftMainEventMessage;
import cn.prinorex.android.data.gift.GiftListBean;
import cn.prinorex.android.internet.CookiesManager;
import cn.prinorex.android.internet.CustomIntercepter;
import cn.prinorex.android.internet.PersistentCookieStore;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * E is the adapter's item type, and onItemClick casts it to GiftListBean, so the adapter must hold
 * only GiftListBean items.
 */
public  class RNView <E> extends RelativeLayout implements  BaseRecylerAdapter.ItemClickListener<E> ,OnRefreshListener , OnLoadMoreListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.gift_new)
    RadioButton giftNew;

    @BindView(R.id.gift_zonghe)
    RadioButton giftZonghe;

    @BindView(R.id.gift_sales)
    RadioButton giftSales;

    @BindView(R.id.gift_pric)
    RadioButton giftPric;

    @BindView(R.id.gift_pric_img)
    ImageView giftPricImg;

    @BindView(R.id.rl_gift_pric)
    RelativeLayout rlGiftPric;

    @BindView(R.id.empty_content)
    TextView emptyContent;

    @BindView(R.id.load_fail)
    TextView loadFail;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private OkHttpClient okHttpClient;
    private Cache cache;
    private File cacheDirectory;
    private PersistentCookieStore persistentCookieStore;
    private SharedPreferences sharedPreferences;
    private CookiesManager cookiesManager;
    private CustomIntercepter customIntercepter;
    private Retrofit retrofit;
    /**
     * These request parameters are shared by every loadData call: page, limit and orderId, the
     * sort key set by the tabs. Depending on the path that set it, page is stored as either a
     * String or an Integer.
     */
    private Map<String, Object> pageFiled = new HashMap<>();
    private int records = 0;
    private int spanCount = 2;
    private BaseRecylerAdapter adapter;
    /**
     * currentPage is the last page index requested, and onLoadMore uses it together with total to
     * decide whether another page exists.
     */
    private int currentPage = 0;
    /**
     * Holds the row count of the latest response, except that an empty refresh leaves it
     * unchanged.
     */
    private int total = 0;
    private boolean firstLoad = true;
    private String flag;
    /**
     * Sets the direction for the next price click: false sends orderId 2 and shows rank_down, and
     * true sends orderId 1 and shows rank_top.
     */
    private boolean pricPaixu = false;
    private ReactContext mReactContext;
    private boolean isPrepared;

    public RNView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public RNView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public RNView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }
    private int widthMeasureSpec ;
    /**
     * The last specs and bounds from the parent are kept so onLoadSuccess can re-run measure and
     * layout by itself. Before the first pass they are 0.
     */
    private int heightMeasureSpec ;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    private int left , top , right , botton;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int botton) {
        this.left = left;
        this.top =top ;
        this.right = right;
        this.botton = botton;
        int count = getChildCount();
        for (int i = 0 ; i < count ; i++) {
            View v = getChildAt(i);
            int width = v.getMeasuredWidth();
            int height = v.getMeasuredHeight();
            v.layout(0, 0, width, height);
        }
    }
    private void init(AttributeSet attrs, int defStyle) {
        // Throws ClassCastException unless the view was created with a ReactContext, which
        // RNViewManager's ThemedReactContext is.
        mReactContext = (ReactContext) this.getContext();
        cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        // A 10 MiB HTTP response cache lives in a dataCache folder under the app's cache
        // directory.
        cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        inflate(mContext, R.layout.rn_view, this).setClickable(true);
        ButterKnife.bind(this);
        // Paging starts at page 0 with 10 rows per page, and onLoadMore's arithmetic assumes this
        // limit of 10.
        pageFiled.put("page","0");
        pageFiled.put("limit","10");
        adapter = new RecycleGiftListAdapter(mContext, new ArrayList(), 0, this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // reached the bottom while idle: start loading the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1))
                    swipeToLoadLayout.setLoadingMore(true);
            }
        });
        // This runs during construction, so the first request starts before the view is attached.
        loadMessage();

    }

    private void loadMessage() {
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);
        customIntercepter = new CustomIntercepter(mContext);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debuggable builds.
        httpLoggingInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Cookies come from the store kept in the Constant.COOKIE_PREFS preferences, and
        // customIntercepter sees network-level requests while the logger sees application calls.
        // Connecting times out after 10 s, and reads and writes time out after 50 s.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // The listeners are attached before the sales tab is checked, so that check runs
        // onCheckedChanged and the first request carries orderId 3 and page 0.
        giftNew.setOnCheckedChangeListener(this);
        giftZonghe.setOnCheckedChangeListener(this);
        giftSales.setOnCheckedChangeListener(this);
        giftPric.setOnCheckedChangeListener(this);
        giftSales.setChecked(true);
        loadData(true);
    }



    private void
    loadData(final boolean refresh){
        GiftShoppingApiService giftShoppingApiService =
                retrofit.create(GiftShoppingApiService.class);
        Observable<BaseBean<List<GiftListBean>>> data = giftShoppingApiService.getList(pageFiled);

        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<GiftListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFail (refresh ,0);
                    }

                    @Override
                    public void onNext(BaseBean<List<GiftListBean>> giftListBeanBaseBean) {
                        if (giftListBeanBaseBean.getSuccess()) {
                            // This page's row count becomes the total that onLoadMore checks next.
                            onLoadSuccess(giftListBeanBaseBean.getRows(), refresh, giftListBeanBaseBean.getRows().size());
                        } else {
                            onLoadFail(refresh,0);
                            noLogIn(giftListBeanBaseBean.getErrorCode(),giftListBeanBaseBean.getError());
                        }
                    }
                });
    }

    @OnClick({R.id.gift_new, R.id.gift_pric_img, R.id.gift_sales, R.id.gift_zonghe, R.id.gift_pric, R.id.rl_gift_pric})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gift_new:
                uncheckAll();
                giftNew.setChecked(true);
                pageFiled.put("orderId",5);
                swipeToLoadLayout.setRefreshing(true);
                break;
            case R.id.gift_pric_img:
            case R.id.gift_pric:
            case R.id.rl_gift_pric:
                giftPric.setChecked(true);
                pageFiled.put("page",0);
                // The price sort alternates between orderId 2 and orderId 1 on successive clicks,
                // and the arrow icon follows the direction.
                if (!pricPaixu){
                    pageFiled.put("orderId",2);
                    swipeToLoadLayout.setRefreshing(true);
                    giftPricImg.setImageResource(R.mipmap.rank_down);
                    pricPaixu = true;
                }else{
                    pageFiled.put("orderId",1);
                    swipeToLoadLayout.setRefreshing(true);
                    giftPricImg.setImageResource(R.mipmap.rank_top);
                    pricPaixu = false;
                }
                break;
            case R.id.gift_sales:
                uncheckAll();
                giftSales.setChecked(true);
                pageFiled.put("orderId",3);
                swipeToLoadLayout.setRefreshing(true);
                break;
            case R.id.gift_zonghe:
                uncheckAll();
                giftZonghe.setChecked(true);
                pageFiled.put("orderId",0);
                loadData(true);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pageFiled.put("page",0);
        uncheckAll();
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.gift_zonghe:
                    pageFiled.put("orderId",0);
                    swipeToLoadLayout.setRefreshing(true);
                    giftPricImg.setImageResource(R.mipmap.rank);
                    giftZonghe.setChecked(true);
                    break;
                case R.id.gift_new:
                    pageFiled.put("orderId",5);
                    swipeToLoadLayout.setRefreshing(true);
                    giftPricImg.setImageResource(R.mipmap.rank);
                    giftNew.setChecked(true);
                    break;
                case R.id.gift_sales:
                    pageFiled.put("orderId",3);
                    swipeToLoadLayout.setRefreshing(true);
                    giftPricImg.setImageResource(R.mipmap.rank);
                    giftSales.setChecked(true);
                    break;
                case R.id.gift_pric:
                    giftPric.setChecked(true);
                    break;
            }
        }
    }
    private void uncheckAll() {
        giftZonghe.setChecked(false);
        giftSales.setChecked(false);
        giftPric.setChecked(false);
        giftNew.setChecked(false);
    }

    @Override
    public void onLoadMore() {
        if (currentPage > 0 && total != 10) {
            total = total - currentPage * 10;
        }
        if (total > 9) {
            currentPage++;
            pageFiled.put("page", String.valueOf(currentPage));
            loadData(false);
        } else {
            dismissLoadMoreOrRefresh();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
        pageFiled.put("page", String.valueOf(currentPage));
        loadData(true);
    }

    @Override
    public void onItemClick(E e) {
        // The item's id and dikou are posted to the default EventBus in a
        // JumpGiftMainEventMessage.
        GiftListBean giftListBean = (GiftListBean) e;
        EventBus.getDefault().post(new JumpGiftMainEventMessage(10002, true, giftListBean.getId(),giftListBean.getDikou()));
    }
    @Override
    public void onItemDelete(E e, int position) {

    }

    @Override
    public void onItemCancel(E e, int position) {

    }


    /**
     * On refresh, a non-empty result replaces the adapter list and shows the list, and an empty
     * result hides the list and shows the empty text. On load-more, the rows are appended and
     * total always takes the count passed in. In both cases the view re-measures and re-lays
     * itself out with the saved specs and bounds, then clears the swipe indicators.
     */
    public void onLoadSuccess(List data, boolean refresh, int total) {
        if (refresh) {
            // The children overlap, as onLayout places them, so bringing the list forward covers a
            // failure text left from an earlier attempt.
            swipeToLoadLayout.bringToFront();
            if (data != null && data.size() > 0) {
                adapter.setList(data);
                this.total = total;
                swipeToLoadLayout.setVisibility(VISIBLE);
                emptyContent.setVisibility(GONE);
            } else {
                swipeToLoadLayout.setVisibility(GONE);
                emptyContent.setVisibility(VISIBLE);
            }
            // This tests the parameter, the new page's row count, not the field.
            if (total <= 0) {
                emptyContent.bringToFront();
            }
        } else {
            // no refresh
            swipeToLoadLayout.bringToFront();
            if (data != null) {
                adapter.append(data);
            }
            this.total = total;
        }
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(left, top, right, botton);
        dismissLoadMoreOrRefresh();
    }
    public void onLoadFail(boolean refresh, int flag) {
        if (refresh) {
            // Only a failed refresh brings the failure text forward, and a failed page load keeps
            // the current list on top.
            loadFail.bringToFront();
        }
        dismissLoadMoreOrRefresh();
    }
    /**
     * Each success and failure path ends here, so whichever indicator is active is cleared.
     */
    private  void dismissLoadMoreOrRefresh(){
        if ( swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private Context mContext;

    /**
     * An error code of 0 sends nothing. Any other code is emitted to JavaScript as a logInOut
     * device event carrying errorCode and errorMessage.
     */
    private void  noLogIn(int errorCode,String error){
        if (errorCode != 0) {
            if (mReactContext != null) {
                WritableMap params = Arguments.createMap();
                params.putInt(  "errorCode",errorCode);
                params.putString("errorMessage",error);
                mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("logInOut", params);
            }
        }
    }


}
