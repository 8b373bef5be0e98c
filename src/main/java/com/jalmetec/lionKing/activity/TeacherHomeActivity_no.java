/*
 * Shows the same teacher home page as TeacherHomeActivity with the order button hidden, and swaps
 * its two pages for the _no info and blog fragments, built from the inherited teacherId and pager.
 */
package com.jalmetec.lionKing.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalmetec.lionKing.R;

import com.jalmetec.lionKing.fragment.CTeacherBlogFragment_no;
import com.jalmetec.lionKing.fragment.CTeacherInfoFragment_no;

/**
 * 从播课评论进入的老师主页：同样的页面，但不再进入课件、评论、播课详情
 */
public class TeacherHomeActivity_no extends TeacherHomeActivity {
    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.btn_teacher_order).setVisibility(View.GONE);
    }

    @Override
    protected Fragment[] createPages() {
        return new Fragment[]{CTeacherInfoFragment_no.newInstance(teacherId, pager, 1),
                CTeacherBlogFragment_no.newInstance(teacherId, pager, 2)};
    }
}
