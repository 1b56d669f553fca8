/*
 * Hosts four RoomFragmentAll pages in a ViewPager, with a SlidingTabLayout above it and a back
 * button. setUpView builds the fragments, gives each an "index" argument equal to its page
 * position, stores them in fragmentLists, and only then sets the pager adapter, which reads that
 * list. Tab titles come from tabTitle by the same position, so fragmentLists and tabTitle have to
 * stay in the same order and the same length.
 */
package com.renlelio.dispatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.base.BaseFragment;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class AllShActivity extends BaseActivity {

    @BindView(R.id.fragment_ask_tablayout)
    SlidingTabLayout orderTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    RelativeLayout tabLayout;
    @BindView(R.id.back)
    LinearLayout back;
    /**
     * These fields and fragmentLists refer to the same four instances.
     */
    private RoomFragmentAll roomFragment0;
    private RoomFragmentAll roomFragment1;
    private RoomFragmentAll roomFragment2;
    private RoomFragmentAll roomFragment3;
    private ArrayList<BaseFragment> fragmentLists;


    /**
     * Read by position in getPageTitle, so entry i titles the fragment built with index i.
     */
    public static final String[] tabTitle = {"全部", "已启用", "待审核", "已禁用"};


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private int index;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_allsh);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list is created empty here and filled in setUpView. Until then getCount reports 0.
        this.fragmentLists = new ArrayList<>();
    }

    @Override
    protected void setUpView() {
        roomFragment0 = new RoomFragmentAll();
        Bundle bundle0 = new Bundle();
        // The "index" argument 0 to 3 equals the page position and the tabTitle entry the fragment
        // is shown under.
        bundle0.putInt("index", 0);
        roomFragment0.setArguments(bundle0);
        roomFragment1 = new RoomFragmentAll();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 1);
        roomFragment1.setArguments(bundle1);
        roomFragment2 = new RoomFragmentAll();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 2);
        roomFragment2.setArguments(bundle2);
        roomFragment3 = new RoomFragmentAll();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 3);
        roomFragment3.setArguments(bundle3);
        fragmentLists.add(roomFragment0);
        fragmentLists.add(roomFragment1);
        fragmentLists.add(roomFragment2);
        fragmentLists.add(roomFragment3);
        // With four pages, a limit of 3 keeps every page within reach of the current one, so once
        // created, no fragment's view is destroyed while paging.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new tabFragmentAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // The tab layout builds its tabs from the pager's adapter and titles, so it is attached
        // only after setAdapter.
        orderTablayout.setViewPager(mViewPager);
        orderTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
        mViewPager.setCurrentItem(0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private class tabFragmentAdapter extends FragmentPagerAdapter {

        public tabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reports 0 pages when the list is missing or empty. Otherwise it reports one page per
            // fragment.
            return CollectionUtil.isEmpty(fragmentLists) ? 0 : fragmentLists.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below the list size (four), so it stays inside tabTitle.
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built earlier, not a new one. FragmentPagerAdapter asks for it
            // only when the page's fragment is not already in the manager.
            return fragmentLists.get(position);
        }
    }
}
