/*
 * Hosts two swipeable tabs in a portrait screen: a school page and an exercise page. onCreate
 * builds the fragment list, gives it to a pager through CustomAdapter, and links a TabLayout to
 * the pager so tab titles come from the adapter. Picking a tab moves the pager to it, and the back
 * image closes the activity. fragmentList and the adapter's titles array are read by position
 * together, so they must have the same length and order.
 */
package com.jalmetec.lionKing.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.fragment.FragmentExercise;
import com.jalmetec.lionKing.fragment.FragmentSchool;

import java.util.ArrayList;
import java.util.List;

public class ExploreActivity extends AppCompatActivity {
    private ImageView iv_returnBack;
    private TabLayout tabLayout_Explore;
    private ViewPager viewPager_Explore;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        viewPager_Explore = (ViewPager) findViewById(R.id.viewPager_Explore);
        // The order here sets page order and must match the titles array: position 0 is the school
        // page, position 1 the exercise page.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentSchool());
        fragmentList.add(new FragmentExercise());
        viewPager_Explore.setAdapter(new CustomAdapter(getSupportFragmentManager()));

        tabLayout_Explore = (TabLayout) findViewById(R.id.tabLayout_Explore);
        // setupWithViewPager creates one tab per page, using getPageTitle for the labels.
        tabLayout_Explore.setupWithViewPager(viewPager_Explore);
        // Selecting tab n sets the pager to page n. Unselect and reselect need no action.
        tabLayout_Explore.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager_Explore.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Inner class so it can read the activity's fragmentList and call getString; it is built only
     * in onCreate, after resources are available.
     */
    private class CustomAdapter extends FragmentPagerAdapter {
        private String titles[] = new String[]{
                getString(R.string.explore_school),
                getString(R.string.explore_activity),
        };

        public CustomAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from titles (2), while getItem indexes fragmentList. A mismatch
            // would make getItem fail or hide pages.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
