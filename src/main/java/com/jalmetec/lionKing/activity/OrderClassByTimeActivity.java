/*
 * Loads the student's booked lessons for the week and shows them by day through
 * OrderClassBTWeekAdapter. The request is sent again in onRestart, so returning from booking
 * replaces the adapter with fresh data.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ListView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.OrderClassBTWeekAdapter;
import com.jalmetec.lionKing.bean.OrderClassBTStudentsTbBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;

import java.util.TimeZone;

/**
 * 按时间约课：一周的课表，每天显示已约的课，点“+”选时间约课
 */
public class OrderClassByTimeActivity extends BaseActivity {
    private ListView lv_week;

    @Override
    protected int initContentView() {
        return R.layout.activity_orderclass_bytime;
    }

    @Override
    protected void initView() {
        lv_week = (ListView) findViewById(R.id.lv_week);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_returnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The user id and the device's time zone ID are appended directly to
        // ORDERCLASS_STUDENTS_ORDER, which must end where the id value goes. A missing id is sent
        // as "-1".
        String url = Global.ORDERCLASS_STUDENTS_ORDER + SharedPreferenceUtil.getInt(this, "USERIND", -1)
                + "&zone=" + TimeZone.getDefault().getID();
        // The POST has no body parameters; everything travels in the URL.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    OrderClassBTStudentsTbBean bean = OrderClassBTStudentsTbBean.json2OrderClassBTStudentsTbBean(responseInfo.result);
                    // A new adapter each time replaces any list shown before.
                    lv_week.setAdapter(new OrderClassBTWeekAdapter(OrderClassByTimeActivity.this, bean.getDataList()));
                } catch (JSONException e) {
                    // A parse error leaves the previous list, if any, on screen.
                    L.e("课表解析失败:" + e);
                }
            }

            // Network failures are ignored, and the previous list, if any, stays.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /** 约课回来后刷新课表 */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
}
