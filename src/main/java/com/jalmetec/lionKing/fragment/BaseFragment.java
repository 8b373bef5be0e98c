/*
 * Base for the tab fragments. It keeps the hosting activity as a context once attached, and hands
 * whatever view a subclass builds to the fragment as its view.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主界面tab的Fragment基类：ct是所在的activity，界面由getRootView给出
 */
public class BaseFragment extends Fragment {
    protected Context ct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is non-null from onAttach on, so ct is set before onCreateView runs.
        ct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(inflater);
    }

    /** 子类给出自己的界面 */
    protected View getRootView(LayoutInflater inflater) {
        // Returning null leaves the fragment without a view.
        return null;
    }
}
