/*
 * Teacher profile shown as one page of an AutoHeightViewPager. initView reads the teacher id,
 * pager and page type from the arguments and sets up an audio player. initData posts the teacher
 * id and the stored student id. On a success answer it parses with Gson, and show fills in the
 * intro, labels, rating, courseware, comments and groups, then reports the content height to the
 * pager. play toggles comment audio and keeps the playing comment's position in index and its isan
 * flag in step with the player.
 */
package com.jalmetec.lionKing.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKing.Http.MyHttpCallBack;
import com.jalmetec.lionKing.Http.MyHttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Comment_no;
import com.jalmetec.lionKing.adapter.TeacherHomePage_Courseware;
import com.jalmetec.lionKing.adapter.Teacher_group_adapter;
import com.jalmetec.lionKing.bean.TeacherHomeBean;
import com.jalmetec.lionKing.bean.TeacherHomeCommentBean;
import com.jalmetec.lionKing.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKing.circleimageview.ListViewForScrollView;
import com.jalmetec.lionKing.global.Global;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.view.MultiLineRadioGroup;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 老师简介页，不再进入课件、评论、视频：介绍、标签、评分、课件、评论（可听语音）、群组
 */
public class CTeacherInfoFragment_no extends WuBaseFragment {
    private String teacherid;
    private AutoHeightViewPager pager;
    private int type;
    private TeacherHomeBean teacherinfo;
    private TeacherHomePage_Comment_no adapter;
    private Player player;
    /**
     * A single thread, so URL loads run one after another off the main thread.
     */
    private ExecutorService singlethread;
    /**
     * −1 means no comment has been played yet.
     */
    private int index = -1;

