/*
 * Supplies a ViewPager with the fragments passed to the constructor and four tab titles read from
 * string resources. The title array has four slots while the page count follows the fragment list,
 * so the titles line up with the pages only if the list holds four fragments in the same order.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetec.lionKing.R;

import java.util.List;

public class ClassmatePagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String[] tabTitles = new String[4];
    private List<Fragment> fragments;

    public ClassmatePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.fragments = fragments;
        // Titles are resolved once here, so they follow the locale active when the adapter is
        // built.
        tabTitles[0] = mContext.getString(R.string.tab_da_jiang_tan);
        tabTitles[1] = mContext.getString(R.string.tab_ming_shi_jiang_tan);
        tabTitles[2] = mContext.getString(R.string.tab_xing_qu_zu);
        tabTitles[3] = mContext.getString(R.string.tab_xin_ren);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
