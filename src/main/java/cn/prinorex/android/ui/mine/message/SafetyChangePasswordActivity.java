/*
 * Lets a user reset their password by phone. It shows the phone number passed in the launching
 * intent, requests a verification code, checks the two new-password entries, and submits the
 * phone, new password and code to the login service. Clicks on back, get-code and submit all go
 * through onClick. A successful code request disables the get-code button and starts a 60-second
 * CodeTimer that counts down on that button and re-enables it at the end; onDestroy cancels the
 * timer. Network calls run on the io scheduler and deliver results on the main thread, where
 * onSuccess updates the views.
 */
package cn.prinorex.android.ui.mine.message;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.Constant;
import cn.prinorex.android.R;
import cn.prinorex.android.apis.LoginService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.my.DaggerSafttyChangePasswordComponent;
import cn.prinorex.android.data.BaseBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SafetyChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edt_change_phone)
    TextView edtChangePhone;
    @BindView(R.id.edt_change_invitation_code)
    EditText edtChangeInvitationCode;
    @BindView(R.id.tv_get_invitation_code)
    TextView tvGetInvitationCode;
    @BindView(R.id.edt_change_new_password)
    EditText edtChangeNewPassword;
    @BindView(R.id.edt_change_new_password_again)
    EditText edtChangeNewPasswordAgain;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    private String mInvitationCode;
    /**
     * isInputValid sets mNewPassword, and editPassWord reads it, so validation must succeed before
     * submitting.
     */
    private String mNewPassword;
    private String mNewPasswordAgain;

    private String mPhoneNum;
    private int countDown = 60;
    private Handler handler;
    /**
     * Each successful send replaces codeTimer with a new timer, and onDestroy cancels only the one
     * held here.
     */
    private CountDownTimer codeTimer;
    private String mPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_change_password);
        ButterKnife.bind(this);

        initView();
        setListener();
    }

    @Override
    protected void setAppComponent(AppComponent appComponent) {
        // Dagger fills retrofit and the other injected fields here, and every network call below
        // uses that retrofit.
        DaggerSafttyChangePasswordComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing the back key finishes the activity with the same exit animation as the back
        // icon.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    private void initView() {
        // If the "phone" extra is missing or empty, the phone field stays blank; get-code then
        // only shows a toast, and submit fails validation at its first check.
        mPhone = getIntent().getStringExtra("phone");
        edtChangePhone.setText(TextUtils.isEmpty(mPhone) ? "" : mPhone);
    }

    private void setListener() {
        back.setOnClickListener(this);
        tvGetInvitationCode.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                setActivityOutAnim();
                break;
            case R.id.tv_get_invitation_code:
                if (TextUtils.isEmpty(edtChangePhone.getText().toString())) {
                    showToast("请先绑定手机号");
                } else {
                    loadCode();
                }
                break;
            case R.id.btn_submit:
                if (isInputValid()) {
                    editPassWord();
                }
                break;
        }
    }

    // 发送验证码，错误码 1006 时改用图形验证码重发
    private void loadCode() {
        retrofit.create(LoginService.class)
                .sendForgetPassword(edtChangePhone.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getSuccess()) {
                            tvGetInvitationCode.setClickable(false);
                            // The timer runs for 60 * 1000 ms with a tick every 1000 ms, and the
                            // button stays unclickable until onFinish.
                            codeTimer = new CodeTimer(60 * 1000, 1000).start();
                            showSuccess("发送成功");
                        }
                        // This is checked apart from success: on code 1006 the send is retried
                        // through loadCodeWithCaptcha() with the extra argument.
                        if (1006 == bean.getErrorCode()) {
                            loadCodeWithCaptcha();
                        }
                    }
                });
    }

    // 发送验证码
    private void loadCodeWithCaptcha() {
        retrofit.create(LoginService.class)
                .sendForgetPassword(edtChangePhone.getText().toString(), "图形验证码")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getSuccess()) {
                            tvGetInvitationCode.setClickable(false);
                            codeTimer = new CodeTimer(60 * 1000, 1000).start();
                            showSuccess("发送成功");
                        }
                    }
                });
    }

    // 修改密码
    private void editPassWord() {
        // The progress dialog shown here is hidden only inside onSuccess.
        showProgressDialog("修改中");
        retrofit.create(LoginService.class)
                .editPassword(Constant.USER_TYPE,
                        edtChangePhone.getText().toString(), mNewPassword, edtChangeInvitationCode.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean>(this, false) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        hideProgressDialog();
                        if (bean.getSuccess()) {
                            showSuccess("修改成功");
                            finish();
                        } else if (bean.getError() != null && !bean.getError().equals("")) {
                            showError(bean.getError());
                        } else {
                            showError("修改失败");
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone, code, new
     * password, repeated password, length, and finally equality. For example, "abc12345" entered
     * twice passes with length 8, while "abc1234" fails the length check even though both entries
     * match.
     */
    public boolean isInputValid() {
        mInvitationCode = edtChangeInvitationCode.getText().toString();
        mPhoneNum = edtChangePhone.getText().toString();
        if (TextUtils.isEmpty(mPhoneNum)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mInvitationCode)) {
            //检查验证码
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        } else {

            mNewPassword = edtChangeNewPassword.getText().toString();
            mNewPasswordAgain = edtChangeNewPasswordAgain.getText().toString();
            //获取密码长度
            int mLength = mNewPassword.length();
            if (TextUtils.isEmpty(mNewPassword)) {
                Toast.makeText(context, "请输入重置密码", Toast.LENGTH_SHORT).show();
                return false;
            } else if (TextUtils.isEmpty(mNewPasswordAgain)) {
                Toast.makeText(context, "请输入再次重置密码", Toast.LENGTH_SHORT).show();
                return false;
            } else if (mLength < 8 || mLength > 16) {
                Toast.makeText(this, "密码应该是8-16位数字、字母组合", Toast.LENGTH_SHORT).show();
                return false;
            } else if (!mNewPassword.equals(mNewPasswordAgain)) {
                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * An inner class, so it can reach tvGetInvitationCode directly; it must be started on a thread
     * with a looper, here the main thread from onSuccess.
     */
    private class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds; with 42,500 ms left the
            // button shows "(42)".
            tvGetInvitationCode.setText("(" + millisUntilFinished / 1000 + ") 秒后可重新发送");
        }

        @Override
        public void onFinish() {
            tvGetInvitationCode.setText("获取验证码");
            tvGetInvitationCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancelling stops any further onTick or onFinish calls from touching the views after the
        // activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
