package cn.prinorex.android.ui.gift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.prinorex.android.R;

/**
 * My gift orders: five tabs (全部, 待付款, 待发货, 待收货, 待晒单) over a pager of
 * SelfGiftOrderFragment lists. A tab tap turns the pager; a swipe checks the tab. A list is
 * loaded again when its tab is turned to, since an order may have moved there meanwhile.
 */
public class GiftDingDanFragment extends Fragment {

    /**
     * The order here is the page order, and page i is the i-th child of the RadioGroup. The
     * layout's RadioButtons must keep this order and be the group's only children.
     */
    private static final String[] FLAGS = {SelfGiftOrderFragment.QUANBU, SelfGiftOrderFragment.DAIFUKUAN,
            SelfGiftOrderFragment.DAIFAHUO, SelfGiftOrderFragment.DAISHOUHUO, SelfGiftOrderFragment.DAISHAIDAN};

    /**
     * Filled in by instantiateItem. An entry stays null until the pager has built or restored that
     * page.
     */
    private final SelfGiftOrderFragment[] pages = new SelfGiftOrderFragment[FLAGS.length];

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_ding_dan, container, false);
        final RadioGroup tabs = view.findViewById(R.id.rg_order_tab);
        final ViewPager pager = view.findViewById(R.id.vp_order);
        // Only the page on screen is resumed. Pages that have been built but are not shown are
        // held at STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return SelfGiftOrderFragment.newInstance(FLAGS[position]);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Kept, whether the pager made the page or restored it, so a turn to it can reload it.
                pages[position] = (SelfGiftOrderFragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return FLAGS.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabs.getChildAt(position)).setChecked(true);
                // A page that has not been built yet, or whose view does not exist yet, is not
                // asked to reload.
                if (pages[position] != null && pages[position].swipeToLoadLayout != null) {
                    pages[position].swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's index among the group's children is taken as the page
                // number.
                pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        return view;
    }
}
