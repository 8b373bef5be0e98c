package com.jalmetec.lionKing.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 同学-Fragment
 */
public class TabClassmateFragment extends BaseFragment {


    @Override
    protected View getRootView(LayoutInflater inflater) {
        TextView textView = new TextView(ct);
        textView.setText("同学页面");
        return textView;
    }
}
