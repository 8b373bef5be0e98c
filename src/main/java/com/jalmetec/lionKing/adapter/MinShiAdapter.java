/*
 * Binds course rows to a list item layout, loading the course picture and the author avatar
 * through a shared image loader. It works out each course's play state by comparing its begin and
 * end time strings with the current clock in whole minutes. Three states are possible: not
 * started, live and ended. The state picks the status icon, label, colour and date panel, and
 * decides whether tapping play shows a toast or opens the live player. A second tap target opens a
 * course detail screen.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.MinShiJTInofActivity;
import com.jalmetec.lionKing.bean.MinShiBean;
import com.jalmetec.lionKing.live.NEVideoPlayerActivity;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MinShiAdapter extends BaseAdapter{
    private List<MinShiBean.CourseInfo> infos;
    private Context context;
    /**
     * Display options for course pictures; headOption has the same settings but a different
     * loading placeholder for the avatar.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions headOption;
    public MinShiAdapter(Context context, List<MinShiBean.CourseInfo> infos){
        this.context = context;
        this.infos = infos;
        // Images are cached on disk but not in memory, and RGB_565 uses 2 bytes per pixel instead
        // of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.djt_default)
                .cacheOnDisk(true).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        headOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace_head_icon)
                .cacheOnDisk(true).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated and its child views looked up only when there is no recycled row
        // to reuse.
        if(convertView==null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_da_jiang_tang_list,null);
            holder.coursePhoto = (ImageView) convertView.findViewById(R.id.iv_course_photo);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status_icon);
            holder.remainingTime = (TextView) convertView.findViewById(R.id.tv_remaining_time);
            holder.peopleNum = (TextView) convertView.findViewById(R.id.tv_people_num);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.tv_course_price);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nice_name);
            holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_title);
            holder.courseIntroduce = (TextView) convertView.findViewById(R.id.course_introduce);
            holder.headPhoto = (CircleImageView) convertView.findViewById(R.id.iv_user_photo);
            holder.datePanel = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.zhiboZhong = (TextView) convertView.findViewById(R.id.tv_course_status);
            holder.openPlay = (RelativeLayout) convertView.findViewById(R.id.rl_open_play);
            holder.msjtInfo = (LinearLayout) convertView.findViewById(R.id.ll_djt_info);
            // The holder is stored as the tag so a recycled row skips every findViewById call.
            convertView.setTag(holder);

        }else{
            holder = (Holder) convertView.getTag();
        }
        // Final because both click listeners below capture it, so each click acts on this row's
        // course.
        final MinShiBean.CourseInfo info = infos.get(position);
        String imgUrl = info.getCourseimgurl();
        // Image paths that do not start with "http" get a fixed host prefix. Values starting with
        // "https" also pass this check and are left unchanged.
        if(!imgUrl.startsWith("http")){
            imgUrl = "http://img.example/"+imgUrl;
        }
        // Both values are minutes elapsed since the given time, so a negative value means that
        // time is still ahead. If a course runs from 10:00 to 11:00 and it is now 10:30, timeDiff
        // is 30 and endTimeDiff is -30.
        final int endTimeDiff = getTimeDifference(info.getBroadcast_endtime());
        final int timeDiff = getTimeDifference(info.getBroadcast_begintime());
        ImageLoader.getInstance().displayImage(imgUrl,holder.coursePhoto,options);
        holder.remainingTime.setText(context.getString(R.string.text_time_left)+info.getAllTime()+context.getString(R.string.text_minutes));
        holder.peopleNum.setText(""+info.getCountStudent());
        holder.coursePrice.setText(""+info.getHistory_price());
        holder.nickName.setText(info.getNickname());
        holder.courseName.setText(info.getCourse_name());
        holder.courseIntroduce.setText(info.getCourse_description());
        ImageLoader.getInstance().displayImage(info.getUserimgpath(),holder.headPhoto,headOption);
        // Listeners are set on every bind so a recycled row never keeps the previous course's
        // listener.
        holder.openPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks use differences computed when the row was bound, not at click time,
                // so the result stays as of the last bind until the list redraws.
                if(timeDiff<0){
                    Toast.makeText(context,context.getString(R.string.tip_course_not_start),Toast.LENGTH_SHORT).show();
                    return;
                }
                // An end time reached or passed, including exactly 0 minutes, counts as ended.
                if(endTimeDiff>=0){
                    Toast.makeText(context,context.getString(R.string.text_course_end),Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, NEVideoPlayerActivity.class);
                intent.putExtra("teacher_id",""+info.getTeacherid());
                intent.putExtra("media_type", "livestream");
                intent.putExtra("decode_type", "software");
                intent.putExtra("videoPath",info.getPull_url());
                intent.putExtra("groupId",info.getChatroom_id());
                intent.putExtra("teacher_nickname",info.getNickname());
                intent.putExtra("end_time",info.getBroadcast_endtime());
                intent.putExtra("courseId",""+info.getCourseid());
                // Sent as the student count plus one, converted to a string.
                intent.putExtra("group_size",""+(info.getCountStudent()+1));
                intent.putExtra("obj",info);
                context.startActivity(intent);
            }
        });
        holder.msjtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,MinShiJTInofActivity.class);
                intent.putExtra("rowId",info.getCourseid());
                // Receives the raw image path without the host prefix added above.
                intent.putExtra("imgPath",info.getCourseimgurl());
                intent.putExtra("type", 1);
                intent.putExtra("play_state", info.getStatus());
                context.startActivity(intent);
            }
        });
        // 2 means not started, 1 means live and 3 means ended. The start check comes first, so a
        // course whose start is still ahead counts as not started whatever its end time is. For
        // the 10:00 to 11:00 course at 10:30, timeDiff 30 is not negative and endTimeDiff -30 is
        // below 0, so the result is 1.
        int playStatus = 0;
        if(timeDiff<0){
            playStatus = 2;
        }else{
            if(endTimeDiff>=0){
                playStatus = 3;
            }else{
                playStatus = 1;
            }
        }

        // Every case sets the visibility of the shared label, date panel and remaining time, so a
        // recycled row does not show the previous course's state.
        switch (playStatus){
            case 2:
                //未开始
                holder.zhiboZhong.setVisibility(View.GONE);
                holder.datePanel.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.wei_kai_shi);
                holder.remainingTime.setText(context.getString(R.string.text_time_left)+info.getAllTime()+context.getString(R.string.text_minutes));
                String startTime = info.getBroadcast_begintime();
                // Assumes a "yyyy-MM-dd HH:mm" prefix: month at 5–7, day at 8–10, hour at 11–13
                // and minute at 14–16. Shorter strings leave the date fields as they were.
                if(startTime.length()>=16){
                    String month = startTime.substring(5,7);
                    String day = startTime.substring(8,10);
                    try{
                        // Parsing drops leading zeros, so "03" is shown as 3. If a part is not
                        // numeric, the raw text is shown instead.
                        int nMonth = Integer.parseInt(month);
                        int nDay = Integer.parseInt(day);
                        holder.month.setText(""+nMonth);
                        holder.day.setText(""+nDay);
                    }catch (Exception e){
                        holder.month.setText(month);
                        holder.day.setText(day);
                    }
                    holder.time.setText(startTime.substring(11,13)+":"+startTime.substring(14,16));
                }
                holder.remainingTime.setVisibility(View.VISIBLE);
                break;
            case 1:
                //直播中
                holder.zhiboZhong.setVisibility(View.VISIBLE);
                holder.zhiboZhong.setText(context.getString(R.string.text_zhi_bo_zhong));
                holder.zhiboZhong.setTextColor(Color.rgb(3,189,0));
                holder.datePanel.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.zhi_bo_zhong);
                holder.remainingTime.setVisibility(View.VISIBLE);
                holder.remainingTime.setText(context.getString(R.string.text_time_left)+info.getAllTime()+context.getString(R.string.text_minutes));
                break;
            case 3:
                //已结束
                holder.zhiboZhong.setVisibility(View.VISIBLE);
                holder.zhiboZhong.setText(context.getString(R.string.text_course_end));
                holder.zhiboZhong.setTextColor(Color.RED);
                holder.datePanel.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.course_complate);
                // An ended course shows no remaining time.
                holder.remainingTime.setVisibility(View.GONE);
                break;

        }
        return convertView;
    }

    /**
     * 获得从课程开始到现在的时间差
     * @param startTime 课程开始或者结束的时间
     */
    private int getTimeDifference(String startTime){
        // The whole "yyyy-MM-dd HH:mm:ss" form must match. A null or unparseable string leaves the
        // difference at 0, which the callers read as started and also as ended.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start;
        long timeDifference=0;
        try {
            start = sdf.parse(startTime);
            Date current = Calendar.getInstance().getTime();
            // Milliseconds are turned into minutes by integer division, which truncates toward
            // zero. A time 90 seconds ahead gives -90/60 = -1, and one 59 seconds ago gives 0.
            timeDifference = ((current.getTime()-start.getTime())/1000)/60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int)timeDifference;
    }
    /**
     * Caches the row's child views. It is created once per inflated row and then reused through
     * the view tag.
     */
    private class Holder{
        ImageView coursePhoto;
        ImageView statusIcon;
        TextView remainingTime;
        TextView peopleNum;
        TextView coursePrice;
        TextView nickName;
        TextView courseName;
        TextView courseIntroduce;
        CircleImageView headPhoto;
        LinearLayout datePanel;
        TextView month;
        TextView day;
        TextView time;
        TextView zhiboZhong;
        RelativeLayout openPlay;
        LinearLayout msjtInfo;
    }
}
