/*
 * Shows the user's gold transaction history. onCreate binds the views, hides the title view below
 * KitKat, fills the paging map and then calls initView. initView sends one Retrofit request off
 * the main thread and hands the returned rows to upDataView on the main thread, where they are
 * wrapped in a CommonAdapter for the ListView. The on-screen back button and the hardware back key
 * both close the screen with the exit animation. The retrofit field it uses is not declared here;
 * the members injector writes it onto the instance.
 */
package cn.prinorex.android.ui.mine.gold;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.CommonAdapter;
import cn.prinorex.android.adapter.viewholder.BaseViewHolder;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.gold.DaggerDetailComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.user.DetailBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailActivity extends BaseActivity  implements View.OnClickListener{


    @BindView(R.id.listview_detail)
    ListView listviewDetail;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title_view)
    View titleView;
    /**
     * Query parameters sent with the detail request: page 1 with up to 1000 rows, so a single
     * request fetches the history and no further pages are ever asked for.
     */
    public Map<String, Object> pageFiled = new HashMap<>();
    /**
     * Replaced by a new adapter each time a successful response arrives.
     */
    CommonAdapter<DetailBean> commonAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Must follow setContentView, because the views are found in the content view, and must
        // precede initView and setListener, which use the bound fields.
        ButterKnife.bind(DetailActivity.this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            titleView.setVisibility(View.GONE);
        }
        // Both keys have to be in the map before initView sends it.
        pageFiled.put("page", 1);
        pageFiled.put("rows", 1000);
        initView();

        setListener();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // The passed appComponent is not used; getAppComponent() supplies the parent component,
        // and inject fills this activity's injected fields.
        DaggerDetailComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key finishes the screen; returning false for every key
        // reports it as not handled.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
               setActivityOutAnim();
            }
        }
        return false;
    }




    private void initView() {
        // The call is subscribed on the IO scheduler and observed on the main thread, so onSuccess
        // can touch views directly.
        retrofit.create(UserService.class).getGoldDetail(pageFiled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<List<DetailBean>>>(this, false) {
                    @Override
                    public void onSuccess(BaseBean<List<DetailBean>> bean) {
                        // When the success flag is false nothing is shown and the list stays
                        // empty.
                        if (bean.getSuccess()) {
                            upDataView(bean.getRows());
                        }
                    }
                });
    }

    private void upDataView(List<DetailBean> rows) {
        // setViewData runs for each visible row and fills the row layout from one DetailBean.
        commonAdapter = new CommonAdapter<DetailBean>(this, rows, R.layout.listitem_gold_detail) {

            @Override
            protected void setViewData(final int position, BaseViewHolder holder, final DetailBean item) {
              String type = "";
                // Each numeric type code maps to a fixed label; codes not listed, such as 11,
                // leave the label empty.
                switch (item.getType()){
                    case 0:
                        type = "签到";
                        break;
                    case 1:
                        type = "金币充值";
                        break;
                    case 2:
                        type = "购买课程";
                        break;
                    case 3:
                        type = "购买礼品";
                        break;
                    case 4:
                        type = "购买直播";
                        break;
                    case 5:
                        type = "做题奖励";
                        break;
                    case 6:
                        type = "连续排名获取";
                        break;
                    case 7:
                        type = "连续登录奖励";
                        break;
                    case 8:
                        // Code 8 is labelled from the viewer's side: one label when the signed-in
                        // user type is PARENT, the other for anyone else.
                        type = "PARENT".equals(Constant.USER_TYPE) ? "赠与孩子" : "家长赠送";
                        break;
                    case 9:
                        type = "pk获取的金币";
                        break;
                    case 10:
                        type = "分享";
                        break;
                    case 99:
                        type = "退款";
                        break;
                }

                holder.setText(R.id.tv_name, type);
                holder.setText(R.id.tv_date, item.getRecordTime());
                holder.setText(R.id.tv_yue, item.getYue());
                // The count is turned into a Double only to test its sign; a count of 5 is shown
                // as +5, while -3 and 0 are shown unchanged.
                if (Double.valueOf(item.getGoldCount())>0){
                    holder.setText(R.id.tv_change_num, "+" + item.getGoldCount());
                }else{
                    holder.setText(R.id.tv_change_num, item.getGoldCount());
                }


            }
        };
        listviewDetail.setAdapter(commonAdapter);
    }

    private void setListener() {
        // The back image is the only view given this listener, so onClick does not need to check
        // which view was clicked.
        back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        finish();
        setActivityOutAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
