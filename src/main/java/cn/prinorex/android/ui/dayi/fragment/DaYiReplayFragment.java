/*
 * Shows a paged list of question rows fetched with getMyQuestionList and plays a row's voice
 * recording in place with one shared MediaPlayer. loadData runs the request on an io thread and
 * hands the result, on the main thread, to the base list's load handlers. The adapter's click
 * callbacks share the player and lastPosition: opening detail or video, or tapping a picture,
 * first pauses any playing audio and resets that row's icon, while the record callback toggles
 * playback. onDestroyView releases the player and onViewCreated makes a new one, so the player
 * lives as long as the view.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.RecyclerDayiAdapter;
import cn.prinorex.android.apis.DaYiApiService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.ui.BaseListFragment;
import cn.prinorex.android.ui.dayi.activity.DYContentActivity;
import cn.prinorex.android.ui.dayi.activity.DYPayMoneyActivity;
import cn.prinorex.android.ui.dayi.activity.DYVideoActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DaYiReplayFragment extends BaseListFragment implements RecyclerDayiAdapter.DaYiItemClickListener {
    /**
     * Selects which status the list requests: 0 sends "已回复" and any other value sends "未回复";
     * loadData reads it, so set it before the first load.
     */
    private int mType;
    private RecyclerDayiAdapter recycleAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Row of the clip last started or paused, -1 until the first tap; the pause paths pass it to
     * notifyVoice to reset that row's icon.
     */
    private int lastPosition=-1;

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setAdapter builds a fresh adapter over an empty list each time the view is created, so
        // rows from an earlier view are not kept.
        setAdapter();
        View view = inflater.inflate(R.layout.fragment_dy_replay, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void loadData(boolean refresh) {
        // Written into pageFiled before every request, so a change to mType takes effect on the
        // next load or refresh.
        pageFiled.put("type",0==mType?"已回复":"未回复");
        retrofit.create(DaYiApiService.class).getMyQuestionList(pageFiled).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseBean<List<DYStudentListBean>>>(getActivity(), false) {

            @Override
            public void onSuccess(BaseBean<List<DYStudentListBean>> o) {
                // On success the rows, the refresh flag and the total go to onLoadSuccess. On
                // failure the refresh or load-more indicator is stopped first; then error code
                // 9005 opens the pay dialog and any other code shows the server's error text.
                if (o.getSuccess()){
                    onLoadSuccess(o.getRows(), refresh, o.getTotal());
                }else {
                    dismissLoadMoreOrRefresh();
                    if (9005 == o.getErrorCode()){
                        showPayDyMoneyDialog();
                    }else {
                        showToast(o.getError());
                    }
                }
            }


        });
    }

    @Override
    public void setAdapter() {
        // recycleAdapter points to the same object as the base adapter, typed as
        // RecyclerDayiAdapter so notifyVoice can be called on it.
        adapter = new RecyclerDayiAdapter(getActivity(), new ArrayList<>(),0,0,this,this);
        recycleAdapter = (RecyclerDayiAdapter) adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release frees the player, and nulling it makes later click handlers skip the player;
        // onViewCreated makes a new one.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void goodPlay(Object object) {

    }

    @Override
    public void onItemDetail(Object object, int position) {
        // Pausing before the new screen opens stops the clip from playing behind it; notifyVoice
        // with 0 resets the row that was playing, the same value startMusic's completion and
        // failure paths use.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }
        DYStudentListBean items = (DYStudentListBean) object;
        Intent intent = new Intent(getActivity(), DYContentActivity.class);
        // DYContentActivity receives the question id and the fixed type "main".
        intent.putExtra("id", items.getId());
        intent.putExtra("type", "main");
        startActivity(intent);
        setActivityInAnim();
    }

    /**
     * While the player is playing, any tap pauses it and clears the icon of the row that was
     * playing, whether or not that is the tapped row. Only from the stopped state does a tap start
     * a clip: a row with a voice path plays from the beginning through startMusic, since reset
     * drops the paused position, and a row without one shows a toast.
     */
    @Override
    public void onItemPlayRecord(Object object, int position) {
        DYStudentListBean item = (DYStudentListBean) object;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if(position==lastPosition){
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(position, 0);
                lastPosition=position;
            }else{//与之前不相同 暂停并改变之前的状态和lastPosition
                mediaPlayer.pause();
                recycleAdapter.notifyVoice(lastPosition, 0);
                lastPosition=position;
            }
        } else {
            if (!TextUtils.isEmpty(item.getVoicePath())) {
                // The row is marked first, so a clip that fails in startMusic is marked stopped.
                recycleAdapter.notifyVoice(position, 1);
                startMusic(item.getVoicePath(), position);//开始播放
                lastPosition=position;
            } else {
                showToast("资源走丢了");
            }
        }

    }
    /**
     * Same pause step as onItemDetail, then DYVideoActivity gets the row's video path under
     * "mVideo".
     */
    @Override
    public void onItemPlayVideo(Object object, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }
        DYStudentListBean items = (DYStudentListBean) object;
        Intent intent = new Intent(getActivity(), DYVideoActivity.class);
        intent.putExtra("mVideo", items.getVideoPath());
        startActivity(intent);
        setActivityInAnim();
    }

    /**
     * Only pauses playing audio; no screen is opened here.
     */
    @Override
    public void onItemJumpPic(Object object, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            recycleAdapter.notifyVoice(lastPosition, 0);
            lastPosition=position;
        }

    }
    /**
     * reset returns the player to idle so a new source can be set after an earlier clip, whether
     * paused or finished; prepareAsync loads without blocking, and the prepared listener starts
     * playback. The completion listener captures this call's position, so the row whose clip ends
     * gets its icon reset. Any exception from these calls, for example from an unreadable path in
     * setDataSource, resets the row's icon and shows a failure toast.
     */
    private void startMusic( String path,int position) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
                    recycleAdapter.notifyVoice(position, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            recycleAdapter.notifyVoice(position, 0);
            showToast("播放失败");
        }
    }
    @Override
    public void onChildItemClick(Object object) {

    }
    /**
     * Opens the pay dialog as a child fragment. The result "pay" opens DYPayMoneyActivity; any
     * other result, including null or empty, finishes the host activity, so closing the dialog
     * without paying leaves this screen.
     */
    public void showPayDyMoneyDialog() {
        DYPayMoneyDialogFragment moneyDialogFragment = new DYPayMoneyDialogFragment();
        moneyDialogFragment.show(getChildFragmentManager(), null);
        moneyDialogFragment.setCallBack(new DYPayMoneyDialogFragment.DYPayMoneyCallBack() {
            @Override
            public void callBack(String result) {
                if (!TextUtils.isEmpty(result) && "pay".equals(result)) {
                    Intent intent = new Intent(getActivity(), DYPayMoneyActivity.class);
                    startActivity(intent);
                    setActivityInAnim();
                } else {
                    getActivity().finish();
                    setActivityOutAnim();
                }
            }
        });
    }

}
