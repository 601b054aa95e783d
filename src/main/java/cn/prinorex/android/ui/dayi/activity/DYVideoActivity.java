/*
 * Plays one video in a JCVideoPlayerStandard. initView reads the path from the "mVideo" extra and
 * sets up the player with it. If the path is null or empty, it shows a toast and closes the
 * screen. Both the back key and the system back path first let JCVideoPlayer handle the press.
 * onPause releases every video whenever the activity pauses.
 */
package cn.prinorex.android.ui.dayi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.dayi.DaggerDYVideoComponent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class DYVideoActivity extends BaseActivity {


    @BindView(R.id.videoplayer_cydk_video)
    JCVideoPlayerStandard videoplayerCydkVideo;
    /**
     * Unlike DYContentActivity, super.onCreate runs before the layout is set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyvideo);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerDYVideoComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * The back key first lets the player leave fullscreen, as onBackPressed does; only otherwise
     * does it finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && !JCVideoPlayer.backPress()) {
                finish();
                setActivityOutAnim();
            }
        }
        // False is returned whether or not the activity finished.
        return false;
    }


    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all players at every pause, including when another screen covers this one.
        JCVideoPlayer.releaseAllVideos();
    }

    private void initView() {
        Intent intent = getIntent();
        String path = intent.getStringExtra("mVideo");
        if (!TextUtils.isEmpty(path)){
            videoplayerCydkVideo.setUp(path, 0, "");
        }else {
            Toast.makeText(context,"资源走丢了",Toast.LENGTH_SHORT).show();
            finish();
            setActivityOutAnim();
        }
    }


    /**
     * The on-screen back button finishes at once without asking JCVideoPlayer.backPress, unlike
     * the back key.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
        setActivityOutAnim();
    }
}
