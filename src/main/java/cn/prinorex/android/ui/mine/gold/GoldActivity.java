/*
 * Shows the signed-in user's gold balance and links to the transaction history and the recharge
 * screen. setData chooses one of three user-message requests by Constant.USER_TYPE and, on the
 * main thread, writes the returned gold count into two text views. It runs in onCreate and again
 * each time the recharge screen returns a result. Clicks are routed through one onClick: back
 * closes the screen, the detail text opens DetailActivity, and the recharge row opens
 * Gold_RechargeActivity for a result.
 */
package cn.prinorex.android.ui.mine.gold;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gold.DaggerGoldComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.user.UserMessageBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的金币的界面
 */
public class GoldActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These views are assigned by ButterKnife from the layout, so their ids must exist in
     * activity_gold.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_my_gold)
    TextView tvMyGold;
    @BindView(R.id.tv_detail)
    TextView tvMyDetail;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.tv_gold_total)
    TextView tvGoldTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        ButterKnife.bind(GoldActivity.this);
        // The requests need retrofit and the bound text views, so this runs only after binding.
        setData();
        setListener();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // The passed appComponent is not used; getAppComponent() supplies the parent component for
        // injection.
        DaggerGoldComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key finishes the screen; false is returned for every
        // key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                setActivityOutAnim();
            }
        }
        return false;
    }

    private void setData() {
        // A user type other than the three listed sends no request, so both text views keep the
        // text they have from the layout.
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

    private void getStudentMessage() {
        // Fetches the student record by Constant.USER_ID on the IO scheduler and delivers it on
        // the main thread.
        retrofit.create(UserService.class).getStuMessage(Constant.USER_ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UserMessageBean> bean) {
                        // On success the count is shown as plain text and again inside the fixed
                        // total label; for a count of 120 the first view shows 120 and the second
                        // shows 120 between the label's prefix and suffix.
                        if (bean.getSuccess()) {
                            tvMyGold.setText(bean.getRows().getGoldCount() + "");
                            tvGoldTotal.setText("金币总数  " + bean.getRows().getGoldCount() + "个");
                        }
                    }
                });
    }

    private void getParentMessage() {
        // Same flow as the student request, but against the parent endpoint.
        retrofit.create(UserService.class).getParMessage(Constant.USER_ID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UserMessageBean> bean) {
                        if (bean.getSuccess()) {
                            tvMyGold.setText(bean.getRows().getGoldCount() + "");
                            tvGoldTotal.setText("金币总数  " + bean.getRows().getGoldCount() + "个");
                        }
                    }
                });
    }

    private void getTeacherMessage() {
        // Same flow again, against the teacher endpoint.
        retrofit.create(UserService.class).getTeaMessage(Constant.USER_ID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<UserMessageBean>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<UserMessageBean> bean) {
                        if (bean.getSuccess()) {
                            tvMyGold.setText(bean.getRows().getGoldCount() + "");
                            tvGoldTotal.setText("金币总数  " + bean.getRows().getGoldCount() + "个");
                        }
                    }
                });
    }

    private void setListener() {
        // All three clickable views share this activity as listener, so onClick has to tell them
        // apart by id.
        back.setOnClickListener(this);
        tvMyDetail.setOnClickListener(this);
        rlRecharge.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                setActivityOutAnim();
                break;

            case R.id.tv_detail:
                // The history screen is opened without asking for a result, so returning from it
                // does not refresh the balance.
                startActivity(new Intent(GoldActivity.this, DetailActivity.class));
                setActivityInAnim();
                break;
            case R.id.rl_recharge:
                // Request code 1 marks the recharge screen; the result is what triggers the
                // refresh in onActivityResult.
                startActivityForResult(new Intent(GoldActivity.this, Gold_RechargeActivity.class), 1);
                setActivityInAnim();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is re-fetched for any request code and result code, including a cancelled
        // recharge.
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
