/*
 * Shows the detail page for a single course of one of two kinds, chosen by the "type" intent extra
 * (1 or 2), and lets the user pay for it from their account balance and join its chat team. Course
 * data comes from a serialized "object" extra, or, when that extra is absent, from a POST keyed by
 * the "rowId" extra. Either path fills the views and then asks the team service whether the user
 * already belongs to the team. Confirming the pay dialog starts a fixed chain: balance payment,
 * then applyJoinTeam, then a server registration call, then the completion dialog. The loading
 * step must set the shared fields courseId, teacherId, teamId, nimGroupId and coursePrice before
 * that chain reads them.
 */
package com.jalmetec.lionKing.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.application.LionKingApplication;
import com.jalmetec.lionKing.bean.AllDJTInfo;
import com.jalmetec.lionKing.bean.BannerDJTInfo;
import com.jalmetec.lionKing.bean.BannerMsjtInfo;
import com.jalmetec.lionKing.bean.MingShiCourseInfo;
import com.jalmetec.lionKing.utils.GXUtils3;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大讲堂和名师讲堂课程的详情页面
 */
public class MinShiJTInofActivity extends GBaseActivity {

    /**
     * Only used for type 2, where it is sent as "groupId" to both the payment call and the join
     * call; it comes from djtInfo.getId() or from rowId.
     */
    private String teamId = null;
    /**
     * Team id passed to queryTeam and applyJoinTeam; it is set for both types from the course's
     * code or chatroom id.
     */
    private String nimGroupId = null;
    /**
     * Only used for type 1; courseId and teacherId go into both the payment request and the
     * registration request.
     */
    private String courseId = null;
    private String teacherId = null;
    /**
     * 1 selects the MSCourseInfo data and the famous-teacher endpoints, and 2 selects the DJTInfo
     * data and the group endpoints; any other value fills no views.
     */
    private int type;
    private MingShiCourseInfo.MSCourseInfo msCourseInfo = null;
    private AllDJTInfo.DJTInfo djtInfo = null;
    /**
     * Stays 0 on the serialized-object path and becomes -1 when the extra is missing; it is sent
     * as "detailID" and then reused as courseId or teamId.
     */
    private int rowId = 0;
    private TextView courseName;
    private TextView price;
    private TextView introduce;
    private TextView state;
    private TextView startTime;
    private TextView endTime;
    private TextView addToCourse;
    private CircleImageView headIcon;
    private TextView nickName;
    /**
     * Kept as a string so it can be joined into the prompt and sent unchanged as "consumeAmount".
     */
    private String coursePrice;
    private ImageView back;
    /**
     * Read by the network callbacks, which dismiss it when the pay chain ends; the cancel button
     * sets it back to null.
     */
    private AlertDialog payDialog = null;
    private ImageView courseImg;
    private String groupImgPath;
    public static final int msg_id = 10;
    private AlertDialog insufficientDlg = null;
    private AlertDialog payCompalteDlg = null;

    /*获取名师讲堂数据的url*/
    public static final String get_msjt_data_by_url = "http://api.school.example/lionking/app/cms/Data/findfamousteacherdetail";

    /*获取大讲堂数据的url*/
    public static final String get_djt_data_url = "http://api.school.example/lionking/app/cms/Data/findbigcoursedetail";

    /*用户加入到大讲堂群的url*/
    public static final String add_to_da_jiang_tang = "http://api.school.example/lionking/app/cms/circle/joinGroup";

    /*用户使用师王币继续网校课程的url*/
    private static final String use_shi_wang_bi_pay = "http://api.school.example/lionking/app/shop/consume/consumeAccountBalance";

