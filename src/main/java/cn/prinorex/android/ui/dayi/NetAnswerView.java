/*
 * Shows a paged list of questions inside React Native, fetched over Retrofit, with one shared
 * MediaPlayer for the rows' voice clips. Each constructor calls init, which registers on EventBus,
 * inflates and binds the layout, and wires the adapter and the swipe layout's refresh and
 * load-more callbacks. init then has loadMessage build the HTTP stack and request page 1. Refresh
 * and load-more both go through loadData, whose response ends in onLoadSuccess, onLoadFail or
 * noLogIn, each followed by clearing the spinner. Navigation and like results leave the view as
 * EventBus posts, and error codes are emitted to JavaScript.
 */
package cn.prinorex.android.ui.dayi;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecyclerDayiAdapter;
import cn.prinorex.android.apis.DaYiApiService;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.data.event.FinishEventMessage;
import cn.prinorex.android.data.event.JumpDayiEventMessage;
import cn.prinorex.android.data.event.RNEventMessage;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetAnswerView<E> extends RelativeLayout implements BaseRecylerAdapter.ItemClickListener<E>,
        OnRefreshListener, OnLoadMoreListener, CompoundButton.OnCheckedChangeListener, RecyclerDayiAdapter.DaYiItemClickListener {

    private Context mContext;
    private RecyclerDayiAdapter recycleAdapter;
    /**
     * Query sent with every getQuestionList call. "page" is rewritten by onRefresh and onLoadMore,
     * while "rows" stays "10", which the currentPage*10 test in onLoadMore relies on.
     */
    private Map<String,Object> pageFiled=new HashMap<>();
    /**
     * Total from the latest response, handed to onLoadSuccess as itemCount.
     */
    private int records=0;
    private int spanCount=2;
    private int currentPage=1;//当前页
    /**
     * Set on a refresh that returns rows, and reset to 0 when a page comes back empty; onLoadMore
     * pages only while it exceeds the rows loaded.
     */
    private int total=0;
    private boolean firstLoad=true;
    private boolean pricPaixu=false;
    /**
     * Adapter position of the row whose clip was last started or paused; it is -1 before any clip
     * plays.
     */
    private int lastPosition=-1;
    private MediaPlayer mediaPlayer;
    private boolean isPrepared;
    /**
     * OkHttp response cache of 10 MiB (10 * 1024 * 1024 bytes) in cacheDir/dataCache.
     */
    private Cache cache = null;
    private File cacheDirectory;
    private PersistentCookieStore persistentCookieStore;
    private CustomIntercepter customIntercepter;
    private CookiesManager cookiesManager;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private SharedPreferences sharedPreferences;
    /**
     * Bounds from the last onLayout; onLoadSuccess lays the view out again with them.
     */
    private int left;
    private int top;
    private int right;
    private int botton;
    /**
     * Specs from the last onMeasure; onLoadSuccess measures again with them.
     */
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    /**
     * Receiver for the JavaScript events sent by noLogIn.
     */
    private ReactContext mReactContext;
    private String flag;


    /**
     * Runs on the main thread. Only code 10003 with isFinish set pauses a playing clip and resets
     * its row's icon; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FinishEventMessage event) {
        //关闭音频播放
        if ( event.getEventCode() == 10003 && event.isFinish()) {
            if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(lastPosition, 0);
                lastPosition=0;
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //measureChildren有时会进行二次measure。
        this.widthMeasureSpec=widthMeasureSpec;
        this.heightMeasureSpec=heightMeasureSpec;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * Every child is placed at the top-left at its measured size, ignoring RelativeLayout rules.
     * The children therefore overlap, and bringToFront decides which one shows on top.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.left=l;
        this.top=t;
        this.right=r;
        this.botton=b;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
    }
    /**
     * Each constructor stores mContext before init, because init reads it.
     */
    public NetAnswerView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public NetAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public NetAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }
    private void init(AttributeSet attrs, int defStyle) {
        // The cast throws ClassCastException unless the view is built with a ReactContext;
        // NetAnswerViewManager passes a ThemedReactContext.
        mReactContext =(ReactContext) getContext();
        // Matched by the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        cacheDirectory=new File(mContext.getCacheDir().getAbsolutePath(), "dataCache");
        cache=new Cache(cacheDirectory,10 * 1024 * 1024);
        // With this as the root, the layout's children are added to this view.
        View mView = inflate(mContext, R.layout.net_answer_view, this);
        mView.setClickable(true);
        // Must follow inflate, because binding looks up ids among the inflated children.
        ButterKnife.bind(this);
        pageFiled.put("page","1");
        pageFiled.put("rows","10");
        // This view is passed as both the item and the question-row listener. The adapter is kept
        // in two fields: the base type for setList and append, and the concrete type for
        // notifyVoice.
        adapter = new RecyclerDayiAdapter(mContext, new ArrayList(), 0,0,this,this);
        recycleAdapter= (RecyclerDayiAdapter) adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // An empty feed hides the list, so a tap on the empty text reloads it.
        emptyContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        //处理第二页不满瓶时但显示加载中，因为第二页不满屏无法上拉
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 checks downward scrolling. When scrolling stops and the list cannot
                // move further down, the load-more state is set, because a short page cannot be
                // pulled up by hand.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // Sends the first request once the views and listeners exist.
        loadMessage();
    }
    /**
     * Builds the player and the network stack, then loads page 1 in refresh mode.
     */
    private void loadMessage(){

        mediaPlayer=new MediaPlayer();
        sharedPreferences = mContext.getSharedPreferences(Constant.COOKIE_PREFS, Context.MODE_PRIVATE);
        //OkHttpcookieJar 就是需要引入的类
        persistentCookieStore = new PersistentCookieStore(mContext, sharedPreferences);
        cookiesManager = new CookiesManager(mContext, persistentCookieStore);
        //设置 Debug Log 模式
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Full bodies are logged only when the app is debuggable; otherwise nothing is logged.
        loggingInterceptor.setLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // customIntercepter is added as a network interceptor, so OkHttp does not run it for
        // responses served from the cache. The logging interceptor is an application interceptor
        // and sees every call.
        customIntercepter = new CustomIntercepter(mContext);
        //创建 OKHttpClient
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .addNetworkInterceptor(customIntercepter)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(50L, TimeUnit.SECONDS)
                .readTimeout(50L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();
        //创建 Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        loadData(true);
    }
    /**
     * Work runs on the io scheduler and results arrive on the main thread. isRefresh chooses
     * whether onLoadSuccess replaces the list or appends to it.
     */
    private void loadData(boolean isRefresh) {
        //学生展示
        retrofit.create(DaYiApiService.class)
                .getQuestionList(pageFiled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<List<DYStudentListBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("XLL",e.toString());
                        // A network or parsing error keeps the current rows; a failed refresh
                        // shows the failure text on top.
                        onLoadFail(isRefresh, 0);
                    }

                    @Override
                    public void onNext(BaseBean<List<DYStudentListBean>> bean) {
                        // A failure may come without rows; bean.getRows() is dereferenced only on
                        // success, so a successful response without rows throws inside onNext.
                        Log.e("XLL", "success:"+bean.getSuccess()+"\n"+"errorCode"+bean.getErrorCode()+"\n"+"error"+bean.getError()+"\n"+"rows"+bean.getRows());
                        if (bean.getSuccess()){
                            if (bean.getRows().size()>0){
                                // records is the server's count of all questions; a refresh stores
                                // it as total, which onLoadMore compares with the pages loaded.
                                records=bean.getTotal();
                            }else{
                                // Clearing total here also stops paging. After an empty page,
                                // onLoadMore tests 0 > currentPage*10, finds it false and shows
                                // the no-more-data toast.
                                records=0;
                                total=0;
                            }
                            // itemCount becomes total only when isRefresh is true.
                            onLoadSuccess(bean.getRows(), isRefresh, records);
                        }else {
                            // A server-side failure leaves the list unchanged and forwards the
                            // code to JavaScript.
                            noLogIn(bean.getErrorCode(), bean.getError());

                        }
                        // On the failure branch this is the only call that ends the spinner. After
                        // success it repeats onLoadSuccess's call, which has no further effect
                        // because dismissLoadMoreOrRefresh clears only states still set.
                        dismissLoadMoreOrRefresh();
                    }
                });
    }
    /**
     * The view does not navigate itself. Both buttons post code 10006 with a screen name for an
     * EventBus subscriber.
     */
    @OnClick({R.id.iv_put_question, R.id.iv_my_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_put_question:
                EventBus.getDefault().post(new JumpDayiEventMessage(10006,true,"DyPutQuestionActivity"));
                break;
            case R.id.iv_my_question:
                EventBus.getDefault().post(new JumpDayiEventMessage(10006,true, "MyDYquestionActivity"));
                break;
        }
    }
    @Override
    public void onItemClick(E data) {

    }
    /**
     * A playing clip is paused before the detail screen is requested with the question id.
     */
    @Override
    public void onItemDetail(Object item, int position) {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }
       DYStudentListBean bean= (DYStudentListBean) item;
        EventBus.getDefault().post(new JumpDayiEventMessage(10006,true,"DYContentActivity",bean.getId(),"main"));
    }
    /**
     * A tap while a clip is playing only pauses it, even on another row. For example, with row 2
     * playing, a tap on row 5 pauses row 2 and sets lastPosition to 5. A second tap on row 5 then
     * starts it from the beginning, since startMusic resets the player.
     */
    @Override
    public void onItemPlayRecord(Object item, int position) {
       final  DYStudentListBean bean= (DYStudentListBean) item;
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            if (position==lastPosition){
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(position, 0);
                lastPosition=position;
            }else{
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(lastPosition,0);
                lastPosition=position;
            }
        }else{
            if (!TextUtils.isEmpty(bean.getVoicePath()))
            {
                // The row is marked first, so a clip that fails in startMusic is marked stopped.
                recycleAdapter.notifyVoice(position, 1);
                startMusic(bean.getVoicePath(), position);
                lastPosition=position;
            }else{
                // A row without a voice path gets a toast instead of playback.
                Toast.makeText(mContext,"资源走丢了",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Pauses any clip, then requests the video screen with the row's video path.
     */
    @Override
    public void onItemPlayVideo(Object item, int position) {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }
        final  DYStudentListBean bean= (DYStudentListBean) item;

        EventBus.getDefault().post(new JumpDayiEventMessage(10006,true,"DYVideoActivity",bean.getVideoPath()));
    }
    /**
     * Only pauses a playing clip; no screen is requested here.
     */
    @Override
    public void onItemJumpPic(Object item, int position) {
        if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }
    }
    @Override
    public void onItemDelete(E data, int position) {

    }
    @Override
    public void onItemCancel(E data, int position) {

    }
    @Override
    public void goodPlay(final Object item) {
        final DYStudentListBean bean= (DYStudentListBean) item;
        // A goodFlag of "1" means the question is already liked, so no request is sent.
        if (bean.getGoodFlag()!=null&&bean.getGoodFlag().equals("1")){
            Toast.makeText(mContext,"您已点赞",Toast.LENGTH_SHORT).show();
            return;
        }
        retrofit.create(DaYiApiService.class)
                .good(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getSuccess()){
                            Toast.makeText(mContext,"点赞成功",Toast.LENGTH_SHORT).show();
                            // Puts swipeToLoadLayout into its refreshing state after a successful
                            // like.
                            swipeToLoadLayout.setRefreshing(true);
                        }else{
                            // Error 9005 goes to React Native as an RNEventMessage with code
                            // 10007; every other failure goes through noLogIn.
                            if(9005==bean.getErrorCode()){
                                EventBus.getDefault().post(new RNEventMessage(10007,true,"9005"));
                            }else{
                                noLogIn(bean.getErrorCode(),bean.getError());
                            }
                        }
                    }
                });
    }
    private void startMusic(String path,final int position) {

        try {
            // reset returns the player to its idle state, so a new source can be set whether the
            // player was playing, paused or finished.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation does not block the main thread; the clip starts in onPrepared.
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
                    // When a clip ends, its row's icon goes back to stopped.
                    recycleAdapter.notifyVoice(position,0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            recycleAdapter.notifyVoice(position,0);
            Toast.makeText(mContext,"播放失败",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * The bound views are package-private so NetAnswerView_ViewBinding can assign them.
     */
    @BindView(R.id.empty_content)
    TextView emptyContent;
    @BindView(R.id.load_fail)
    TextView loadFail;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Base-typed reference used for setList and append; it is the same object as recycleAdapter.
     */
    private BaseRecylerAdapter adapter;

   /*
    ================================================================================
    Loadding更多*/

    @Override
    public void onLoadMore() {
        // A further page is fetched while the pages loaded so far (10 rows each) hold fewer rows
        // than total. Example: total=25 loads pages 2 and 3, then stops.
        if (total>currentPage*10){
            currentPage++;
            // The page must be updated before loadData, which sends pageFiled as it stands.
            pageFiled.put("page",String.valueOf(currentPage));
            loadData(false);
        }else{
            Toast.makeText(mContext,"已无最新数据",Toast.LENGTH_SHORT).show();
            // No request is made here, so the spinner is stopped directly.
            dismissLoadMoreOrRefresh();
        }
    }

    /**
     * Called by a pull-down and by a tap on the empty text. It always restarts from page 1 and
     * replaces the rows.
     */
    @Override
    public void onRefresh() {
        currentPage=1;
        pageFiled.put("page",String.valueOf(currentPage));
        loadData(true);
    }
    /**
     * On a refresh, an empty list hides the swipe layout and shows the empty text; the adapter
     * keeps its old rows. A non-empty list replaces the rows and sets total. On load-more, rows
     * are appended and total is left alone.
     */
    public void onLoadSuccess(List list, boolean isRefresh, int itemCount) {
        if (isRefresh) {
            swipeToLoadLayout.bringToFront();
            if (list == null || list.size() <= 0) {
                swipeToLoadLayout.setVisibility(View.GONE);
                emptyContent.setVisibility(View.VISIBLE);
            } else {
                adapter.setList(list);
                total=itemCount;
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                emptyContent.setVisibility(View.GONE);
            }
            if (itemCount <= 0) {
                emptyContent.bringToFront();
            }
        } else {
            swipeToLoadLayout.bringToFront();
            if (list != null) {
                adapter.append(list);
            }
        }
        // Measures and lays out again with the stored values so the new rows are placed at once.
        // Before the first layout pass these values are all 0.
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(left, top, right, botton);
        Log.e("XLL", "dismissLoadMoreOrRefresh");
        dismissLoadMoreOrRefresh();
    }

    /**
     * Only a failed refresh brings the failure text to the front; a failed load-more keeps the
     * loaded rows visible.
     */
    public void onLoadFail(boolean isRefresh, int reloadAction) {
        if (isRefresh) {
            loadFail.bringToFront();
        }
        dismissLoadMoreOrRefresh();
    }

    /**
     * Each state is cleared only if it is still set, so repeated calls are harmless.
     */
    private void dismissLoadMoreOrRefresh() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

    }
    /**
     * Nothing is sent for error code 0 or without a React context. Any other code, not only login
     * errors, is emitted to JavaScript as a "logInOut" event with errorCode and errorMessage.
     */
    private void noLogIn(int errorCode,String error){
        if (errorCode!=0&&mReactContext!=null){
            WritableMap params = Arguments.createMap();
            params.putInt("errorCode",errorCode);
            params.putString("errorMessage",error);
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("logInOut", params);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that React Native detached and attaches again gets back what detaching let go.
        if(mediaPlayer==null){
            mediaPlayer=new MediaPlayer();
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach, so the FinishEventMessage handler stops until the next
        // attach.
        EventBus.getDefault().unregister(this);
        if(mediaPlayer!=null){
            // The player is released and dropped until the view is attached again.
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

}
