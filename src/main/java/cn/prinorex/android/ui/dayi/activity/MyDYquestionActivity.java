/*
 * Shows two tabs selected by the radio buttons rbYihuifu and rbWeihuifu, each backed by its own
 * DaYiReplayFragment in fl_content with type 0 or 1. A fragment is added the first time its tab is
 * checked, and after that it is only hidden or shown, so switching tabs keeps both alive.
 * Dependencies come from DaggerMyDYQuestionComponent in setAppComponent. The activity also owns a
 * MediaPlayer, which is paused on a FinishEventMessage with code 10003 and released in onDestroy.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.RecyclerDayiAdapter;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.dayi.DaggerMyDYQuestionComponent;
import cn.prinorex.android.data.event.FinishEventMessage;
import cn.prinorex.android.ui.dayi.fragment.DaYiReplayFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的提问
public class MyDYquestionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_yihuifu)
    RadioButton rbYihuifu;
    @BindView(R.id.v_yihuifu)
    View vYihuifu;
    @BindView(R.id.rb_weihuifu)
    RadioButton rbWeihuifu;
    @BindView(R.id.v_weihuifu)
    View vWeihuifu;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Each stays null until its tab is first checked, and onCheckedChanged uses that null to
     * choose between add and show.
     */
    private DaYiReplayFragment daYiReplayFragment, daYiNoReplayFragment;

    //////播放器
    private int lastPosition = -1;
    private MediaPlayer mediaPlayer;
    private RecyclerDayiAdapter recycleAdapter;

    /**
     * 0 while the rbYihuifu tab is selected and 1 for rbWeihuifu, matching the fragment type.
     */
    private int mType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields
        // already exist when the base onCreate runs.
        setContentView(R.layout.activity_my_dyquestion);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // The player is created here and released in onDestroy.
        mediaPlayer = new MediaPlayer();
        // Must follow the fragmentManager assignment, because checking rbYihuifu inside
        // setListener runs onCheckedChanged at once, and that begins a transaction.
        setListener();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerMyDYQuestionComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }


    private void setListener() {
        rbYihuifu.setOnCheckedChangeListener(this);
        rbWeihuifu.setOnCheckedChangeListener(this);

        // Selects the first tab at startup by firing onCheckedChanged for rbYihuifu.
        rbYihuifu.setChecked(true);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FinishEventMessage event) {
        // Any other event code, or a false isFinish, leaves playback as it is.
        if (event.getEventCode() == 10003) {
            if (event.isFinish()) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    recycleAdapter.notifyVoice(lastPosition, 0);
                    lastPosition = 0;
                }
            }

        }

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        setActivityOutAnim();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking a button also calls this listener, but those calls do nothing, so only the
        // newly checked button changes the screen.
        if (isChecked) {
            transaction = fragmentManager.beginTransaction();
            // Clears both tabs first, so that exactly one indicator and one fragment are visible
            // after the switch below.
            hide(transaction);

            switch (buttonView.getId()) {
                case R.id.rb_yihuifu:
                    mType = 0;
                    rbYihuifu.setChecked(true);
                    vYihuifu.setVisibility(View.VISIBLE);
                    if (daYiReplayFragment == null) {
                        daYiReplayFragment = new DaYiReplayFragment();
                        daYiReplayFragment.setType(0);
                        transaction.add(R.id.fl_content, daYiReplayFragment, null);
                    } else {
                        transaction.show(daYiReplayFragment);
                    }
                    break;
                case R.id.rb_weihuifu:
                    mType = 1;
                    rbWeihuifu.setChecked(true);
                    vWeihuifu.setVisibility(View.VISIBLE);
                    if (daYiNoReplayFragment == null) {
                        daYiNoReplayFragment = new DaYiReplayFragment();
                        daYiNoReplayFragment.setType(1);
                        transaction.add(R.id.fl_content, daYiNoReplayFragment, null);
                    } else {
                        transaction.show(daYiNoReplayFragment);
                    }
                    break;
            }
            // For example, tapping rbWeihuifu for the first time hides the existing first fragment
            // and adds a type-1 fragment in this single commit.
            transaction.commit();
        }

    }

    private void hide(FragmentTransaction transaction) {
        rbYihuifu.setChecked(false);
        rbWeihuifu.setChecked(false);
        vYihuifu.setVisibility(View.GONE);
        vWeihuifu.setVisibility(View.GONE);
        // A fragment that was never created has nothing to hide, so a null one is skipped.
        if (daYiReplayFragment != null) {
            transaction.hide(daYiReplayFragment);
        }
        if (daYiNoReplayFragment != null) {
            transaction.hide(daYiNoReplayFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after release also makes the null check in onShowMessageEvent skip a released
        // player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
