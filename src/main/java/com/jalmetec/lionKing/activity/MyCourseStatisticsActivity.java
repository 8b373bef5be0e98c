/*
 * Shows a course-selection statistics list for one class type. initView reads the title, time and
 * status extras and the stored user id into fields. initData posts time, status and user id to
 * Global.KEBIAO. On success it parses the body into list, and setMyView attaches an adapter that
 * renders each entry as a row. The back button and each row's avatar are the only click targets.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.bean.MyCourseStatisticsBean;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.PicassoUtils;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选课统计
 */
public class MyCourseStatisticsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.lisview)
    ListView lisview;
    /**
     * These three come from the launching intent: tittleName labels the screen, while time and
     * status are sent as request parameters.
     */
    private String tittleName;
    private String time;
    private int status;

    /**
     * Replaced on every successful response and used directly as the adapter's data.
     */
    private List<MyCourseStatisticsBean.ListEntity> list;
    /**
     * Read from shared preferences under "USERIND"; it is -1 when absent and is then sent as "-1".
     */
    int userID;

    @Override
    protected int initContentView() {
        return R.layout.activity_mycoursestatistics;
    }

    @Override
    protected void initView() {
        // This local lookup shadows the bound field of the same name and works through
        // findViewById alone.
        ImageView iv = (ImageView) findViewById(R.id.iv);

        userID = SharedPreferenceUtil.getInt(getApplicationContext(),
                "USERIND", -1);
        Intent intent = getIntent();
        tittleName = intent.getStringExtra("tittle");
        TextView name = (TextView) findViewById(R.id.name);
        name.setText(tittleName);
        // The title is compared with three string resources to choose the header image; any other
        // title leaves the image as the layout set it.
        if (tittleName.equals(getResources().getString(R.string.eclass))) {
            iv.setImageResource(R.drawable.yiduiyiketang);
        } else if (tittleName.equals(getResources().getString(R.string.bigclass))) {
            iv.setImageResource(R.drawable.dajiangtang);
        } else if (tittleName.equals(getResources().getString(R.string.mingclass))) {
            iv.setImageResource(R.drawable.mingshijiangtang);
        }
        time = getIntent().getStringExtra("time");
        // A missing "status" extra yields -1, which is still posted as the string "-1".
        status = getIntent().getIntExtra("status", -1);
        L.e("time:" + time);
        L.e(":status:" + status);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tittlebarTittle.setText(tittleName);
        // Parameters are sent as strings, so status 2 and user id 15 go out as "2" and "15".
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("time", time);
        rq.addBodyParameter("status", "" + status);
        rq.addBodyParameter("userid", "" + userID);
        HttpUtils http = new HttpUtils();
        //设置缓存过期时间为10秒
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST,
                Global.KEBIAO, rq,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("responseInfo结果:" + responseInfo.result);
                        // fastjson is used only to read the "list" member as a string; it is null
                        // when the key is absent, which selects the no-info toast below.
                        String res = JSONObject.parseObject(responseInfo.result).getString("list");
                        L.e("res:" + res);
                        if (responseInfo.equals("[]")) {
                            ToastUtils.toastShow(getResources().getString(R.string.no_info));
                        }
                        if (res == null) {
                            ToastUtils.toastShow(getResources().getString(R.string.no_info));
                        } else {
                            Gson gson=new Gson();
                            // When "list" exists, the whole body is parsed a second time with Gson
                            // into the bean, and its list becomes the adapter data.
                            MyCourseStatisticsBean result = gson.fromJson(responseInfo.result, MyCourseStatisticsBean.class);
                            list=result.getList();
                            setMyView();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        L.e("失败的原因" + msg + "++++:" + error);
                        // On failure only a network-error toast is shown; list and the ListView
                        // keep whatever they held before.
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                    }
                });
    }
    /**
     * Builds a new adapter over the current list on every call; convert fills one row per
     * ListEntity using the item layout's view ids.
     */
    private void setMyView(){
        //设置加载对象
        lisview.setAdapter(new CommonAdapter<MyCourseStatisticsBean.ListEntity>(getApplicationContext(),list
                , R.layout.item_mycouresestatiscs) {
            @Override
            public void convert(ViewHolder holder, final MyCourseStatisticsBean.ListEntity listEntity) {
                CircleImageView iv_alreadyclass_usericon = (CircleImageView)
                        holder.getView(R.id.iv_alreadyclass_usericon);
                TextView tv_username = (TextView) holder.getView(R.id.tv_username);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_kemu = (TextView) holder.getView(R.id.tv_kemu);
                TextView tv_todaytime = (TextView) holder.getView(R.id.tv_todaytime);
                // The avatar is loaded only when the image path is not the empty string.
                if (!"".equals(listEntity.getImgpath())) {
                    PicassoUtils.loadSimpleImageView(listEntity.getImgpath()
                            , iv_alreadyclass_usericon);
                }
                // Tapping the avatar opens TeacherHomeActivity, passing this entry's userid as the
                // string extra "teacherId".
                iv_alreadyclass_usericon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyCourseStatisticsActivity.this,
                                TeacherHomeActivity.class);
                        intent.putExtra("teacherId", "" +
                                listEntity.getUserid());
                        startActivity(intent);
                    }
                });
                // Empty-string fields are replaced by fallback labels: an unknown-course text, an
                // unknown-time text and an anonymous-user text.
                tv_kemu.setText("".equals(listEntity.getCourse_name()) ?
                        "未知课程" : listEntity.getCourse_name());
                tv_todaytime.setText("".equals(listEntity.getTime()) ?
                        "未知" : listEntity.getTime());
                tv_username.setText("".equals(listEntity.getNickname())
                        ? "匿名用户" : listEntity.getNickname());
                // A duration of exactly 0.0 shows "0" plus the minute unit; otherwise the double
                // is printed as is, so 45.0 shows as "45.0" followed by the unit.
                tv_time.setText(listEntity.getStudent_duration() == 0.0 ?
                        "0" + getString(R.string.minute) : listEntity.getStudent_duration() + getString(R.string.minute));
            }
        });
    }


        @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, which is where the content view is expected to be
        // set; without this call the @Bind fields stay null.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
