/*
 * Page fragment with an empty comment list and an editable draft text. It builds its adapter over
 * an empty list before inflating, and loadData reports a load with no data. Tapping the edit area
 * opens SendDialogFragment preloaded with the draft, and the callback copies the edited text back;
 * the back control removes this fragment from its manager. Views and clicks come from the
 * generated binding, which onDestroyView releases through the kept Unbinder.
 */
package cn.prinorex.android.ui.dayi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prinorex.android.R;
import cn.prinorex.android.adapter.RecyclerDayiCommentAdapter;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.data.dayi.DYStudentListBean;
import cn.prinorex.android.ui.BaseListFragment;

import java.util.ArrayList;

/**
 * 评论更多页面
 */
public class CommentMoreFragment extends BaseListFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the views.
     */
    Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created before the view, with an empty list; loadData shows it as empty.
        setAdapter();
        View view = inflater.inflate(R.layout.fragment_comment_more, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Passes onLoadSuccess no data and a count of 0 whether refresh is true or false, so nothing
     * is fetched here.
     */
    @Override
    public void loadData(boolean refresh) {
        onLoadSuccess(null, refresh, 0);
    }

    @Override
    public void setAppComponent(AppComponent appComponent) {
    }

    /**
     * The clicked item is cast to DYStudentListBean; an item of any other type throws
     * ClassCastException.
     */
    @Override
    public void onChildItemClick(Object data) {
        DYStudentListBean bean = (DYStudentListBean) data;
    }

    @Override
    public void setAdapter() {
        adapter = new RecyclerDayiCommentAdapter(getActivity(), new ArrayList<>(), 0, this);
    }

    private void initView() {
    }
    /**
     * Unbinds after the base class has torn down its view; unbind may run only once per binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Both ids are wired by the generated binding through debounced listeners.
     */
    @OnClick({R.id.back, R.id.rl_btns})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back:
                // The fragment removes itself from the manager that added it.
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.rl_btns:
                SendDialogFragment dialog = new SendDialogFragment();
                // The dialog opens with the current draft text.
                dialog.setContent(tvContent.getText().toString());
                dialog.show(getChildFragmentManager(), null);
                dialog.setCallBack(new SendDialogFragment.EditDanMuCallBack() {
                    @Override
                    public void callback(String type, String content) {
                        // Only a result other than "send" with non-empty content replaces the
                        // text, trimmed, e.g. "  hi " becomes "hi"; a "send" result leaves
                        // tvContent unchanged.
                        if (!"send".equals(type) && !TextUtils.isEmpty(content)) {
                            tvContent.setText(content.trim());
                        }
                    }
                });
                break;
        }
    }
}
