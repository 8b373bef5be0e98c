/*
 * Builds a per-date schedule of teaching slots. The constructor merges each date's open slots with
 * the booked slots for the same date, marks the booked ones with setAvatar(true), and stores dates
 * and slot lists in the parallel lists keyList and listValue. Each row shows its date's weekday
 * name and MM-dd, with a grid of that day's slots drawn by
 * TeacherPageOrderClassCourseGridViewAddAdapter. Tapping a booked slot opens
 * TeacherPageYuekeDetailActivity. Tapping an open slot first asks the server whether the user
 * already holds an appointment at that begin time, then shows a warning dialog or starts
 * TeacherPageKejianDetailActivity for a result.
 */
package com.jalmetec.lionKing.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.TeacherPageKejianDetailActivity;
import com.jalmetec.lionKing.activity.TeacherPageYuekeDetailActivity;
import com.jalmetec.lionKing.bean.JudgeIfOrderedBean;
import com.jalmetec.lionKing.bean.TeacherPageOrderClassCourseBean;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TeacherPageOrderClassCourseAdapter extends BaseAdapter {
    /**
     * Index i of keyList and of listValue always describe the same date; both are filled only in
     * the constructor's loop.
     */
    private List<String> keyList = new ArrayList();
    private List<List<TeacherPageOrderClassCourseBean.CourseInfo>> listValue = new ArrayList<List<TeacherPageOrderClassCourseBean.CourseInfo>>();
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Time of the most recently tapped slot; each tap overwrites it before it is read.
     */
    private String beginTime;
    private String Week;
    private String teacherId;

    public TeacherPageOrderClassCourseAdapter(Activity context, TeacherPageOrderClassCourseBean bean, String teacherId) {
        this.context = context;
        this.teacherId = teacherId;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        Map<String, List<TeacherPageOrderClassCourseBean.CourseInfo>> teacherToAppointList = bean.getTeacherToAppointList();
        Map<String, List<TeacherPageOrderClassCourseBean.CourseInfo>> teacherAppointedList = bean.getTeacherAppointedList();
        // With no open-slot map, or an empty one, both lists stay empty and the adapter shows no
        // rows.
        if (teacherToAppointList != null && teacherToAppointList.size() > 0) {

            for (Map.Entry<String, List<TeacherPageOrderClassCourseBean.CourseInfo>> entry1 : teacherToAppointList.entrySet()) {
                for (Map.Entry<String, List<TeacherPageOrderClassCourseBean.CourseInfo>> entry2 : teacherAppointedList.entrySet()) {
                    // Dates are matched by equal keys. A date that appears only among booked slots
                    // is never added, since rows come from the open-slot map alone.
                    if (entry1.getKey().equals(entry2.getKey()) && entry2.getValue() != null && entry2.getValue().size() > 0) {
                        // The three reversals put the booked slots first, in their own order,
                        // followed by the open slots. Open [a1,a2] and booked [b1,b2] become
                        // [a2,a1], then [a2,a1,b2,b1], then [b1,b2,a1,a2]. The bean's lists change
                        // in place, and the booked list is left reversed.
                        Collections.reverse(entry1.getValue());
                        for (TeacherPageOrderClassCourseBean.CourseInfo c : entry2.getValue()) {
                            c.setAvatar(true);
                        }
                        Collections.reverse(entry2.getValue());
                        entry1.getValue().addAll(entry2.getValue());
                        Collections.reverse(entry1.getValue());
                    }

                }
                System.out.println(entry1.getKey() + "--->" + entry1.getValue());

                // Dates with no booked slots are still added, with their open slots unchanged.
                keyList.add(entry1.getKey());
                listValue.add(entry1.getValue());
            }
        }
    }

    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public Object getItem(int position) {
        return keyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orderclass_bc_week, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The first ten characters of the key are parsed as yyyy-MM-dd, and characters 5–6 and 8–9
        // then give the MM-dd label.
        Week = getWeek((keyList.get(position)).substring(0, 10));
        mHolder.tv_weekDay.setText(Week);
        final String date = (keyList.get(position)).substring(5, 7) + "-" + (keyList.get(position)).substring(8, 10);
        mHolder.tv_date.setText(date);
        // A fresh grid adapter is made on every bind, so the grid always shows listValue for the
        // current position.
        mHolder.gv_Day.setAdapter(new TeacherPageOrderClassCourseGridViewAddAdapter(listValue.get(position), context));
        // Set again on every bind so that a recycled row's grid uses its current position.
        mHolder.gv_Day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int slotPosition, long id) {
                beginTime = listValue.get(position).get(slotPosition).getTime();
                if (listValue.get(position).get(slotPosition).isAvatar()) {
                    //上课时间得从week中取出 星期几,星期跟日期有关 得拆解
                    Intent intent = new Intent();
                    //1.跳转到一个界面显示已经预约了此课程(详细信息)
                    int courseRelaId = listValue.get(position).get(slotPosition).getCourseRelaId();
                    int courseId = listValue.get(position).get(slotPosition).getCourseId();
                    intent.putExtra("courseRelaId", courseRelaId + "");
                    intent.putExtra("courseId", courseId + "");
                    intent.putExtra("date", date);
                    intent.putExtra("week", getWeek(keyList.get(position).substring(0, 10)));
                    // Takes characters 10–15 of the slot time. The grid shows characters 11–15 as
                    // the clock time, so this passes that time with the one character before it.
                    intent.putExtra("beginTime", beginTime.substring(10, 16));
                    intent.setClass(context, TeacherPageYuekeDetailActivity.class);
                    context.startActivity(intent);

                } else {
                    //如果该头像为空,则跳转到预约课件的页面
                    //跳转到一个界面显示未预约

                    String week2 = getWeek(keyList.get(position).substring(0, 10));
                    final int courseId = listValue.get(position).get(slotPosition).getCourseId();
                    final Intent intent = new Intent();
                    intent.putExtra("week2", week2);
                    intent.putExtra("date2", date);
                    // Unlike the booked path, the open-slot path passes the full slot time.
                    intent.putExtra("beginTime", beginTime);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("teacherId", teacherId);
                    intent.setClass(context, TeacherPageKejianDetailActivity.class);

                    TimeZone tz = TimeZone.getDefault();
                    String TimeZoneId = tz.getID();
                    // userId comes from shared preferences under USERIND, or 0 if it is absent.
                    // zone is the device's default time-zone ID, such as Europe/Berlin.
                    String url = "http://eclass.service.example/lionking/app/cms/appoint/isAppointingByTime?" +
                            "userId=" + SharedPreferenceUtil.getInt(context, "USERIND", 0) +
                            "&beginTime=" + beginTime +
                            "&zone=" + TimeZoneId;


                    // Only spaces are escaped. A space between date and time in beginTime becomes
                    // %20, while other characters, such as the slash in a zone ID, stay as they
                    // are.
                    String encodedUrl = url.replace(" ", "%20");

                    HttpUtils httpUtils = new HttpUtils();
                    // Sets this client's cache expiry to 1000 * 10 = 10 000 ms.
                    httpUtils.configCurrentHttpCacheExpiry(1000 * 10);

                    httpUtils.send(HttpRequest.HttpMethod.POST,
                            encodedUrl, new RequestCallBack<String>() {

                                // Failures are ignored, so the tap then opens nothing.
                                @Override
                                public void onFailure(HttpException e, String message) {

                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String jsonString = responseInfo.result;
                                    JudgeIfOrderedBean judgeIfOrderedBean = jsonStringToModel1(jsonString);
                                    // A reply saying the user already holds an appointment at this
                                    // time shows a warning dialog instead of opening the page.
                                    if (judgeIfOrderedBean.isAppointed()) {
                                        haveOrderedThisTime();
                                    } else {
                                        // Request code 100 lets the hosting Activity match the
                                        // detail page's result in onActivityResult.
                                        context.startActivityForResult(intent, 100);
                                    }
                                }
                            });


                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_date, tv_weekDay;
        private ImageView iv_add;
        private GridView gv_Day;

        public ViewHolder(View view) {
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
            iv_add = (ImageView) view.findViewById(R.id.iv_add);
            gv_Day = (GridView) view.findViewById(R.id.gv_Day);
        }
    }

    /**
     * Returns an empty string, after printing the stack trace, when pTime does not parse as
     * yyyy-MM-dd.
     */
    public String getWeek(String pTime) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(pTime);
            Week = getWeekOfDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Week;
    }

    /**
     * Day names come from string resources, so the label follows the app's locale.
     */
    public String getWeekOfDate(Date date) {
        String Monday = context.getResources().getString(
                R.string.Monday);
        String Tuesday = context.getResources().getString(
                R.string.Tuesday);
        String Wednesday = context.getResources().getString(
                R.string.Wednesday);
        String Thursday = context.getResources().getString(
                R.string.Thursday);
        String Friday = context.getResources().getString(
                R.string.Friday);
        String Saturday = context.getResources().getString(
                R.string.Saturday);
        String Sunday = context.getResources().getString(
                R.string.Sunday);
        String[] weekOfDays = {Sunday, Monday, Tuesday, Wednesday, Thursday,
                Friday, Saturday};
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time, so today's weekday is returned.
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // weekOfDays, which starts with Sunday. A Wednesday gives 4 − 1 = 3, the Wednesday string.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekOfDays[w];
    }

    /**
     * Shows dialog_have_ordered_warn in a dialog whose confirm text only dismisses it.
     */
    private void haveOrderedThisTime() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_have_ordered_warn, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        final AlertDialog dialog = alertDialog.create();
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Gson maps the whole reply onto JudgeIfOrderedBean, with the TypeToken supplying the target
     * type.
     */
    private JudgeIfOrderedBean jsonStringToModel1(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json,
                new TypeToken<JudgeIfOrderedBean>() {
                }.getType());
    }
}
