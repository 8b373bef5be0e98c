/*
 * Builds the classmate tab: four child fragments in a ViewPager linked to a TabLayout, with page
 * titles supplied by ClassmatePagerAdapter.
 */
package com.jalmetec.lionKing.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.ClassmatePagerAdapter;
import com.jalmetec.lionKing.fragment.TX.TX_DaJiangTangFragment;
import com.jalmetec.lionKing.fragment.TX.TX_MingShiFragment;
import com.jalmetec.lionKing.fragment.TX.TX_XinRenFragment;
import com.jalmetec.lionKing.fragment.TX.TX_XingQuZuFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 同学-Fragment
 */
public class TabClassmateFragment extends BaseFragment {


    @Override
    protected View getRootView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_tab_classmate, null);
        // 大讲堂、名师讲堂、兴趣组、新人，顺序和ClassmatePagerAdapter的标题一致
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TX_DaJiangTangFragment());
        fragments.add(new TX_MingShiFragment());
        fragments.add(new TX_XingQuZuFragment());
        fragments.add(new TX_XinRenFragment());
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_classmate);
        // An offscreen limit equal to the page count, four here, keeps every page alive while
        // switching tabs.
        pager.setOffscreenPageLimit(fragments.size());
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // host activity.
        pager.setAdapter(new ClassmatePagerAdapter(ct, getChildFragmentManager(), fragments));
        ((TabLayout) view.findViewById(R.id.tl_classmate)).setupWithViewPager(pager);
        return view;
    }
}
