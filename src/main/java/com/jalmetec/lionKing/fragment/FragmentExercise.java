/*
 * Activity list under Explore, paged by page number. Pull-down reloads page 1, and pull-up asks
 * for the page after curPage. Each success replaces or extends totalList, updates curPage, and
 * turns off pull-up once the last page is reached; tapping a row opens that activity by its id.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.StudyEnglishActivity;
import com.jalmetec.lionKing.adapter.MyExerciseAdapter;
import com.jalmetec.lionKing.bean.ExerciseBean;
import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索里的活动列表，下拉刷新，上拉加载下一页，点击进入活动详情
 */
public class FragmentExercise extends Fragment {
    private MyExerciseAdapter adapter;
    private PullToRefreshListView lv_f_exercise;
    /**
     * Shared with the adapter, which receives the same list on every update.
     */
    private List<ExerciseBean.InfoBean> totalList = new ArrayList<>();
    private int curPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        lv_f_exercise = (PullToRefreshListView) view.findViewById(R.id.lv_f_exercise);
        // Both directions stay on until the first answer tells how many pages exist.
        lv_f_exercise.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyExerciseAdapter(getContext(), totalList);
        lv_f_exercise.setAdapter(adapter);
        lv_f_exercise.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(curPage + 1);
            }
        });
        lv_f_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), StudyEnglishActivity.class);
                // Row 0 of the pull-to-refresh list isn't an item, so positions are shifted by
                // one: position 1 is totalList[0].
                intent.putExtra("activityId", totalList.get(position - 1).getActivityId());
                startActivity(intent);
            }
        });
        loadData(1);
        return view;
    }

    private void loadData(final int pageNo) {
        // The page number is appended straight onto the address, so page 3 adds "3" at its end.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.GET_EXERCISE_INFO + pageNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the refresh indicator first, whatever the answer holds.
                lv_f_exercise.onRefreshComplete();
                ExerciseBean exerciseBean = new Gson().fromJson(responseInfo.result, ExerciseBean.class);
                // Set only on success, so a failed pull-up asks for the same page again.
                curPage = pageNo;
                // Example: with totalpage 3 and page 3 loaded, only pull-down remains. Pulling
                // down back to page 1 brings pull-up back.
                lv_f_exercise.setMode(curPage >= exerciseBean.getTotalpage()
                        ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                if (pageNo == 1) {
                    // Page 1 replaces the list; later pages append to it.
                    totalList.clear();
                }
                totalList.addAll(exerciseBean.getInformation());
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only the indicator is stopped; the list and curPage stay as they were.
                lv_f_exercise.onRefreshComplete();
            }
        });
    }
}
