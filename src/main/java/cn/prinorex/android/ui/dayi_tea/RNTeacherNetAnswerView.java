/*
 * Shows a teacher's question list inside a React Native screen, with two radio buttons switching
 * between replied and unreplied items. Construction builds an HTTP cache, inflates and binds the
 * layout, and sets up the adapter and swipe listeners. It then builds a Retrofit client and loads
 * the first page; refresh and load-more reuse one shared request map whose page and flag entries
 * are rewritten before each request. Responses fill the adapter or bring up the empty, failure or
 * logged-out state, and the logged-out state is sent to JavaScript as an event. One MediaPlayer
 * plays per-row voice clips, lastPosition tracks which row is marked as playing, and the player is
 * released on detach.
 */
package cn.prinorex.android.ui.dayi_tea;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecyclerDayiAdapter;
import cn.prinorex.android.apis.DaYiApiService;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.data.event.FinishEventMessage;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own item listener, refresh and load-more listener, and radio button listener; E only
 * types the generic item callbacks, whose bodies are empty.
 */
public class RNTeacherNetAnswerView<E> extends RelativeLayout implements
        BaseRecylerAdapter.ItemClickListener<E>,
        OnRefreshListener,//下拉刷新
        OnLoadMoreListener,//上拉加载
        CompoundButton.OnCheckedChangeListener,//单选按钮的选中监听器
        RecyclerDayiAdapter.DaYiItemClickListener//条目监听器
{
    //页面绑定
    @BindView(R.id.rb_yihuifu)
    RadioButton rbYihuifu;
    @BindView(R.id.v_yihuifu)
    View vYihuifu;
    @BindView(R.id.rb_weihuifu)
    RadioButton rbWeihuifu;
    @BindView(R.id.v_weihuifu)
    View vWeihuifu;
    @BindView(R.id.rg_btns)
    RadioGroup rgBtns;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.load_fail)
    TextView loadFail;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    //接口需要的参数
    private Map<String, Object> pageFiled = new HashMap<>();
    private int records = 0;
    private int spanCount = 2;
    private int currentPage = 1;
    /**
     * The server's row count from the last refresh; onLoadMore compares it with the pages loaded.
     */
    private int total = 0;
    private String flag;

    private Retrofit retrofit;

    private RecyclerDayiAdapter recycleAdapter;
    private BaseRecylerAdapter adapter;

    private PersistentCookieStore persistentCookieStore;
    private CookiesManager cookiesManager;

    private OkHttpClient okHttpClient;
    private SharedPreferences sharedPreferences;

    private Cache cache = null;
    private File cacheDirectory;
    private CustomIntercepter customIntercepter;
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row last marked as playing; -1 until any row is touched.
     */
    private int lastPosition = -1;
    private int mType = 0;//0:待回复；1：已回复
    private Context mContext;
    private ReactContext mReactContext;


    public RNTeacherNetAnswerView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public RNTeacherNetAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);

    }
    public RNTeacherNetAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    //根据事件集群来进行对应的效果显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FinishEventMessage eventMessage) {
        // Only code 10003 with finish set stops playback; the player is paused rather than reset,
        // and its row is marked stopped.
        int eventCode = eventMessage.getEventCode();
        if (eventCode == 10003) {
            boolean finish = eventMessage.isFinish();
            if (finish) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    //停止
                    mediaPlayer.pause();
                    recycleAdapter.notifyVoice(lastPosition, 0);
                    lastPosition = 0;
                }
            }
        }
    }

    /**
     * Last specs passed to onMeasure, kept so onLoadSuccess can re-measure this view itself.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Bounds from the last onLayout, reused by onLoadSuccess.
     */
    private int left, top, right, botton;

    protected void onLayout(boolean changed, int left, int top, int right, int botton) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.botton = botton;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Every child is placed at the top-left corner at its measured size, and
            // RelativeLayout's own placement is not run, so children overlap and bringToFront
            // decides which one is drawn on top.
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
        }
    }
    private void init(AttributeSet attrs, int defStyle) {
        // The context must be a ReactContext or this cast throws; noLogIn uses it to reach
        // JavaScript.
        mReactContext = (ReactContext) this.getContext();
        // Registered here so onShowMessageEvent is called; onDetachedFromWindow unregisters.
        EventBus.getDefault().register(this);
        //初始化缓存
        cacheDirectory = new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        // 1024 * 1024 * 10 = 10,485,760 bytes in dataCache under the app cache directory;
        // loadMessage hands this cache to the OkHttp client.
        cache = new Cache(cacheDirectory, 1024 * 1024 * 10);
        //加载页面布局
        View rootView = inflate(mContext, R.layout.teacher_net_answer_view, this);
        rootView.setClickable(true);
        // The annotated fields stay null until this bind, so it must come before any use of them
        // below.
        ButterKnife.bind(this);

        //初始化数据
        pageFiled.put("page", "1");
        pageFiled.put("rows","10");

        // The same adapter is held twice: as the base type for setList and append, and as
        // RecyclerDayiAdapter for notifyVoice; passing this twice makes the view both its item
        // listener and its DaYi listener.
        adapter = new RecyclerDayiAdapter(mContext, new ArrayList<DYStudentListBean>(), 0, 0, this, this);
        recycleAdapter = (RecyclerDayiAdapter) adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));//初始化布局
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles and the list cannot move further down, the swipe layout
                // is put into its load-more state, the same state a pull-up gesture uses.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean canScrollVertically = ViewCompat.canScrollVertically(recyclerView, 1);
                    if (!canScrollVertically) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        // Runs last because it needs the bound views and the adapter set up above.
        loadMessage();
    }
    //初始化网络请求并加载数据
    private void loadMessage() {
        // Cookies are read and stored through the shared preferences file named by
        // Constant.COOKIE_PREFS.
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);

        //日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only when the app is debuggable; otherwise
        // nothing is logged.
        httpLoggingInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        customIntercepter = new CustomIntercepter(mContext);

        // Connecting times out after 10 seconds, reading and writing after 50; responses pass
        // through the 10 MiB cache.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .cache(cache)
                .build();

        // Responses are parsed with fastjson and returned as RxJava Observables, which loadData
        // subscribes to.
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();


        mediaPlayer = new MediaPlayer();

        // setListener checks the replied button, which runs onCheckedChanged and sets mType to 1
        // before the loadData below reads it.
        setListener();

        // The first load therefore asks for replied items (flag 1) on page 1.
        loadData(true);
    }

    private void setListener()
    {
        rbYihuifu.setOnCheckedChangeListener(this);
        rbWeihuifu.setOnCheckedChangeListener(this);

        rbYihuifu.setChecked(true);

    }

    private void loadData(final boolean refresh)
    {
        // Each request starts by showing the list and hiding the empty text; onLoadSuccess may
        // reverse this.
        swipeToLoadLayout.setVisibility(VISIBLE);
        emptyContent.setVisibility(GONE);

        // flag carries the chosen tab: 0 for unreplied, 1 for replied.
        pageFiled.put("flag",mType);
        // The request runs on an IO thread and results arrive on the main thread, so the callbacks
        // may touch views.
        retrofit.create(DaYiApiService.class)
                .getTeacherQuestionList(pageFiled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<DYStudentListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse error ends in onLoadFail with error code 0.
                        onLoadFail(refresh, 0);
                    }

                    @Override
                    public void onNext(BaseBean<List<DYStudentListBean>> bean) {
                        boolean success = bean.getSuccess();
                        if (success) {
                            List<DYStudentListBean> listBeans = bean.getRows();
                            // The server's total is passed along; onLoadSuccess stores it only on
                            // a refresh that returns rows.
                            onLoadSuccess(listBeans, refresh, bean.getTotal());
                        }else {
                            // An unsuccessful response goes to noLogIn, which forwards only
                            // non-zero error codes.
                            noLogIn(bean.getErrorCode(),bean.getError());
                        }
                        // Clears the indicators on the unsuccessful path too, where onLoadSuccess
                        // does not run.
                        dismissLoadMoreOrRefresh();
                    }
                });


    }

    /**
     * With total 25 and currentPage 2, 25 > 20 holds, so page 3 is requested; with total 20, 20 >
     * 20 fails and only the indicators are cleared.
     */
    @Override
    public void onLoadMore() {
        // total is the server's count of all rows; another page is fetched while the pages loaded
        // so far (10 rows each) hold fewer.
        if(total>currentPage*10)
        {
            currentPage++;
            pageFiled.put("page", String.valueOf(currentPage));
            loadData(false);
        }else
        {
            dismissLoadMoreOrRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next onLoadMore count from the first page again.
        currentPage = 1;
        pageFiled.put("page", String.valueOf(currentPage));
        // refresh true makes onLoadSuccess replace the list instead of appending to it.
        loadData(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also calls this listener; those calls are ignored.
        if (isChecked)
        {
            // hide clears both buttons and both marker views, so the switch below leaves only the
            // chosen tab checked and marked.
            hide();
            switch (buttonView.getId()) {
                case R.id.rb_weihuifu:
                {
                    mType = 0;
                    rbWeihuifu.setChecked(true);
                    vWeihuifu.setVisibility(VISIBLE);
                    // Puts the swipe layout into its refreshing state for the new tab; the next
                    // loadData reads the new mType.
                    swipeToLoadLayout.setRefreshing(true);
                    break;
                }
                case R.id.rb_yihuifu:
                {
                    mType = 1;
                    rbYihuifu.setChecked(true);
                    vYihuifu.setVisibility(VISIBLE);
                    swipeToLoadLayout.setRefreshing(true);
                    break;
                }
            }
        }
    }

    private void hide()
    {
        rbYihuifu.setChecked(false);
        rbWeihuifu.setChecked(false);
        vYihuifu.setVisibility(GONE);
        vWeihuifu.setVisibility(GONE);
    }

    @Override
    public void onItemClick(E item) {

    }

    @Override
    public void onItemDelete(E item, int position) {

    }

    @Override
    public void onItemCancel(E item, int position) {

    }
    @Override
    public void onItemDetail(Object object, int positon) {
        // The cast assumes the adapter passes DYStudentListBean items.
        DYStudentListBean data = (DYStudentListBean) object;
        // A playing clip is paused and its row marked stopped before the jump.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition,0);
            lastPosition = positon;
        }
        // Posts a jump event naming DYContentActivity with the item's id and the role string
        // "teacher".
        EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "DYContentActivity", data.getId(),"teacher"));
    }

    @Override
    public void goodPlay(Object object) {

    }

    @Override
    public void onItemPlayRecord(Object object, int position) {
        DYStudentListBean bean = (DYStudentListBean) object;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // A tap while a clip plays only pauses: on the playing row it marks that row stopped;
            // on another row it marks the old row stopped and records the new one, and a second
            // tap on that row starts its clip.
            if (position == lastPosition) {
                //停止
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(position, 0);
                lastPosition = position;
            } else {
                //停止之前的
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(lastPosition, 0);
                lastPosition = position;
            }
        } else {

            // For example, row 3 with a voice path and nothing playing: row 3 is marked 1, its
            // clip is prepared, and lastPosition becomes 3; an empty path only shows a toast.
            if (!TextUtils.isEmpty(bean.getVoicePath())) {
                // The row is marked first, so a clip that fails in startMusic is marked stopped.
                recycleAdapter.notifyVoice(position, 1);
                startMusic(bean.getVoicePath(), position);
                lastPosition = position;
            } else {
                showToast("资源走丢了");
            }
        }
    }

    @Override
    public void onItemPlayVideo(Object object, int position) {
        DYStudentListBean data = (DYStudentListBean) object;
        // Playback is paused and its row marked stopped before the video jump event, which carries
        // the item's video path.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition = position;
        }
        EventBus.getDefault().post(new JumpDayiEventMessage(10006, true, "DYVideoActivity", data.getVideoPath()));
    }

    @Override
    public void onItemJumpPic(Object object, int position) {
        // This handler only pauses a playing clip and marks its row stopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition = position;
        }
    }
    private void startMusic(String path, final int position) {
        try {
            // reset puts the player back to idle so it accepts a new data source even after an
            // earlier clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback starts in onPrepared below.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the clip ends its row is marked stopped; lastPosition still points at
                    // this row.
                    recycleAdapter.notifyVoice(position, 0);

                }
            });
        } catch (Exception e) {
            // setDataSource or a player in the wrong state can throw here; the row the caller
            // marked as playing is set back to stopped and a toast is shown.
            e.printStackTrace();
            recycleAdapter.notifyVoice(position, 0);
            showToast("播放失败");

        }
    }
    private void showToast(String information) {
        Toast.makeText(mContext, information, Toast.LENGTH_SHORT).show();
    }
    /**
     * 数据加载成功
     *
     * @param rows
     * @param refresh
     */
    public void onLoadSuccess(List rows, boolean refresh, int size) {

        // A refresh with rows replaces the list and records the new total; an empty refresh hides
        // the list and shows the empty text, leaving total unchanged.
        if (refresh) {
            swipeToLoadLayout.bringToFront();
            if (rows != null && rows.size() > 0) {
                adapter.setList(rows);
                this.total = size;
                swipeToLoadLayout.setVisibility(VISIBLE);
                emptyContent.setVisibility(GONE);
            } else {
                swipeToLoadLayout.setVisibility(GONE);
                emptyContent.setVisibility(VISIBLE);
            }
            // A total of zero or less also raises the empty text above its siblings.
            if (size<=0) {
                emptyContent.bringToFront();
            }
        } else {
            swipeToLoadLayout.bringToFront();
            // Load-more pages are appended; a null page adds nothing.
            if (rows != null) {
                adapter.append(rows);
            }
        }
        // Re-measures and lays out with the values saved by onMeasure and onLayout, so the new
        // content is sized and placed right away.
        measure(widthMeasureSpec,heightMeasureSpec);
        layout(left, top, right, botton);
        Log.e("XLL","dismissLoadMoreOrRefresh");
        dismissLoadMoreOrRefresh();
    }

    /**
     * 数据加载失败
     *
     * @param refresh
     */
    public void onLoadFail(boolean refresh, int errorCode) {
        // Only a failed refresh raises the failure text; a failed page load just clears the
        // indicators.
        if (refresh) {
            loadFail.bringToFront();
        }
        dismissLoadMoreOrRefresh();
    }

    /**
     * Both flags are checked, so one call ends either a refresh or a load-more, and repeated calls
     * do nothing.
     */
    private void dismissLoadMoreOrRefresh() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    private void noLogIn(int errorCode, String errorMessage)
    {
        // Error code 0 sends nothing.
        if(0!=errorCode)
        {
            if (mReactContext != null) {
                WritableMap params = Arguments.createMap();
                params.putInt("errorCode", errorCode);
                params.putString("errorMessage", errorMessage);
                // Emits logInOut to JavaScript with errorCode and errorMessage; without a
                // ReactContext nothing is sent.
                mReactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("logInOut", params
                        );
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        // On the first attach the player made in loadMessage still exists, so the check below
        // skips a second registration on top of the one made in init.
        super.onAttachedToWindow();
        // A view that is detached and later reattached gets its player and registration back.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here matches the register in init; onAttachedToWindow registers again.
        EventBus.getDefault().unregister(this);

        if(mediaPlayer!=null)
        {
            mediaPlayer.release();
            // The player is released and dropped until the view is attached again.
            mediaPlayer = null;
        }

    }

}
