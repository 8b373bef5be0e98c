/*
 * Hosts the four main tabs as fragments inside fl_main_content, switched by the rg_main_tab radio
 * group. Each check change hides every other fragment that is already added and shows the chosen
 * one, adding it on first use. Each tab therefore keeps one fragment instance, and its state, for
 * the life of the activity.
 */
package com.jalmetec.lionKing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.fragment.TabAFragment;
import com.jalmetec.lionKing.fragment.TabClassmateFragment;
import com.jalmetec.lionKing.fragment.TabDFragment;
import com.jalmetec.lionKing.fragment.TabEFragment;

/**
 * 主界面：首页、同学、探索、我的四个tab
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /** 按tab的顺序：首页、同学、探索、我的 */
    private final Fragment[] tabs = {new TabAFragment(), new TabClassmateFragment(), new TabDFragment(), new TabEFragment()};
    private RadioGroup rg_main_tab;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        rg_main_tab = (RadioGroup) findViewById(R.id.rg_main_tab);
    }

    @Override
    protected void initListener() {
        rg_main_tab.setOnCheckedChangeListener(this);
    }

    /**
     * Checking the home button shows a tab only if initListener has already attached the listener.
     */
    @Override
    protected void initData() {
        rg_main_tab.check(R.id.rb_main_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the checked button's position among the group's children, so the buttons
        // must stay in the same order as tabs.
        Fragment shown = tabs[group.indexOfChild(group.findViewById(checkedId))];
        FragmentTransaction ft = FM.beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null && tab.isAdded() && tab != shown) {
                ft.hide(tab);
            }
        }
        if (shown != null) {
            if (shown.isAdded()) {
                ft.show(shown);
            } else {
                ft.add(R.id.fl_main_content, shown);
            }
        }
        // commitNow applies the hide, show and add at once instead of queuing them.
        ft.commitNow();
    }
}
