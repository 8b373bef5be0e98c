/*
 * Teacher profile with head image, name, subject, fan count, a follow button and a two-page pager
 * whose pages stay in step with a RadioGroup of tabs. initView reads teacherId. initData builds
 * the pager from createPages and then calls loadTeacher, which fetches the details and the follow
 * state. concern toggles following and reloads. The concerned flag, set only from a server reply,
 * chooses both the button text and the endpoint concern calls.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeacherHomeBean;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.circleimageview.CircleImageView;
import com.jalmetec.lionKing.fragment.CTeacherBlogFragment;
import com.jalmetec.lionKing.fragment.CTeacherInfoFragment;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师主页：头像、名字、关注，下面是简介和播课两页
 */
public class TeacherHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Protected so subclasses can use them in an overridden createPages. Both are set in initView.
     */
    protected String teacherId;
    protected AutoHeightViewPager pager;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_subject;
    private TextView tv_fans;
    private Button btn_concern;
    private RadioGroup rg_tab;
    /**
     * Follow state from the last details reply. It stays false until the first reply arrives.
     */
    private boolean concerned;

    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_home;
    }

    @Override
    protected void initView() {
        teacherId = getIntent().getStringExtra("teacherId");
        iv_head = (CircleImageView) findViewById(R.id.iv_teacher_head);
        tv_name = (TextView) findViewById(R.id.tv_teacher_name);
        tv_subject = (TextView) findViewById(R.id.tv_teacher_subject);
        tv_fans = (TextView) findViewById(R.id.tv_teacher_fans);
        btn_concern = (Button) findViewById(R.id.btn_teacher_concern);
        rg_tab = (RadioGroup) findViewById(R.id.rg_teacher_tab);
        pager = (AutoHeightViewPager) findViewById(R.id.vp_teacher);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_teacher_order).setOnClickListener(this);
        btn_concern.setOnClickListener(this);
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Turns the checked button into its index among the group's children, so the order
                // of the tabs must match the order of the pages.
                pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Together with the tab listener this keeps tab and page in step both ways. Checking a
        // button that is already checked fires no change, so the two listeners do not loop.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pager.resetHeight(position);
                rg_tab.check(rg_tab.getChildAt(position).getId());
            }
        });
    }

    @Override
    protected void initData() {
        // The fragments are created once and held in this array. FragmentPagerAdapter calls
        // getItem only for a position it has no fragment for yet.
        final Fragment[] pages = createPages();
        pager.setAdapter(new FragmentPagerAdapter(FM) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        loadTeacher();
    }

    /** 简介和播课两页，type依次为1、2 */
    protected Fragment[] createPages() {
        return new Fragment[]{CTeacherInfoFragment.newInstance(teacherId, pager, 1),
                CTeacherBlogFragment.newInstance(teacherId, pager, 2)};
    }

    private RequestParams teacherParams() {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("teacherId", teacherId);
        // The student id comes from the saved USERIND int and is sent as "-1" when absent. Both
        // the details call and the follow calls use these parameters.
        rp.addBodyParameter("studentId", "" + SharedPreferenceUtil.getInt(this, "USERIND", -1));
        return rp;
    }

    /** 老师信息和是否已关注 */
    private void loadTeacher() {
        MyHttpRequest.Post(Global.GET_TEACHER_DETAILS, teacherParams(), 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                JSONObject json = success(statecode, result);
                if (json != null) {
                    // Only isFocus 1 counts as followed; any other value, or none, gives false. It
                    // is set before showTeacher so the button text uses the fresh value.
                    concerned = json.optInt("isFocus") == 1;
                    // The same reply is read twice: as raw JSON for status and isFocus, and by
                    // Gson into TeacherHomeBean for the fields shown.
                    showTeacher(new Gson().fromJson(result.toString(), TeacherHomeBean.class));
                }
            }
        });
    }

    private void showTeacher(TeacherHomeBean teacher) {
        if (teacher.getTeacherimgpath() != null && !teacher.getTeacherimgpath().equals("")) {
            Picasso.with(this).load(teacher.getTeacherimgpath()).placeholder(R.drawable.video_bg).into(iv_head);
        }
        tv_name.setText(teacher.getTeachername());
        tv_subject.setText(teacher.getCountry() + "  " + teacher.getSubjectname());
        // The fan count is formatted into the teacher_fans string resource.
        tv_fans.setText(getString(R.string.teacher_fans, teacher.getConcern()));
        btn_concern.setText(concerned ? R.string.concerned : R.string.concern);
    }

    /** 关注或取消关注 */
    private void concern() {
        // The endpoint depends on the current flag: followed calls NOT_CONCERN_TEACHER, otherwise
        // CONCERN_TEACHER.
        MyHttpRequest.Post(concerned ? Global.NOT_CONCERN_TEACHER : Global.CONCERN_TEACHER, teacherParams(), 1,
                new MyHttpCallBack() {
                    @Override
                    public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                        if (success(statecode, result) != null) {
                            // Here concerned still holds the state before the toggle, so true
                            // means an unfollow just succeeded. loadTeacher then refreshes the
                            // flag, the button and the fan count from the server.
                            ToastUtils.toastShow(getString(concerned ? R.string.concern_cancel : R.string.concern_success));
                            loadTeacher();
                        }
                    }
                });
    }

    /** status为success时返回内容 */
    private static JSONObject success(int statecode, Object result) {
        // JSON is returned only when the state code is SUCCESS and the body's status is "success".
        // Unparsable text gives null, the same as a failure.
        if (statecode == MyHttpRequest.SUCCESS) {
            try {
                JSONObject json = new JSONObject(result.toString());
                if ("success".equals(json.optString("status"))) {
                    return json;
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_teacher_concern:
                concern();
                break;
            case R.id.btn_teacher_order:
                startActivity(new Intent(this, TeacherPageOrderClassActivity.class).putExtra("teacherId", teacherId));
                break;
        }
    }
}
