/*
 * Question screen with a back button, a search button and two swipeable tabs: the user's own
 * questions and all questions. initView finds the views; initData builds both fragments and their
 * titles in matching order. It then builds tabs from the pager adapter and links the tabs and the
 * pager in both directions.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.QuestionSearchActivity;
import com.jalmetec.lionKing.fragment.AllAskFragment;
import com.jalmetec.lionKing.fragment.MyAskFragment;
import com.jalmetec.lionKing.utils.L;

import java.util.ArrayList;
import java.util.List;

//问答的标题   列表
public class AskListActivity extends BaseActivity implements View.OnClickListener,TabLayout.OnTabSelectedListener {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mDatas = new ArrayList<String>();
    private FragmentPagerAdapter mAdapter;
    /**
     * Static, so it holds the pager of the most recently created instance of this screen.
     */
    public static ViewPager mViewPager;
    TabLayout tabLayout;
    private ImageView back;
    private TextView tv_allask;//查询所有提问
    private TextView tv_myask;//查询我的提问


    @Override
    protected int initContentView() {
        // Reads the "wodeceshi" extra, or -1 when it is absent, only to log it.
        getIntent().getIntExtra("wodeceshi",-1);
        L.e("数据传递过来了:"+getIntent().getIntExtra("wodeceshi",-1));
        return R.layout.activity_asklistactivity;
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(R.id.id_vp);
        back = (ImageView) findViewById(R.id.bloggroup_iv_back);
        findViewById(R.id.seacher).setOnClickListener(this);
        back.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.bloggroup_tab);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The fragment order must match the title order in mDatas, since getItem and getPageTitle
        // share one index: 0 is my questions and 1 is all questions.
        mFragmentList.add(new MyAskFragment());
        mFragmentList.add(new AllAskFragment());
        mDatas.add(getResources().getString(R.string.my_ask));
        mDatas.add(getResources().getString(R.string.all_ask));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Creates one tab per page from the adapter's titles; this runs in initData, after
        // initView has found the tab layout and the pager.
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setOnTabSelectedListener(this);
        // Swiping the pager moves the tab indicator, and onTabSelected moves the pager when a tab
        // is tapped.
        TabLayout.TabLayoutOnPageChangeListener listener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        mViewPager.addOnPageChangeListener(listener);
        mViewPager.setAdapter(adapter);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bloggroup_iv_back:
                finish();
                break;
            case R.id.seacher:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), QuestionSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The true argument animates the scroll to the chosen page.
        mViewPager.setCurrentItem(tab.getPosition(),true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Returns the fragment instances created in initData instead of making new ones.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDatas.get(position);
        }
    }

}
