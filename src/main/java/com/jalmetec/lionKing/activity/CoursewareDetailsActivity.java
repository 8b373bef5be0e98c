/*
 * Shows the details of one booked lesson's courseware: teacher avatar, name, subject, prices,
 * date, duration, title, description and flag. onCreate reads four integer ids from the launching
 * intent, posts them as form fields, and the HTTP layer calls back into handleHttpResult. That
 * callback either shows the empty-state views or parses the response with Gson into the list field
 * and calls setView. setView fills the screen only from the first list entry, and clicking the
 * avatar opens that teacher's home page.
 */
package com.jalmetec.lionKing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKing.Http.HttpCallBack;
import com.jalmetec.lionKing.Http.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.WuYueKeBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.PicassoUtils;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.List;

/**
 * Implements HttpCallBack so the POST issued in onCreate delivers its response straight to
 * handleHttpResult on this activity.
 */
public class CoursewareDetailsActivity extends Activity implements HttpCallBack{

    @Bind(R.id.iv_returnBack)
    ImageView ivReturnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linearLayout)
    RelativeLayout linearLayout;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.iv_subject)
    ImageView ivSubject;
    @Bind(R.id.iv_grade)
    ImageView ivGrade;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_teacher)
    LinearLayout llTeacher;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.tv_long)
    TextView tvLong;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.tv_introduce1)
    TextView tvIntroduce1;
    @Bind(R.id.nodata)
    RelativeLayout nodata;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.tv_teacher_label)
    TextView tvTeacherLabel;
    @Bind(R.id.iv_bi)
    ImageView ivBi;
    @Bind(R.id.tv_singlePrice)
    TextView tvSinglePrice;
    @Bind(R.id.country)
    ImageView country;
    @Bind(R.id.head)
    RelativeLayout head;

    int coursewareId;//课件id
    int courseid;//课程Id
    int teacherid;//老师id
    /**
     * Lesson status from the intent, sent to the server; setView's icon choice uses the status in
     * the response, not this field.
     */
    int status;
    /**
     * Filled only on a successful non-empty response; setView and the avatar click read element 0
     * of it.
     */
    List<WuYueKeBean.ListBean> list;


    /**
     * Any what other than HttpRequest.SUCCESS is a failure and shows the empty state without a
     * toast; errCode is not read.
     */
    @Override
    public void handleHttpResult(int errCode, int what, Object data) {
        L.e("约课详情的数据:" + data.toString());
        if (what == HttpRequest.SUCCESS) {
            // The "list" member is taken as raw JSON text only to test for emptiness before the
            // full Gson parse.
            String listJson = JSONObject.parseObject(data.toString()).getString("list");
            // Only the exact text "[]" counts as empty; in that case setView is never called, so
            // list.get(0) is not reached with an empty list.
            if (listJson.equals("[]")) {
                nodata.setVisibility(View.VISIBLE);
                ivNodata.setVisibility(View.VISIBLE);
                ToastUtils.toastShow(getResources().getString(R.string.no_info));
            } else {
                Gson gson = new Gson();
                // The whole response body is parsed again, this time typed, so WuYueKeBean must
                // mirror the top-level JSON containing "list".
                WuYueKeBean wuYueKeBean = gson.fromJson(data.toString(), WuYueKeBean.class);
                list = wuYueKeBean.getList();
                setView();
            }
        } else {
            nodata.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads every value from the first entry only; other entries are ignored. Views are hidden at
     * the end, after all fields are set.
     */
    private void setView() {
        // Null and empty image paths both fall back to the bundled placeholder avatar.
        if (list.get(0).getImgpath() != null && !list.get(0).getImgpath().equals("")) {//老师头像
            PicassoUtils.loadSimpleImageView(list.get(0).getImgpath(), civHead);
        } else {
            civHead.setBackgroundResource(R.drawable.replace_head_icon);
        }
        if (list.get(0).getNickname() != null && !list.get(0).getNickname().equals("")) {//老师昵称
            tvName.setText(list.get(0).getNickname());
        } else {
            tvName.setText("未知用户");
        }
        if (list.get(0).getSubname() != null && !list.get(0).getSubname().equals("")) {//老师标签
            tvTeacherLabel.setText(list.get(0).getSubname());
        }else {
            tvTeacherLabel.setText("");
        }
        // A price of exactly 0.0 is treated as absent and shown blank; otherwise the double is
        // concatenated, so 30 appears as "30.0".
        if (list.get(0).getPrice() == 0.0) {//老师单价
            tvSinglePrice.setText("");
        } else {
            tvSinglePrice.setText(list.get(0).getPrice() + "");
        }
        if (list.get(0).getTotalprice() == 0.0) {//老师总价
            tvTotalPrice.setText("");
        } else {
            tvTotalPrice.setText(list.get(0).getTotalprice() + "");
        }
        time.setText(list.get(0).getBengintime());//日期
        tvLabel.setText(list.get(0).getTitle());//课件名称
        tvIntroduce1.setText(list.get(0).getRes_description());//课件介绍
        // A flag needs a non-empty image path in countryEng and a country other than 中国; a null
        // country or 中国 hides it, as does an empty path.
        if (list.get(0).getCountryEng() == null || list.get(0).getCountryEng().equals("")) {//没有国旗
            country.setVisibility(View.INVISIBLE);
        } else if (list.get(0).getCountry() != null && !"中国".equals(list.get(0).getCountry())) {//有国旗
            country.setVisibility(View.VISIBLE);
            PicassoUtils.loadSimpleImageView(list.get(0).getCountryEng(), country);
        } else {
            country.setVisibility(View.INVISIBLE);
        }

        // The subject icon is looked up by subject name in one of three maps chosen by status 3, 4
        // or 5; any other status leaves the icon as it is.
        if (list.get(0).getSubname()!=null&&!list.get(0).getSubname().equals("")){
            switch (list.get(0).getStatus()){
                case 3:
                    ivSubject.setImageResource(MineGlobalConstants.mapSubjectsOnLine.get(list.get(0).getSubname()));
                    break;
                case 4:
                    ivSubject.setImageResource(MineGlobalConstants.mapSubjectsBusy.get(list.get(0).getSubname()));
                    break;
                case 5:
                    ivSubject.setImageResource(MineGlobalConstants.mapSubjectsOffLine.get(list.get(0).getSubname()));
                    break;
            }
        }


        // With no total time the duration defaults to 25 followed by a different unit string than
        // the normal case uses.
        if (list.get(0).getTotaltime() != null) {
            tvLong.setText(list.get(0).getTotaltime() + getString(R.string.minutes_bytime));//课时
        } else {
            tvLong.setText("25" + getString(R.string.minutes_search));//课时
        }
        civHead.setOnClickListener(new View.OnClickListener() {//跳转老师详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoursewareDetailsActivity.this, TeacherHomeActivity.class);
                // The teacher id is passed as a String extra under "teacherId", built from the
                // entry's userid.
                intent.putExtra("teacherId", "" + list.get(0).getUserid());
                startActivity(intent);
            }
        });

        // Clears any empty state left by an earlier failed or empty response.
        nodata.setVisibility(View.GONE);
        ivNodata.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, since binding looks the views up in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_yueke);
        ButterKnife.bind(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Missing extras default to -1, and that -1 is still sent to the server as the text "-1".
        coursewareId = getIntent().getIntExtra("coursewareId", -1);
        courseid = getIntent().getIntExtra("courseid", -1);
        status = getIntent().getIntExtra("status", -1);
        teacherid = getIntent().getIntExtra("teacherid", -1);
        L.e("老师id:" + teacherid);
        L.e("courseid:" + courseid);
        L.e("status:" + status);
        L.e("coursewareId:" + coursewareId);

        ivReturnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every id is sent as a string body parameter, so the server receives for example "12"
        // rather than a number.
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("teacherid", teacherid + "");
        rq.addBodyParameter("courseid", courseid + "");
        rq.addBodyParameter("coursewareid", coursewareId + "");
        rq.addBodyParameter("status", status + "");
        // The request is sent with no check of the ids; the reply arrives in handleHttpResult.
        HttpRequest.Post("http://eclass.example/lionking/app/course/coursedetail?", rq, this);

    }
}
