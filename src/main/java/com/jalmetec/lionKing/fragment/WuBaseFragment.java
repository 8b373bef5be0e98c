package com.jalmetec.lionKing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：ct是所在的activity，子类给出布局，再找控件、加载数据
 */
public abstract class WuBaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected Context ct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = setView(inflater);
        initView();
        initData();
        return view;
    }

    protected abstract View setView(LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
