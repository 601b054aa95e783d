/*
 * Collects a short text in a full-screen, undimmed dialog and reports it through
 * EditDanMuCallBack. The caller sets the callback and an optional prefill before showing;
 * onViewCreated fills the field, registers a keyboard listener and opens the keyboard shortly
 * after. The text leaves by three paths: the send button, the dismiss view, and the keyboard being
 * hidden. The last two report "dismiss" and always close the dialog, while send closes it only
 * after a valid text reaches the callback.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prinorex.android.R;
import cn.prinorex.android.utils.SoftKeyBoardListener;

public class SendDialogFragment extends DialogFragment {
    @BindView(R.id.edt_context)
    EditText edtContext;
    private EditDanMuCallBack mCallBack;
    /**
     * Last text read from the field; each exit path reads it again just before reporting it.
     */
    private String mMessage;
    /**
     * Prefill set through setContent; the placeholder value counts as no prefill.
     */
    private String Content;

    public void setCallBack(EditDanMuCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setContent(String content) {
        Content = content;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充父窗体
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//高度填充父窗体
        // A dimAmount of 0 leaves the screen behind the full-screen window undimmed.
        lp.dimAmount=0f;
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.dialog_fragment_send, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The dismiss paths return "发表你的观点" for an empty field, so when a caller passes that value
        // back through setContent, this check opens an empty field instead of showing the
        // placeholder as typed text.
        if (!TextUtils.isEmpty(Content) && !"发表你的观点".equals(Content)) {
            edtContext.setText(Content);
        }
        // Hiding the keyboard counts as a dismissal: the current text, or the placeholder when
        // empty, is reported as "dismiss" and the dialog closes. The getDialog check skips all of
        // this once the fragment has no dialog.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (null != getDialog()) {
                    mMessage = edtContext.getText().toString();
                    if (null != mCallBack) {
                        if (!TextUtils.isEmpty(mMessage)) {
                            mCallBack.callback("dismiss", mMessage);
                        } else {
                            mCallBack.callback("dismiss", "发表你的观点");
                        }

                    }
                    getDialog().dismiss();
                }
            }
        });
        // A Handler made with no arguments uses the current thread's looper, the main thread here,
        // so the Runnable runs on the UI thread.
        Handler handler = new Handler();
        // The 100 ms delay lets the dialog window gain focus before the keyboard is toggled; a
        // dialog closed within that time no longer has an activity and shows no keyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    showInputMethod();
                }
            }
        }, 100);

    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden; getActivity is dereferenced here,
     * which is why the caller checks it first.
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick({R.id.tv_send, R.id.v_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Empty text, or text longer than 30, shows a toast and keeps the dialog open: 31 is
            // rejected and 30 is sent. length counts UTF-16 units, so a character outside the
            // Basic Multilingual Plane counts as two.
            case R.id.tv_send:
                mMessage = edtContext.getText().toString();
                if (TextUtils.isEmpty(mMessage)) {
                    Toast.makeText(getActivity(), "请先输入问题~", Toast.LENGTH_SHORT).show();
                } else if (mMessage.length() > 30) {
                    Toast.makeText(getActivity(), "输入长度不能大于三十个字符~", Toast.LENGTH_SHORT).show();
                } else {
                    // With no callback set, nothing is sent and the dialog stays open.
                    if (null != mCallBack) {
                        mCallBack.callback("send", mMessage);
                        getDialog().dismiss();
                    }

                }
                break;
            case R.id.v_dismiss:
                mMessage = edtContext.getText().toString();
                // A dialog made again by the system (after a rotation) has no callback; it only
                // closes.
                if (null != mCallBack) {
                    if (!TextUtils.isEmpty(mMessage)) {
                        mCallBack.callback("dismiss", mMessage);
                    } else {
                        mCallBack.callback("dismiss", "发表你的观点");
                    }
                }
                getDialog().dismiss();
                break;
        }
    }

    /**
     * type is "send" or "dismiss"; content is the typed text, or the placeholder string for
     * "dismiss" when the field is empty.
     */
    public interface EditDanMuCallBack {
        public void callback(String type, String content);
    }

}
