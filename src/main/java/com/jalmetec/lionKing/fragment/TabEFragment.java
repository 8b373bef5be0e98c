package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalmetec.lionKing.activity.TeacherHomeActivity;

public class TabEFragment extends BaseFragment {

    @Override
    public View getRootView(LayoutInflater inflater) {
        Button btn = new Button(ct);
        btn.setText("跳转到老师界面");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ct, TeacherHomeActivity.class));
            }
        });
        return btn;
    }
}
