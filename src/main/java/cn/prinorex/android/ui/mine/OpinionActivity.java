/*
 * Feedback screen where the user types an opinion and a phone number and submits both. Submitting
 * calls UserService.submitOpinion and closes the screen once the server reports success. The title
 * comes from the launching intent. ButterKnife binds the views in onCreate, and setAppComponent
 * injects retrofit and context, which the submit path and the toast use.
 */
package cn.prinorex.android.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.UserService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.my.DaggerOpinionComponent;
import cn.prinorex.android.data.BaseBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edittext_opinion)
    EditText edittextOpinion;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tiele)
    LinearLayout tiele;
    @BindView(R.id.title_view)
    View titleView;
    @BindView(R.id.tv_opinion_title)
    TextView title;
    @BindView(R.id.edittext_phone)
    EditText edittextPhone;

    private String mOpinion;
    private String mPhone;
    private String mSuggestion;//客户的意见

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        // Binding must come after setContentView, because the generated binding looks up the views
        // in the window's decor view.
        ButterKnife.bind(this);

        // On API levels below 19 the title_view view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            titleView.setVisibility(View.GONE);
        }
        initView();
        setListener();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        DaggerOpinionComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same exit animation as the on-screen back
        // button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    this.finish();
                    setActivityOutAnim();
                    break;
            }
        }
        return false;
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing "title" extra gives null, which TextView shows as empty text.
        title.setText(intent.getStringExtra("title"));
    }


    private void setListener() {
        back.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                setActivityOutAnim();
                break;
            case R.id.tv_submit:
                mOpinion = edittextOpinion.getText().toString();
                mPhone = edittextPhone.getText().toString();
                // Both fields are required. TextUtils.isEmpty only checks for null or zero length,
                // so input made only of spaces counts as filled.
                if (TextUtils.isEmpty(mOpinion) || TextUtils.isEmpty(mPhone)) {
                    // The toast uses the injected context field.
                    Toast.makeText(context,"请填写您的宝贵意见及联系方式", Toast.LENGTH_SHORT).show();
                } else {
                    mSuggestion = "意见：" + mOpinion + "联系方式：" + mPhone;
                    submit();
                }
                break;
        }
    }


    private void submit(){

        // The phone number and the opinion are sent as two separate values. A reply with success
        // false keeps the screen open and shows nothing.
        retrofit.create(UserService.class).submitOpinion(mPhone, mOpinion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, false) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getSuccess()) {
                            OpinionActivity.this.finish();
                            setActivityOutAnim();
                        }
                    }
                });
    }


}