    /*用户报名名师讲堂的url*/
    private String add_to_ming_shi = "http://api.school.example/lionking/app/cms/famousteacher/studentregist";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before initView, because initView branches on type and uses groupImgPath.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiang_tang_detail);
        init();
        initView();
    }

    private void init() {
        type = getIntent().getIntExtra("type",0);
        // Prefers the "groupImg" extra and falls back to "imgPath" when it is absent.
        groupImgPath = getIntent().hasExtra("groupImg") ? getIntent().getStringExtra("groupImg") : getIntent().getStringExtra("imgPath");
    }

    private void initView() {
        courseName = (TextView) findViewById(R.id.tv_course_name);
        price = (TextView) findViewById(R.id.tv_price);
        introduce = (TextView) findViewById(R.id.tv_introduce);
        state = (TextView) findViewById(R.id.tv_course_state);
        startTime = (TextView) findViewById(R.id.tv_start_time);
        endTime = (TextView) findViewById(R.id.tv_end_time);
        addToCourse = (TextView) findViewById(R.id.add_to_course);
        headIcon = (CircleImageView) findViewById(R.id.iv_head_photo);
        nickName = (TextView) findViewById(R.id.tv_nick_name);
        back = (ImageView) findViewById(R.id.iv_back);
        courseImg = (ImageView) findViewById(R.id.iv_group_icon);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(type == 1) {
            msCourseInfo = (MingShiCourseInfo.MSCourseInfo)
                getIntent().getSerializableExtra("object");
            // A serialized course fills the views at once; without one, the page shows only what
            // the intent carries and fetches the rest.
            if(msCourseInfo != null) {
                // Appending "" turns the numeric ids into the strings that the request parameters
                // expect.
                courseId = msCourseInfo.getCourseId() + "";
                teacherId = msCourseInfo.getTeacherId() + "";
                nimGroupId = msCourseInfo.getChatroom_id();
                courseName.setText(msCourseInfo.getCourse_name());
                price.setText(msCourseInfo.getHistory_price() + "");
                introduce.setText(msCourseInfo.getCourse_description());
                // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value shows as
                // "yyyy-MM-dd HH:mm"; a shorter string throws StringIndexOutOfBoundsException.
                startTime.setText(msCourseInfo.getBroadcast_begintime().substring(0,16));
                endTime.setText(msCourseInfo.getBroadcast_endtime().substring(0,16));
                nickName.setText(msCourseInfo.getNickname());
                ImageLoader.getInstance().displayImage(msCourseInfo.getUserimgpath(), headIcon);
                coursePrice = msCourseInfo.getHistory_price() + "";
                ImageLoader.getInstance().displayImage(groupImgPath, courseImg);
                // Status 1, 2 and 3 each map to a label, and only 3 also turns the text red; any
                // other value leaves the layout's default text.
                if (msCourseInfo.getStatus() == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                else if(msCourseInfo.getStatus() == 2) state.setText(getString(R.string.tip_course_not_start));
                else if(msCourseInfo.getStatus() == 3) {
                    state.setText(getString(R.string.text_course_end));
                    state.setTextColor(Color.RED);
                }
                // The membership check needs nimGroupId, so it runs only after the course fields
                // are set.
                isInTeams(nimGroupId);
            }else {
                rowId = getIntent().getIntExtra("rowId",-1);
                String groupIconPath = getIntent().getStringExtra("imgPath");
                int play_status = getIntent().getIntExtra("play_state",-1);
                // -1 means the extra was missing, so the label keeps its default until the fetched
                // data replaces it.
                if(play_status != -1) {
                    if(play_status == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                    else if(play_status == 2) state.setText(getString(R.string.tip_course_not_start));
                    else if(play_status == 3) {
                        state.setText(getString(R.string.text_course_end));
                        state.setTextColor(Color.RED);
                    }
                }
                ImageLoader.getInstance().displayImage(groupIconPath, courseImg);
                // Asynchronous; the views and the ids the pay chain needs are set only when the
                // response arrives.
                getMsjtDataByUrl();
            }
        }else if(type == 2) {
            djtInfo = (AllDJTInfo.DJTInfo) getIntent().getSerializableExtra("object");
            if(djtInfo != null) {
                teamId = djtInfo.getId() + "";
                nimGroupId = djtInfo.getCode();
                courseName.setText(djtInfo.getName());
                price.setText(djtInfo.getFee() + "");
                introduce.setText(djtInfo.getDescription());
                startTime.setText(djtInfo.getBegin_time().substring(0,16));
                endTime.setText(djtInfo.getEnd_time().substring(0,16));
                coursePrice = djtInfo.getFee() + "";
                nickName.setText(djtInfo.getNickname());
                // On this path groupImgPath is a relative path and gets a fixed base URL
                // prepended; the type-1 object path uses it as given.
                ImageLoader.getInstance().displayImage("http://images.school.example/" + groupImgPath, courseImg);
                ImageLoader.getInstance().displayImage(djtInfo.getImgpath(), headIcon);
                if(djtInfo.getStatus2() == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                else if(djtInfo.getStatus2() == 2) state.setText(getString(R.string.tip_course_not_start));
                else if(djtInfo.getStatus2() == 3) {
                    state.setText(getString(R.string.text_course_end));
                    state.setTextColor(Color.RED);
                }
                isInTeams(nimGroupId);
            } else {
                rowId = getIntent().getIntExtra("rowId",-1);
                String groupIconPath = getIntent().getStringExtra("imgPath");
                ImageLoader.getInstance().displayImage(groupIconPath, courseImg);
                int play_st = getIntent().getIntExtra("play_state",-1);
                if(play_st != -1) {
                    if(play_st == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                    else if(play_st == 2) state.setText(getString(R.string.tip_course_not_start));
                    else if(play_st == 3) {
                        state.setText(getString(R.string.text_course_end));
                        state.setTextColor(Color.RED);
                    }
                }
                getDjtDataByUrl();
            }
        }

        // Wired for every type; whether the button stays usable is decided later by isInTeams.
        addToCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSWBPayDlg();
            }
        });
    }

    /**
     * Builds a confirm dialog that cannot be cancelled. Its prompt is the pay tip, then
     * coursePrice, then the balance text, then the course name and a suffix chosen by type.
     */
    private void showSWBPayDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MinShiJTInofActivity.this);
        builder.setCancelable(false);
        View root = LayoutInflater.from(MinShiJTInofActivity.this).inflate(R.layout.dialog_shi_wang_bi_pay,null);
        builder.setView(root);
        final TextView prompInfo = (TextView) root.findViewById(R.id.tv_prompt_info);
        final TextView cancle = (TextView) root.findViewById(R.id.tv_cancle);
        final TextView sure = (TextView) root.findViewById(R.id.tv_sure);
        String notifyInfo = getString(R.string.tip_pay) + coursePrice + getString(R.string.text_shi_wang_bi_add);
        if(type == 1) notifyInfo = notifyInfo + courseName.getText() + getString(R.string.mingclass);
        else if(type == 2) notifyInfo = notifyInfo + courseName.getText() + getString(R.string.bigclass) ;
        prompInfo.setText(notifyInfo);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling the reference lets a later tap build a new dialog, since each call
                // creates one.
                payDialog.dismiss();
                payDialog = null;
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled so that payment can't start twice or be dismissed
                // mid-request; the dialog stays open until a later callback dismisses it.
                prompInfo.setText(getString(R.string.tip_paying));
                cancle.setClickable(false);
                sure.setClickable(false);
                payWithShiWangBi();
            }
        });
        payDialog = builder.create();
        payDialog.show();
    }

    /**
     * Shown when the payment reply reports too little balance; confirming closes both the dialog
     * and the page.
     */
    private void showSWBInsufficient() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MinShiJTInofActivity.this);
        View root = LayoutInflater.from(MinShiJTInofActivity.this).inflate(R.layout.dialog_swb_insufficient,null);
        builder.setView(root);
        TextView sure = (TextView) root.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insufficientDlg.dismiss();
                finish();
            }
        });
        insufficientDlg = builder.create();
        insufficientDlg.show();
    }

    /**
     * Ends a successful pay chain and cannot be cancelled. "See more" just closes the page, while
     * "back home" first sets result code 1 so the caller can tell the two exits apart.
     */
    private void showPayComplete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MinShiJTInofActivity.this);
        builder.setCancelable(false);
        View root = LayoutInflater.from(MinShiJTInofActivity.this).inflate(R.layout.dialog_swb_pay_compalte,null);
        builder.setView(root);
        TextView seeMore = (TextView) root.findViewById(R.id.tv_see_more);
        TextView backHome = (TextView) root.findViewById(R.id.tv_back_home_page);

        seeMore.setOnClickListener(new View.OnClickListener() {
            @Override //查看更多
            public void onClick(View v) {
                payCompalteDlg.dismiss();
                finish();
            }
        });

        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        payCompalteDlg = builder.create();
        payCompalteDlg.show();

    }

    /**
     * 支付成功后用户被加入云信服务器的群
     *  @param nimGroupId
     *  */
    private void addToGroup(String nimGroupId) {
        // Applies to join the team with an empty postscript; whatever the outcome, the user has
        // already been charged at this point.
        NIMClient.getService(TeamService.class).applyJoinTeam(nimGroupId, "")
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        // Joining the team succeeded, so the server is told about the registration
                        // next.
                        upToService();
                    }

                    @Override
                    public void onFailed(int i) {
                        payDialog.dismiss();
                        // Failure codes 808 and 809 still go on to the server registration, like a
                        // success; every other code shows a toast with the numeric code.
                        if(i == 808 || i == 809) {
                            upToService();
                        }else {
                            showShorToast(getString(R.string.tip_error_code) + ";" + i);
                        }

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        payDialog.dismiss();
                        showShorToast(getString(R.string.tip_server_error));
                    }
                });
    }

    /**
     * 支付成功后通知服务器用户已加入讲堂
     *
     */
    private void upToService() {
        // Sends the registration for the chosen type: type 1 posts teacherId, studentId and
        // courseId with an inline callback, and type 2 posts groupId and userId with the shared
        // requestCallBack.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        if(type == 1) {
            params.addBodyParameter("teacherId",teacherId);
            params.addBodyParameter("studentId", LionKingApplication.getUserId_2());
            params.addBodyParameter("courseId",courseId);
            httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, add_to_ming_shi, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                    payDialog.dismiss();
                    showPayComplete();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    payDialog.dismiss();
                    e.printStackTrace();
                    showShorToast(getString(R.string.tip_server_error) + s);
                }
            });
        }else if(type == 2){
            params.addBodyParameter("groupId", teamId);
            params.addBodyParameter("userId", "" + LionKingApplication.getUserId_2());
            httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, add_to_da_jiang_tang, params, requestCallBack);
        }
    }

    /**
     * Handles the type-2 registration reply: success shows the completion dialog, and failure
     * shows a toast with the server message and dismisses payDialog if it is still held.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
            showPayComplete();
        }

        @Override
        public void onFailure(HttpException e, String s) {
            showShorToast(MinShiJTInofActivity.this.getString(R.string.tip_add_group_fail) + s);
            if (payDialog != null)
                payDialog.dismiss();
            e.printStackTrace();
        }
    };

    /**
     * Builds the balance payment request: teacherId and courseId for type 1, or groupId for type
     * 2, then userId and coursePrice as the amount. It posts through GXUtils3, and swbCallback
     * carries the chain on.
     */
    private void payWithShiWangBi() { //使用网校币支付
        org.xutils.http.RequestParams rp = new org.xutils.http.RequestParams(use_shi_wang_bi_pay);
        if(type == 1) {
            rp.addBodyParameter("teacherId", teacherId);
            rp.addBodyParameter("courseId", courseId);
        }else if(type == 2) {
            rp.addBodyParameter("groupId", teamId);
        }
        rp.addBodyParameter("userId",LionKingApplication.getUserId_2());
        rp.addBodyParameter("consumeAmount",coursePrice);
        GXUtils3.post(rp, swbCallback);
    }

    /**
     * Reads the "code" field of the reply: "1000" goes on to addToGroup, "1200" opens the
     * insufficient-balance dialog, and any other code shows a toast and dismisses payDialog. A
     * reply that cannot be parsed, or has no code, lands in the catch and is only logged.
     */
    private org.xutils.common.Callback.CommonCallback<String> swbCallback = new org.xutils.common.Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            try{
                String resultCode = JSON.parseObject(result).getString("code");
                if(resultCode.equals("1000")) {
                    addToGroup(nimGroupId);
                }else if(resultCode.equals("1200")) {
                    showSWBInsufficient();
                }else {
                    Toast.makeText(MinShiJTInofActivity.this,getString(R.string.tip_pay_exception),Toast.LENGTH_LONG).show();
                    payDialog.dismiss();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A transport error only shows a toast and logs the error.
            Toast.makeText(MinShiJTInofActivity.this,getString(R.string.tip_pay_exception),Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Loads the type-2 detail for rowId when no serialized object was passed. It fills the same
     * views as the object path and then runs the membership check.
     */
    private void getDjtDataByUrl() {
        org.xutils.http.RequestParams rp = new org.xutils.http.RequestParams(get_djt_data_url);
        rp.addBodyParameter("detailID",rowId + "");
        GXUtils3.post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("大讲堂数据",result);
                try{
                    // Parsing with org.json first makes malformed text throw the JSONException
                    // caught below, before fastjson maps the reply to BannerDJTInfo.
                    new JSONObject(result);
                    BannerDJTInfo djtInfo = com.alibaba.fastjson.JSONObject.parseObject(result, BannerDJTInfo.class);
                    // Only the first entry of the detail list is used.
                    BannerDJTInfo.BdjtInfo bean = djtInfo.getDetailList().get(0);

                    // The fetched entry has no group id of its own here, so rowId doubles as the
                    // groupId sent later.
                    teamId = rowId + "";
                    nimGroupId = bean.getCode();
                    courseName.setText(bean.getName());
                    price.setText(bean.getFee());
                    introduce.setText(bean.getDescription());
                    startTime.setText(bean.getBegin_time().substring(0, 16));
                    endTime.setText(bean.getEnd_time().substring(0, 16));
                    nickName.setText(bean.getNickname());
                    // Same status labels as elsewhere, but this path never changes the text
                    // colour.
                    if (bean.getStatus() == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                    else if (bean.getStatus() == 2) state.setText(getString(R.string.tip_course_not_start));
                    else if (bean.getStatus() == 3) state.setText(getString(R.string.text_course_end));
                    coursePrice = bean.getFee();
                    nickName.setText(bean.getNickname());
                    ImageLoader.getInstance().displayImage(bean.getImgpath(), headIcon);
                    // Runs only now, because nimGroupId comes from the response.
                    isInTeams(nimGroupId);
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                showShorToast(getString(R.string.tip_server_error));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Type-1 counterpart of getDjtDataByUrl: rowId becomes courseId, and teacherId and the team id
     * come from the first detail entry before the membership check.
     */
    private void getMsjtDataByUrl() {
        org.xutils.http.RequestParams rp = new org.xutils.http.RequestParams(get_msjt_data_by_url);
        rp.addBodyParameter("detailID",rowId + "");
        GXUtils3.post(rp, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Validates the reply as a JSON object so that malformed text reaches the
                    // JSONException handler before fastjson maps it.
                    new JSONObject(result);
                    BannerMsjtInfo msInfo = com.alibaba.fastjson.JSONObject.parseObject(result, BannerMsjtInfo.class);
                    BannerMsjtInfo.BMsjtBean msjtBean = msInfo.getDetailList().get(0);

                    courseId = rowId + "";
                    teacherId = msjtBean.getTeacherid();
                    nimGroupId = msjtBean.getChatroom_id();
                    courseName.setText(msjtBean.getCourse_name());
                    price.setText(msjtBean.getHistory_price());
                    introduce.setText(msjtBean.getCourse_description());
                    startTime.setText(msjtBean.getBroadcast_begintime().substring(0, 16));
                    endTime.setText(msjtBean.getBroadcast_endtime().substring(0, 16));
                    nickName.setText(msjtBean.getNickname());
                    if (msjtBean.getStatus() == 1) state.setText(getString(R.string.text_zhi_bo_zhong));
                    else if (msjtBean.getStatus() == 2) state.setText(getString(R.string.tip_course_not_start));
                    else if (msjtBean.getStatus() == 3) state.setText(getString(R.string.text_course_end));
                    ImageLoader.getInstance().displayImage(msjtBean.getImgpath(), headIcon);
                    coursePrice = msjtBean.getHistory_price();
                    // Prefixes groupImgPath with a fixed base URL, overwriting the image set from
                    // the "imgPath" extra before the fetch.
                    ImageLoader.getInstance().displayImage("http://images.school.example/" + groupImgPath, courseImg);
                    isInTeams(nimGroupId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the page keeps only what the intent supplied.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if(payDialog != null) payDialog = null;
        if(insufficientDlg != null) insufficientDlg = null;
        if(payCompalteDlg == null) payCompalteDlg = null;
        super.onDestroy();
    }

    /**
     * 查询当前用户是否已经加入当前群
     */
    private void isInTeams(String teamId) {
        InvocationFuture<Team> invo = NIMClient.getService(TeamService.class).queryTeam(teamId);
        invo.setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (team.isMyTeam()) {
                    addToCourse.setClickable(false);
                    addToCourse.setText(getString(R.string.tip_group_joined));
                    addToCourse.setBackgroundColor(Color.rgb(230, 230, 230)); //表示已经加入了
                } else {
                    addToCourse.setClickable(true);
                    addToCourse.setText(getString(R.string.tip_joined_to_group));
                }
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

}
