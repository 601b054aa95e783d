/*
 * Shows one question with its replies in a RecyclerView and lets the user post a reply, like an
 * entry, play voice clips inline and open videos in DYVideoActivity. initView reads the "id" and
 * "type" extras and calls loadData. loadData fetches the question, puts a row built from the
 * question itself in front of its replies, and rebuilds the adapter through onLoadData. Posting a
 * reply or a successful like calls loadData again, so the list is rebuilt from the server each
 * time. One MediaPlayer serves every row, lastPosition records whose voice icon to reset, and
 * onDestroy releases the player.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecyclerDayiDetailAdapter;
import cn.prinorex.android.apis.DaYiApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.dayi.DaggerDyContentComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.dayi.DYQuestionDetaBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.data.event.FinishEventMessage;
import cn.prinorex.android.ui.dayi.fragment.CommentMoreFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to the adapter through all three interfaces, so every row action arrives in the
 * callbacks below. Four of them have empty bodies.
 */
public class DYContentActivity extends BaseActivity implements
        RecyclerDayiDetailAdapter.DaYiItemClickListener,
        RecyclerDayiDetailAdapter.DaYiDetailMoreClick, BaseRecylerAdapter.ItemClickListener {

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Replaced by a new adapter on every successful load, and null until the first one succeeds.
     */
    private RecyclerDayiDetailAdapter recycleAdapter;

    /**
     * Question id from the "id" extra. loadData fetches this id, and it is also sent as the
     * questionId part of a reply.
     */
    private String mId;
    private String questionId;
    /**
     * From the "type" extra. Only the exact string "teacher" sends replies to createTeacherEval;
     * any other value, null included, uses createEval.
     */
    private String type;

    /**
     * Created in initView and released in onDestroy. It plays one clip at a time, and startMusic
     * resets it before each new clip.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Adapter position of the row whose voice icon was last changed; -1 until the first tap.
     */
    private int lastPosition = -1;

    /**
     * The layout is set and the views bound before initView starts the first load, whose callback
     * writes to recyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dycontent);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Builds the component from getAppComponent() and ignores the appComponent argument, then
     * injects this activity; the injection supplies the retrofit used by every request here.
     */
    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerDyContentComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Runs on the main thread. Only an event with code 10003 and its finish flag set acts: it
     * pauses a playing clip and shows that row's icon as stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onShowMessageEvent(FinishEventMessage finishEventMessage) {
        if (finishEventMessage.getEventCode() == 10003){
            if (finishEventMessage.isFinish()){
                // If no clip is playing the event changes nothing, so the icons and lastPosition
                // stay as they were.
                if (mediaPlayer  != null && mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    recycleAdapter.notifyVoice(lastPosition,0);
                    lastPosition = 0;
                }
            }
        }
    }

    /**
     * If the "id" extra is missing, mId stays null and is passed to getQuestionData as null.
     */
    private void initView() {
        mediaPlayer = new MediaPlayer();
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // Until the detail has loaded, a reply goes to the question the screen was opened for.
        questionId = mId;
        type = intent.getStringExtra("type");
        loadData(true);
    }

    /**
     * The request runs on an io thread and the reply is handled on the main thread. On success the
     * question is copied field by field into a DYStudentListBean and placed at index 0, so row 0
     * is always the question and the replies follow. Example: a question with 3 evals gets
     * evalCount "3" and a list of 4 rows.
     */
    public void loadData(final boolean isClear){
        retrofit.create(DaYiApiService.class)
                .getQuestionData(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<DYQuestionDetaBean>>(this,false) {
                    @Override
                    public void onSuccess(BaseBean<DYQuestionDetaBean> t) {
                        // On failure, error code 9005 opens the pay dialog and any other code
                        // shows the server's error text; the list is left as it was.
                        if (t.getSuccess()){
                            // questionId starts as the id the screen was opened with; the
                            // loaded question's id replaces it here.
                            questionId = t.getRows().getId();
                            // getEvals may return null. The else branch below then starts an empty
                            // list, so the question row can still be shown.
                            List<DYStudentListBean> list = t.getRows().getEvals();
                            DYStudentListBean bean = new DYStudentListBean();
                            bean.setName(t.getRows().getName());
                            bean.setCreatorName(t.getRows().getCreatorName());
                            bean.setCreator(t.getRows().getCreator());
                            bean.setPictures(t.getRows().getPictures());
                            bean.setCreated(t.getRows().getCreated());
                            bean.setCreatorPicture(t.getRows().getCreatorPicture());
                            bean.setFiletype(t.getRows().getFiletype());
                            bean.setId(t.getRows().getId());
                            // The question's status is stored in the row bean as text.
                            bean.setStatus(String.valueOf(t.getRows().getStatus()));
                            bean.setVideoCoverPath(t.getRows().getVideoCoverPath());
                            bean.setVideoPath(t.getRows().getVideoPath());
                            bean.setVoicePath(t.getRows().getVoicePath());
                            bean.setVoiceTime(t.getRows().getVoiceTime());
                            bean.setGoodFlag(t.getRows().getGoodFlag());
                            bean.setGoodCount(t.getRows().getGoodCount());
                            bean.setAddress(t.getRows().getAddress());
                            // The count is taken before the question row is inserted, so it covers
                            // replies only; with no replies it is "0".
                            if (list != null){
                                bean.setEvalCount(String.valueOf(list.size()));
                            }else {
                                bean.setEvalCount("0");
                                list = new ArrayList<>();
                            }
                            // The list from the response is changed in place, with the question
                            // row inserted at the front.
                            list.add(0,bean);
                            onLoadData(list,isClear);
                        }else {
                            if (9005 == t.getErrorCode()){
                                showPayDyMoneyDialog();
                            }else {
                                showToast(t.getError());
                            }
                        }
                    }
                });
    }

    /**
     * 数据加载
     *
     * @param list
     */
    private void onLoadData(List<DYStudentListBean> list,boolean isClear) {
        // 创建布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 创建适配器
        recycleAdapter = new RecyclerDayiDetailAdapter(this, list,0,0,this,this, this);
        // 设置适配器
        recyclerView.setAdapter(recycleAdapter);
    }

    /**
     * Closes the screen and plays the exit animation.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        setActivityOutAnim();
    }

    /**
     * R.id.back is also bound by the no-argument onViewClicked, and the binding calls both.
     * One press therefore runs finish and setActivityOutAnim twice.
     */
    @OnClick({R.id.back, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                setActivityOutAnim();
                break;
            case R.id.tv_send:
                String content = tvContent.getText().toString();
                // Input that is empty or only whitespace is rejected with a toast before any
                // dialog or request.
                if (content.trim().length() == 0){
                    showToast("请说点什么吧");
                    return;
                }
                // Each branch's onSuccess hides this dialog before it looks at the result.
                showProgressDialog("提交中");
                // All three text parts are sent as multipart/form-data. mId is sent as the questionId
                // part.
                RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), questionId);
                // The untrimmed text is sent; trim is used only for the emptiness check.
                RequestBody contentBody = RequestBody.create(MediaType.parse("multipart/form-data"), content);
                RequestBody questionIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), mId);
                // Both endpoints take the same three parts in the same order: questionId, mId,
                // then the text.
                if ("teacher".equals(type)){
                    retrofit.create(DaYiApiService.class)
                            .createTeacherEval(idBody,questionIdBody,contentBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean>(this,false) {
                                @Override
                                public void onSuccess(BaseBean t) {
                                    hideProgressDialog();
                                    if (t.getSuccess()){
                                        // The posted text is cleared and the list reloads.
                                        tvContent.setText("");
                                        loadData(true);
                                    }else {
                                        if (9005 == t.getErrorCode()){
                                            showPayDyMoneyDialog();
                                        }else {
                                            showToast(t.getError());
                                        }
                                    }
                                }
                            });
                }else {
                    retrofit.create(DaYiApiService.class)
                            .createEval(idBody,questionIdBody,contentBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<BaseBean>(this,false) {
                                @Override
                                public void onSuccess(BaseBean t) {
                                    hideProgressDialog();
                                    // Handled the same way as the teacher branch: on success the
                                    // text is cleared and the list reloads; otherwise 9005 opens
                                    // the pay dialog and any other error is shown as a toast.
                                    if (t.getSuccess()){
                                        tvContent.setText("");
                                        loadData(true);
                                    }else {
                                        if (9005 == t.getErrorCode()){
                                            showPayDyMoneyDialog();
                                        }else {
                                            showToast(t.getError());
                                        }
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Delete, cancel and detail taps from the adapter do nothing on this screen.
     */
    @Override
    public void onItemDelete(Object item, int position) {

    }

    @Override
    public void onItemCancel(Object item, int position) {

    }

    @Override
    public void onItemDetail(Object item, int position) {

    }

    /**
     * Does nothing; the overload that also takes a position opens CommentMoreFragment.
     */
    @Override
    public void onItemClick(Object item) {

    }

    /**
     * Toggles voice playback with the one shared player. While a clip plays, any tap pauses it and
     * resets an icon but starts nothing. Example: row 2 is playing and row 5 is tapped: row 2
     * shows stopped, lastPosition becomes 5, and row 5 starts only on the next tap. When nothing
     * plays, a row with a voice path starts its clip, and a row without one shows a toast.
     */
    @Override
    public void onItemPlayRecord(Object item, int position) {
        DYStudentListBean bean = (DYStudentListBean) item;
        // mediaPlayer is null only after onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (position==lastPosition){
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(position,0);
                // lastPosition becomes the tapped row in both branches. A later stop therefore
                // resets the icon of the row tapped last, not the row started last.
                lastPosition = position;
            }else {
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(lastPosition,0);
                lastPosition = position;
            }
        }else {
            // TextUtils.isEmpty treats both null and "" as no clip.
            if (!TextUtils.isEmpty(bean.getVoicePath())){
                // The row is marked first, so a clip that fails in startMusic is marked stopped.
                recycleAdapter.notifyVoice(position,1);
                startMusic(bean.getVoicePath(),position);
                lastPosition = position;
            }else {
                showToast("资源走丢了");
            }
        }
    }

    /**
     * Pauses any playing clip, then opens DYVideoActivity with the row's video path under
     * "mVideo". DYVideoActivity closes itself if that path is empty.
     */
    @Override
    public void onItemPlayVideo(Object item, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition,0);
            lastPosition = position;
        }
        DYStudentListBean bean = (DYStudentListBean) item;
        Intent intent = new Intent(DYContentActivity.this,DYVideoActivity.class);
        intent.putExtra("mVideo",bean.getVideoPath());
        startActivity(intent);
        setActivityInAnim();
    }

    /**
     * Only pauses a playing clip and resets its icon; this method opens no picture screen.
     */
    @Override
    public void onItemJumpPic(Object item, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition,0);
            lastPosition = position;
        }
    }

    /**
     * Each call adds a new CommentMoreFragment over the whole content area. The item and position
     * are not passed to it, and the transaction is not added to the back stack.
     */
    @Override
    public void onItemClick(Object item, int position) {
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        transation.add(android.R.id.content, new CommentMoreFragment(), null);
        transation.commit();
    }

    /**
     * A goodFlag of "1" means the entry is already liked, so only a toast is shown. A null or any
     * other flag sends the like request. On success the whole list reloads, so the flag and count
     * shown come from the server.
     */
    @Override
    public void onGood(Object item, int position) {
        DYStudentListBean bean = (DYStudentListBean) item;
        // The flag is checked for null first because equals is called on it.
        if (bean.getGoodFlag() != null){
            if (bean.getGoodFlag().equals("1")){
                showToast("您已点赞");
                return;
            }
        }
        showProgressDialog("点赞中");
        retrofit.create(DaYiApiService.class)
                .good(bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this,false) {
                    @Override
                    public void onSuccess(BaseBean t) {
                        hideProgressDialog();
                        if (t.getSuccess()){
                            showToast("点赞成功");
                            loadData(true);
                        }else {
                            if (9005 == t.getErrorCode()){
                                showPayDyMoneyDialog();
                            }else {
                                showToast(t.getError());
                            }
                        }
                    }
                });
    }

    /**
     * reset drops any previous clip. The path is then prepared asynchronously, and playback begins
     * only in onPrepared. An exception from reset, setDataSource or the setters is caught: the
     * row's icon returns to stopped and a toast is shown.
     */
    private void startMusic(String path, final int position) {
        try {
            mediaPlayer.reset();
            //设置播放器的媒体源
            mediaPlayer.setDataSource(path);
            //设置音频流类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 异步准备
            mediaPlayer.prepareAsync();
            //准备完成后才播放，不能过早播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // Each call installs a new listener, so only the clip started last updates its row on
            // completion.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the row shown as playing is the one captured when this clip
                    // started, not lastPosition.
                    recycleAdapter.notifyVoice(position,0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            recycleAdapter.notifyVoice(position,0);
            showToast("播放失败");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null){
            // The player is released and dropped, and the null check keeps a second onDestroy
            // safe.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
