/*
 * Lists all courseware titles of one teacher and opens a course detail on tap. initData posts the
 * teacherId intent extra to GET_KEJIAN, parses the reply with Gson into TeacherHomeBean and splits
 * its comma-separated title string into titles. The same array feeds both the adapter and the
 * click handler, so a row position indexes straight into it.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Courseware;
import com.jalmetec.lionKing.bean.TeacherHomeBean;
import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.http.RequestParams;

/**
 * 老师的全部课件，点击进入课件详情
 */
public class YKechengActivity extends BaseActivity {
    private ListView lv_kecheng;
    /**
     * Filled only after a successful response; each entry is a title followed by "$" and a numeric
     * courseware id.
     */
    private String[] titles;

    @Override
    protected int initContentView() {
        return R.layout.activity_ykecheng;
    }

    @Override
    protected void initView() {
        lv_kecheng = (ListView) findViewById(R.id.lv_kecheng);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_kecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(YKechengActivity.this, CourseDetilActivity.class);
                // The id is everything after the first "$": for "Grammar$42" indexOf gives 7 and
                // substring(8) yields "42". Without a "$", indexOf is -1 and the whole title
                // reaches parseInt, which throws, so every entry must carry the suffix.
                i.putExtra("coursewareID", Integer.parseInt(titles[position].substring(titles[position].indexOf("$") + 1)));
                startActivity(i);
            }
        });
    }

    @Override
    protected void initData() {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("teacherId", getIntent().getStringExtra("teacherId"));
        MyHttpRequest.Post(Global.GET_KEJIAN, rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                if (statecode == MyHttpRequest.SUCCESS) {
                    TeacherHomeBean bean = new Gson().fromJson(result.toString(), TeacherHomeBean.class);
                    // A null or empty title string leaves the list without an adapter, so nothing
                    // is shown and no row can be tapped.
                    if (bean.getCourseawaretitle() != null && !bean.getCourseawaretitle().equals("")) {
                        titles = bean.getCourseawaretitle().split(",");
                        lv_kecheng.setAdapter(new TeacherHomePage_Courseware(YKechengActivity.this, titles));
                    }
                }
            }
        });
    }
}
