/*
 * Posts the studentId extra to BROWSE_STUDENT_DETAILS. When the call succeeds, Gson parses the
 * reply as RegistBean, and show fills in the head image, the nickname, a sex-and-nationality line
 * and the description. show runs only when the reply carries a user object.
 */
package com.jalmetec.lionKing.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.RegistBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

/**
 * 学生主页：头像、昵称、性别、国籍、个性签名
 */
public class StudentDetailsActivity extends BaseActivity {
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_info;
    private TextView tv_description;

    @Override
    protected int initContentView() {
        return R.layout.activity_student_details;
    }

    @Override
    protected void initView() {
        iv_head = (CircleImageView) findViewById(R.id.iv_student_head);
        tv_name = (TextView) findViewById(R.id.tv_student_name);
        tv_info = (TextView) findViewById(R.id.tv_student_info);
        tv_description = (TextView) findViewById(R.id.tv_student_description);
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
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("studentId", getIntent().getStringExtra("studentId"));
        MyHttpRequest.Post(Global.BROWSE_STUDENT_DETAILS, rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                // Replies with any other state code are ignored, so the views stay as laid out.
                if (statecode == MyHttpRequest.SUCCESS) {
                    RegistBean bean = new Gson().fromJson(result.toString(), RegistBean.class);
                    if (bean.getUser() != null) {
                        show(bean.getUser());
                    }
                }
            }
        });
    }

    private void show(RegistBean.UserEntity user) {
        // The head image is loaded only for a non-empty path, with video_bg shown while it loads.
        // Otherwise the layout's image stays.
        if (user.getImgpath() != null && !user.getImgpath().equals("")) {
            Picasso.with(this).load(user.getImgpath()).placeholder(R.drawable.video_bg).into(iv_head);
        }
        tv_name.setText(user.getNickname());
        // Sex is followed by two spaces, then nationality, and null parts drop out. For example,
        // sex "M" with nationality null gives "M  ", and both null gives "".
        tv_info.setText((user.getSex() == null ? "" : user.getSex() + "  ")
                + (user.getNationality() == null ? "" : user.getNationality()));
        // The description goes through toString, so it need not be a String. Null shows as empty
        // text.
        tv_description.setText(user.getDescription() == null ? "" : user.getDescription().toString());
    }
}
