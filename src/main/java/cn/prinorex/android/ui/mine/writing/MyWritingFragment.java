/*
 * Shows one paged list of the user's writings, filtered by a status string passed in through
 * newInstance. onCreateView creates the adapter, inflates and binds the layout, and reads the
 * status. loadData sends the page number and status to XieZuoService and passes the rows and total
 * to onLoadSuccess in BaseListFragment. A tapped row opens MineWritingContentActivity with the
 * item's id and a "piyue" flag derived from the status.
 */
package cn.prinorex.android.ui.mine.writing;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.prinorex.android.BaseSubscriber;
import cn.prinorex.android.R;
import cn.prinorex.android.adapter.BaseRecylerAdapter;
import cn.prinorex.android.adapter.RecycleMineWritingAdapter;
import cn.prinorex.android.apis.XieZuoService;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.mine.write.DaggerMineWritingFragmentComponent;
import cn.prinorex.android.data.BaseBean;
import cn.prinorex.android.data.user.MineWriting;
import cn.prinorex.android.ui.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWritingFragment extends BaseListFragment implements BaseRecylerAdapter.ItemClickListener {

    Unbinder unbinder;

    /**
     * Null until onCreateView runs; both loadData and onItemClick read it.
     */
    private String status;


    /**
     * The status travels in the arguments Bundle rather than a constructor, so a fragment the
     * system recreates keeps it. MineWritingActivity passes "1" or "0".
     */
    public static MyWritingFragment newInstance(String status) {
        MyWritingFragment fragment = new MyWritingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showAnimator = 1;
        setAdapter();
        View view = inflater.inflate(R.layout.fragment_my_writing, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The status is read after binding, so any load or click that happens before onCreateView
        // would see a null status.
        status = getArguments().getString("status");
        return view;
    }

    @Override
    public void setAppComponent(AppComponent mAppComponent) {
        DaggerMineWritingFragmentComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // The server counts pages from 1, the base class from 0.
        pageFiled.put("page", String.valueOf(currentPage + 1));
        // Both keys are written on every call, so values left from the previous page or status are
        // replaced.
        pageFiled.put("status", status);
        retrofit.create(XieZuoService.class).findMyWriting(pageFiled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseBean<List<MineWriting>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(BaseBean<List<MineWriting>> bean) {
                        // Passes the server's total so the base class can tell whether more
                        // pages remain.
                        onLoadSuccess(bean.getRows(), isRefresh, bean.getTotal());
                    }
                });
    }


    private void initView() {

    }

    @Override
    public void setAdapter() {
        // The adapter starts with an empty list and gets this fragment as its ItemClickListener,
        // which is what onItemClick implements.
        adapter = new RecycleMineWritingAdapter(getActivity(), new ArrayList<MineWriting>(), currentPage, this);
    }

    @Override
    public void onItemClick(Object data) {
        Intent intent = new Intent(getActivity(), MineWritingContentActivity.class);
        intent.putExtra("id", ((MineWriting) data).getId());
        // Status "0" becomes piyue "1", which hides the teacher's reply in the detail screen. Any
        // other status, such as "1", becomes "2" and shows the reply.
        intent.putExtra("piyue", status.equals("0") ? "1" : "2");
        startActivity(intent);
    }

    @Override
    public void onChildItemClick(Object childData) {

    }
}