    public static CTeacherInfoFragment_no newInstance(String id, AutoHeightViewPager pager, int type) {
        CTeacherInfoFragment_no f = new CTeacherInfoFragment_no();
        Bundle bundle = new Bundle();
        bundle.putString("teacherid", id);
        // The pager goes in as a Serializable so that this page can report its height to it later.
        bundle.putSerializable("viewpager", pager);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.teacher_homepager, null);
        return view;
    }

    @Override
    protected void initView() {
        teacherid = getArguments().getString("teacherid");
        pager = (AutoHeightViewPager) getArguments().getSerializable("viewpager");
        // −1 when not given; this is the key under which calculate stores this page's height.
        type = getArguments().getInt("type", -1);
        singlethread = Executors.newSingleThreadExecutor();
        // The SeekBar only satisfies Player's constructor and is not added to the layout.
        player = new Player(new SeekBar(ct));
        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends naturally, the flag of the last started comment is cleared so
                // its row returns to idle.
                teacherinfo.getConmentinfo().get(index).setIsan(false);
                adapter.notifyDataSetChanged();
            }
        });
        // Hides the links to more courseware and comments and the extra entries, since this page
        // leads nowhere.
        for (int id : new int[]{R.id.tv_teacher_morekejian, R.id.morecomment, R.id.teacher_iv2, R.id.teacher_tv2, R.id.teacher_tv3}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("teacherId", teacherid);
        // −1 is sent when no user id was stored.
        rp.addBodyParameter("studentId", "" + SharedPreferenceUtil.getInt(ct, "USERIND", -1));
        MyHttpRequest.Post(Global.GET_TEACHER_DETAILS, rp, 0, new MyHttpCallBack() {
            @Override
            public void handleHttpResult(int code, int statecode, Object result, int reqcode) {
                try {
                    // Both the transport status and a body "status" of "success" are required;
                    // anything else leaves the page unfilled. A body that isn't JSON is caught and
                    // only logged.
                    if (statecode == MyHttpRequest.SUCCESS
                            && "success".equals(new JSONObject(result.toString()).optString("status"))) {
                        teacherinfo = new Gson().fromJson(result.toString(), TeacherHomeBean.class);
                        show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void show() {
        // A null or empty image URL leaves the layout's default image.
        if (teacherinfo.getMinpictureurl() != null && !teacherinfo.getMinpictureurl().equals("")) {
            Picasso.with(ct).load(teacherinfo.getMinpictureurl()).fit().into((ImageView) view.findViewById(R.id.teacher_iv1));
        }
        ((TextView) view.findViewById(R.id.teacher_tv1)).setText(teacherinfo.getIntroduce());
        MultiLineRadioGroup labels = (MultiLineRadioGroup) view.findViewById(R.id.mr_teacher_label);
        if (teacherinfo.getLabelname() != null && !teacherinfo.getLabelname().equals("")) {
            // Example: "Grammar,Speaking" gives two labels with ids "0" and "1".
            String[] labelNames = teacherinfo.getLabelname().split(",");
            for (int i = 0; i < labelNames.length; i++) {
                labels.insert("" + i, i, labelNames[i], i, ct);
            }
        }
        ((RatingBar) view.findViewById(R.id.plub_rb)).setRating((float) Math.floor(teacherinfo.getXingcount() + 0.5));
        ((TextView) view.findViewById(R.id.tv_teacher_homepage_courseware)).setText("(" + teacherinfo.getCountcourseaware() + ")");
        // A null title string leaves the courseware list without an adapter; otherwise each
        // comma-separated title becomes one row.
        if (teacherinfo.getCourseawaretitle() != null) {
            ((ListViewForScrollView) view.findViewById(R.id.lv_teacherhomepage_courseware))
                    .setAdapter(new TeacherHomePage_Courseware(ct, teacherinfo.getCourseawaretitle().split(",")));
        }
        ((TextView) view.findViewById(R.id.pinglun_num)).setText(teacherinfo.getCommentnum() + getString(R.string.ping_jia_num));
        // play relies on this adapter, which is set only here.
        if (teacherinfo.getConmentinfo() != null) {
            adapter = new TeacherHomePage_Comment_no(ct, teacherinfo.getConmentinfo(), new Back() {
                @Override
                public void onclick(int position) {
                    play(position);
                }
            });
            ((ListViewForScrollView) view.findViewById(R.id.lv_teacherhomepage_comment)).setAdapter(adapter);
        }
        ((ListViewForScrollView) view.findViewById(R.id.lv_teacherhomepage_group))
                .setAdapter(new Teacher_group_adapter(teacherinfo.getGroupinfo(), ct));
        LinearLayout all = (LinearLayout) view.findViewById(R.id.all);
        // 0 means UNSPECIFIED with size 0 for both specs, so the layout reports its full natural
        // size.
        all.measure(0, 0);
        // type tells the pager which page this height belongs to; the height adds whatever
        // DateUtils.GetbottomheightBy returns for 70.
        pager.calculate(type, all.getMeasuredHeight() + DateUtils.GetbottomheightBy(ct, 70));
    }

    /** 点同一条评论暂停，点另一条就播放它 */
    private void play(int position) {
        List<TeacherHomeCommentBean> comments = teacherinfo.getConmentinfo();
        // Pausing happens only when the same comment is tapped while its flag is set. Tapping it
        // again after a pause starts it anew from its URL.
        boolean pause = position == index && comments.get(position).isan();
        if (index >= 0) {
            // The previous comment's flag is cleared in both cases, so at most one row shows as
            // playing.
            comments.get(index).setIsan(false);
        }
        if (pause) {
            player.pause();
        } else {
            // Example: comment 2 is playing and comment 5 is tapped. Comment 2 is cleared, index
            // becomes 5, and its URL is queued.
            index = position;
            comments.get(position).setIsan(true);
            final String url = comments.get(position).getConmentaudiourl();
            // Runs on the single thread, so whatever time playUrl takes isn't spent on the main
            // thread.
            singlethread.execute(new Runnable() {
                @Override
                public void run() {
                    player.playUrl(url);
                }
            });
        }
        // Redraws the rows so the changed flags show.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page while a comment plays goes through play with the same index, which
        // pauses it and clears its flag.
        if (index >= 0 && teacherinfo.getConmentinfo().get(index).isan()) {
            play(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops audio before shutting down the executor; shutdown still lets an already queued
        // load run.
        player.stop();
        singlethread.shutdown();
    }

    /**
     * 评论列表点了第几条语音
     */
    public interface Back {
        void onclick(int position);
    }
}
