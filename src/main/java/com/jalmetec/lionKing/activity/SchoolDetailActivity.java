/*
 * Loads one school by the schoolID extra and shows its image, name, place, address and
 * introduction. initData appends the id to GET_SCHOOL_DETAIL_INFO and posts with no body. Gson
 * parses the reply straight into SchoolBean.InfoBean, and the fields are written to the views that
 * initView bound.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.SchoolBean;
import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 学校详情：图片、校名、所在地、地址、介绍
 */
public class SchoolDetailActivity extends BaseActivity {
    private ImageView iv_school_img;
    private TextView tv_school_name;
    private TextView tv_school_place;
    private TextView tv_school_address;
    private TextView tv_school_introduction;

    @Override
    protected int initContentView() {
        return R.layout.activity_school_detail;
    }

    @Override
    protected void initView() {
        iv_school_img = (ImageView) findViewById(R.id.iv_school_img);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_school_place = (TextView) findViewById(R.id.tv_school_place);
        tv_school_address = (TextView) findViewById(R.id.tv_school_address);
        tv_school_introduction = (TextView) findViewById(R.id.tv_school_introduction);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The id is appended as-is to the endpoint string. If the extra is absent, Java
        // concatenation appends the text "null".
        String url = Global.GET_SCHOOL_DETAIL_INFO + getIntent().getStringExtra("schoolID");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is parsed as the InfoBean itself, so its top-level JSON fields must
                // match that class.
                SchoolBean.InfoBean school = new Gson().fromJson(responseInfo.result, SchoolBean.InfoBean.class);
                tv_school_name.setText(school.getSchoolName());
                // Country and city are joined with a single space.
                tv_school_place.setText(school.getCountry() + " " + school.getCity());
                tv_school_address.setText(school.getAddress());
                tv_school_introduction.setText(school.getIntroduction());
                // Glide ties the load to this activity's lifecycle and shows cndefault until the
                // image arrives.
                Glide.with(SchoolDetailActivity.this).load(school.getImgUrl()).placeholder(R.drawable.cndefault).into(iv_school_img);
            }

            // On failure the views keep their layout defaults.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
