/*
 * Runs a two-tab screen that shares one content container. Tapping a tab header calls setView,
 * which restyles both headers with text colour and an underline line. In the same fragment
 * transaction, setView hides every fragment that exists, then adds the chosen one or shows it
 * again. The fields piyueFragment and weipiyueFragment are the only state: each is null until its
 * tab is first opened or a fragment is found by tag in onCreate. onCreate must read those tags
 * before its first setView(0); otherwise a recreated activity would add a second fragment tagged
 * "1" on top of the restored one.
 */
package cn.prinorex.android.ui.mine.writing;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prinorex.android.BaseActivity;
import cn.prinorex.android.R;
import cn.prinorex.android.component.AppComponent;
import cn.prinorex.android.component.mine.write.DaggerMineWritingComponent;

/**
 * Two-tab screen: tab 0 shows a MyWritingFragment created with status "1", tab 1 one created with
 * status "0". Each fragment is created once, tagged with its status, and afterwards only hidden
 * or shown.
 */
public class MineWritingActivity extends BaseActivity {
    /**
     * Header views for the two tabs. setView swaps the two text colours and toggles the line under
     * each, so exactly one header looks selected.
     */
    @BindView(R.id.mine_writing_piyue)
    TextView mineWritingPiYue;
    @BindView(R.id.mine_writing_piyue_line)
    View mineWritingPiYueLine;
    @BindView(R.id.mine_writing_weipiyue)
    TextView mineWritingWeiPiYue;
    @BindView(R.id.mine_writing_weipiyue_line)
    View mineWritingWeiPiYueLine;
    @BindView(R.id.back)
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_writing);
        // Binding has to follow setContentView because the lookups search the inflated layout, and
        // the listeners set below dereference the bound fields.
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mineWritingPiYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(0);
            }
        });
        mineWritingWeiPiYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(1);
            }
        });
        // Fragments restored after a recreation (e.g. rotation) are found again by their tags.
        piyueFragment = (MyWritingFragment) getSupportFragmentManager().findFragmentByTag("1");
        weipiyueFragment = (MyWritingFragment) getSupportFragmentManager().findFragmentByTag("0");
        // Opens on tab 0. When fragments were restored, this adds nothing: it hides both and shows
        // the one tagged "1" again.
        setView(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is acted on. The exit animation is requested after
        // finish so it applies to this closing screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            setActivityOutAnim();
        }
        return false;
    }

    @Override
    protected void setAppComponent(AppComponent mAppComponent) {
        // Builds this screen's Dagger component on top of the application component and injects
        // the activity, which fills the fields that MineWritingActivity_MembersInjector assigns.
        DaggerMineWritingComponent.builder().appComponent(getAppComponent()).build().inject(this);
    }


    /**
     * flag 0 selects the tab whose fragment has status "1", and any other value selects the status
     * "0" tab. Each fragment is created only while its field is null, so later taps merely hide or
     * show it and its list keeps what it already loaded. For example, the first setView(1) after
     * startup hides the "1" fragment and adds a new fragment tagged "0". After each commit only
     * one fragment is visible.
     */
    private void setView(int flag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        if (flag == 0) {
            mineWritingPiYue.setTextColor(getResources().getColor(R.color.appColor));
            mineWritingWeiPiYue.setTextColor(getResources().getColor(R.color.transparent_black));
            mineWritingPiYueLine.setVisibility(View.VISIBLE);
            mineWritingWeiPiYueLine.setVisibility(View.GONE);
            if (piyueFragment == null) {
                piyueFragment = MyWritingFragment.newInstance("1");
                transaction.add(R.id.mine_writing_content, piyueFragment, "1");
            } else {
                transaction.show(piyueFragment);
            }
            transaction.commit();
        } else {
            mineWritingPiYue.setTextColor(getResources().getColor(R.color.transparent_black));
            mineWritingWeiPiYue.setTextColor(getResources().getColor(R.color.appColor));
            mineWritingPiYueLine.setVisibility(View.GONE);
            mineWritingWeiPiYueLine.setVisibility(View.VISIBLE);
            if (weipiyueFragment == null) {
                weipiyueFragment = MyWritingFragment.newInstance("0");
                transaction.add(R.id.mine_writing_content, weipiyueFragment, "0");
            } else {
                transaction.show(weipiyueFragment);
            }
            transaction.commit();
        }
    }

    /**
     * Cached tab fragments. They are never set back to null, which lets setView choose between add
     * and show and lets hideFragments skip a tab that was never opened.
     */
    private MyWritingFragment piyueFragment;
    private MyWritingFragment weipiyueFragment;

    //隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that exist are hidden, so on the very first call this puts nothing into
        // the transaction.
        if (piyueFragment != null) {
            transaction.hide(piyueFragment);
        }
        if (weipiyueFragment != null) {
            transaction.hide(weipiyueFragment);
        }
    }
}
