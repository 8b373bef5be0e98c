/*
 * Shows three blog lists in a ViewPager that is kept in step with a radio group. A check moves the
 * pager to the matching page. A page change checks the matching button and asks the other two
 * fragments to stop playback through their StopVoice hooks. All three pages stay alive, so their
 * hooks stay reachable.
 */
package com.jalmetec.lionKing.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.fragment.BlogAFragment;
import com.jalmetec.lionKing.fragment.BlogBFragment;
import com.jalmetec.lionKing.fragment.BlogCFragment;

/**
 * 播课：关注、热门、最新三个列表，切换时停止其他列表的播放
 */
public class BlogGroupActivity extends BaseActivity {
    private final BlogAFragment concernFragment = new BlogAFragment();
    private final BlogBFragment hotFragment = new BlogBFragment();
    private final BlogCFragment newFragment = new BlogCFragment();
    private final Fragment[] pages = {concernFragment, hotFragment, newFragment};
    private RadioGroup rg_tab;
    private ViewPager vp_blog;

    /** 停止播放 */
    public interface StopVoice {
        /**
         * i is the index of the page being stopped, from 0 to 2 in the order of pages.
         */
        void stopVoice(int i);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_blog_group;
    }

    @Override
    protected void initView() {
        rg_tab = (RadioGroup) findViewById(R.id.rg_blog_tab);
        vp_blog = (ViewPager) findViewById(R.id.vp_blog);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button's position among the group's children is used as the page index, so
                // the button order must match pages.
                vp_blog.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        vp_blog.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_tab.check(rg_tab.getChildAt(position).getId());
                // The hooks are read fresh on every page change, and a null hook is skipped.
                StopVoice[] others = {concernFragment.stopVioce, hotFragment.stopVioce, newFragment.stopVioce};
                for (int i = 0; i < others.length; i++) {
                    if (i != position && others[i] != null) {
                        others[i].stopVoice(i);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A limit equal to the page count keeps every fragment created, so a page that is not
        // visible can still be told to stop.
        vp_blog.setOffscreenPageLimit(pages.length);
        vp_blog.setAdapter(new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
