/*
 * Shows two course tabs, not yet attended and attended, as fragments in a ViewPager kept in step
 * with a TabLayout. initData fills a fragment list and a title list at matching indices, and the
 * inner adapter reads both by position. Selecting a tab moves the pager, and swiping the pager
 * moves the selected tab.
 */
package com.jalmetec.lionKing.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.fragment.AlreadyClassFragment;
import com.jalmetec.lionKing.fragment.NotClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程页面
 */

public class MyScheduleActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.vp_myschedule)
    ViewPager vpMyschedule;
    @Bind(R.id.myschedule_tab)
    TabLayout myscheduleTab;

    /**
     * Parallel lists: index 0 is the not-yet-attended fragment and its title, and index 1 is the
     * attended one. The page count comes from the fragment list, so mDatas must be at least as
     * long.
     */
    private List<Fragment> myFragmentList = new ArrayList<>();
    private List<String> mDatas = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //往集合中添加数据
        myFragmentList.add(new NotClassFragment());
        myFragmentList.add(new AlreadyClassFragment());
        mDatas.add(getString(R.string.mine_not_in_class));
        mDatas.add(getString(R.string.mine_in_class));

        //设置tab的模式
        myscheduleTab.setTabMode(TabLayout.MODE_FIXED);
        //定义一个适配器
        MyScheduleActivity.MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Tabs are created from the adapter's page titles, so both lists must already be filled at
        // this point.
        myscheduleTab.setTabsFromPagerAdapter(adapter);
        //给TabLayout绑定监听器
        myscheduleTab.setOnTabSelectedListener(this);
        // This listener moves the tab indicator when the user swipes pages, the reverse direction
        // of onTabSelected.
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(myscheduleTab);

        vpMyschedule.addOnPageChangeListener(listener);

        vpMyschedule.setAdapter(adapter);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Passing true makes the pager scroll smoothly to the chosen page.
        vpMyschedule.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Returns the fragment instances created in initData rather than making new ones per position.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return myFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return myFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }
    }
}
