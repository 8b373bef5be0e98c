/*
 * Fetches the user's course statistics and shows them as a single expandable group handled by
 * BuddyAdapter. The reply is parsed with Gson. A parse error or a missing list counts as no data,
 * so the page still shows its group. A network failure only shows a toast and sets no adapter.
 */
package com.jalmetec.lionKing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adpater.BuddyAdapter;
import com.jalmetec.lionKing.bean.CourseStatisticsActivityBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程统计：按课的类型（一对一、大课堂、名师讲堂）统计上过的课，用可展开列表里的饼图显示，
 * 点类型名进入这类课的记录（MyCourseStatisticsActivity）
 */
public class CourseStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView elvStatistics;

    @Override
    protected int initContentView() {
        return R.layout.activity_course_statistics;
    }

    @Override
    protected void initView() {
        elvStatistics = (ExpandableListView) findViewById(R.id.elv_course_statistics);
        // 组的箭头由 BuddyAdapter 自己画
        elvStatistics.setGroupIndicator(null);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        RequestParams rq = new RequestParams();
        // A user id missing from preferences is sent as "-1".
        rq.addBodyParameter("userid", "" + SharedPreferenceUtil.getInt(this, "USERIND", -1));
        HttpUtils http = new HttpUtils();
        // Sets a cache expiry of 10 × 1000 = 10 000 ms on this HttpUtils instance.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, Global.KECHENGTONGJI, rq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("课程统计:" + responseInfo.result);
                List<CourseStatisticsActivityBean.ListEntity> list = null;
                try {
                    CourseStatisticsActivityBean bean = new Gson().fromJson(responseInfo.result, CourseStatisticsActivityBean.class);
                    list = bean == null ? null : bean.getList();
                } catch (RuntimeException e) {
                    L.e("课程统计解析失败:" + e);
                }
                showStatistics(list);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                L.e("课程统计请求失败:" + s);
                ToastUtils.toastShow(getString(R.string.net_err));
            }
        });
    }

    /** 一组，标题是统计的时间（没有时用页面标题），展开显示饼图；没有数据时组里显示“没有课程” */
    private void showStatistics(List<CourseStatisticsActivityBean.ListEntity> list) {
        // Null becomes an empty list, so BuddyAdapter never receives null.
        if (list == null) {
            list = new ArrayList<CourseStatisticsActivityBean.ListEntity>();
        }
        ArrayList<String> group = new ArrayList<String>();
        // Only the first entry's time is used as the title; an empty list or a blank time falls
        // back to the course_statistics string.
        String time = list.isEmpty() ? null : list.get(0).getTime();
        group.add(TextUtils.isEmpty(time) ? getString(R.string.course_statistics) : time);
        elvStatistics.setAdapter(new BuddyAdapter(this, group, list));
        // There is always exactly one group, and expanding it right after setting the adapter
        // shows the chart without a tap.
        elvStatistics.expandGroup(0);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
