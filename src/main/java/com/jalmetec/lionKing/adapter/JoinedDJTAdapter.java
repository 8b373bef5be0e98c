/*
 * Shows the course groups the user has joined as list rows, filling each row from a
 * JoineDJTInfo.JTInfo with a cover and author image, member count, price, names, description and a
 * status area picked by status2. Each row has two tap targets. The chat area opens a NimUIKit team
 * chat keyed by the item's code, and the info area opens MinShiJTInofActivity with the item's id,
 * cover URL and status. Both image option sets are built once in the constructor and shared by
 * every row. Row views are reused through a Holder kept in each view's tag.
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

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.MinShiJTInofActivity;
import com.jalmetec.lionKing.bean.JoineDJTInfo;
import com.jalmetec.lionKing.fragment.TX.TX_XingQuZuFragment;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.List;

public class JoinedDJTAdapter extends BaseAdapter {
    private Context mContext;
    private List<JoineDJTInfo.JTInfo> jtList;
    private DisplayImageOptions options;
    private DisplayImageOptions headOption;

    public JoinedDJTAdapter(Context context, List<JoineDJTInfo.JTInfo> list) {
        this.mContext = context;
        this.jtList = list;
        // Both option sets cache images on disk but not in memory, and decode at RGB_565 (2 bytes
        // per pixel, no alpha) instead of ARGB_8888 (4 bytes). This halves bitmap memory for list
        // images. This set shows djt_default while a cover loads.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.djt_default)
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Identical to the cover options except for the placeholder, replace_head_icon, shown
        // while the author avatar loads.
        headOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace_head_icon)
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return jtList.size();
    }

    @Override
    public Object getItem(int position) {
        return jtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A new row is inflated once and its seventeen child views are cached in the Holder.
        // Recycled rows take them back from the tag.
        if(convertView==null){
            mHolder = new Holder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_da_jiang_tang_list,null);
            mHolder.coursePhoto = (ImageView)convertView.findViewById(R.id.iv_course_photo);
            mHolder.iconState = (ImageView)convertView.findViewById(R.id.iv_status_icon);
            mHolder.courseStatus = (TextView)convertView.findViewById(R.id.tv_course_status);
            mHolder.remainingTime = (TextView)convertView.findViewById(R.id.tv_remaining_time);
            mHolder.peopleNum = (TextView)convertView.findViewById(R.id.tv_people_num);
            mHolder.coursePrice = (TextView)convertView.findViewById(R.id.tv_course_price);
            mHolder.nickName = (TextView)convertView.findViewById(R.id.tv_nice_name);
            mHolder.courseName = (TextView)convertView.findViewById(R.id.tv_course_title);
            mHolder.courseIntroduce = (TextView)convertView.findViewById(R.id.course_introduce);
            mHolder.headPhoto = (CircleImageView) convertView.findViewById(R.id.iv_user_photo);
            mHolder.playIcon = (ImageView)convertView.findViewById(R.id.iv_play_state);
            mHolder.datePanel = (LinearLayout)convertView.findViewById(R.id.ll_date);
            mHolder.month = (TextView)convertView.findViewById(R.id.tv_month);
            mHolder.day = (TextView)convertView.findViewById(R.id.tv_day);
            mHolder.time = (TextView)convertView.findViewById(R.id.tv_time);
            mHolder.startChat = (RelativeLayout) convertView.findViewById(R.id.rl_open_play);
            mHolder.djtInfo = (LinearLayout)convertView.findViewById(R.id.ll_djt_info);
            convertView.setTag(mHolder);
        }else {
            mHolder = (Holder)convertView.getTag();
        }
        final JoineDJTInfo.JTInfo info = jtList.get(position);
        // The cover URL is a fixed CDN prefix plus head_img, and the same string is sent as
        // imgPath when the row opens. The author avatar below instead uses imgpath as a complete
        // URL.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + info.getHead_img(), mHolder.coursePhoto, options);
        // Appending to "" hands setText a String. If these getters return an int, setText(int)
        // would treat the number as a string resource id.
        mHolder.peopleNum.setText(info.getSize()+"");
        mHolder.coursePrice.setText(info.getFee()+"");
        // The play icon is hidden on every row whatever its status.
        mHolder.playIcon.setVisibility(View.GONE);
        mHolder.nickName.setText(info.getNickname());
        mHolder.courseName.setText(info.getName());
        mHolder.courseIntroduce.setText(info.getDescription());
        ImageLoader.getInstance().displayImage(info.getImgpath(), mHolder.headPhoto, headOption);

        mHolder.startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team session id is the item's code turned into a string. The team
                // customization comes from TX_XingQuZuFragment, so chats opened here look the same
                // as chats opened there.
                NimUIKit.startChatting(mContext,
                        ""+info.getCode(),
                        SessionTypeEnum.Team,
                        TX_XingQuZuFragment.getTeamCustomization());
            }
        });

        mHolder.djtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the row id, the prefixed cover URL, a fixed type of 2 and
                // the current status2 as play_state.
                Intent intent = new Intent(mContext,MinShiJTInofActivity.class);
                intent.putExtra("rowId",info.getId());
                intent.putExtra("imgPath","http://cdn.example/" + info.getHead_img());
                intent.putExtra("type",2);
                intent.putExtra("play_state",info.getStatus2());
                mContext.startActivity(intent);
            }
        });


        // status2 1 shows the text_zhi_bo_zhong label in green with minutes left. 2 shows the
        // start date panel without minutes left. 3 shows text_course_end in red. Other values
        // change none of these views.
        switch (info.getStatus2()){
            case 1:
                mHolder.courseStatus.setVisibility(View.VISIBLE);
                mHolder.courseStatus.setText(mContext.getString(R.string.text_zhi_bo_zhong));
                mHolder.courseStatus.setTextColor(Color.rgb(3,189,0));
                mHolder.datePanel.setVisibility(View.GONE);
                mHolder.iconState.setImageResource(R.drawable.zhi_bo_zhong);
                mHolder.remainingTime.setVisibility(View.VISIBLE);
                // The remaining-time text is the time-left label, then getRemainingTime, then the
                // minutes suffix, joined with no separator.
                mHolder.remainingTime.setText(mContext.getString(R.string.text_time_left)+info.getRemainingTime()+mContext.getString(R.string.text_minutes));
                break;
            case 2:
                mHolder.courseStatus.setVisibility(View.GONE);
                mHolder.datePanel.setVisibility(View.VISIBLE);
                mHolder.iconState.setImageResource(R.drawable.wei_kai_shi);
                String startTime = info.getBegin_time();
                // begin_time is read by fixed position, in the layout "yyyy-MM-dd HH:mm":
                // characters 5–6 are the month, 8–9 the day, 11–12 the hour and 14–15 the minute.
                // A string shorter than 16 characters leaves the month, day and time views as they
                // were.
                if(startTime.length()>=16){
                    String month = startTime.substring(5,7);
                    try {
                        // Parsing drops a leading zero, so "03" is shown as "3". Text that is not
                        // a number falls back to the raw two characters.
                        int nMonth = Integer.parseInt(month);
                        mHolder.month.setText(nMonth+"");
                    }catch (Exception e){
                        mHolder.month.setText(month);
                    }

                    String day = startTime.substring(8,10);
                    try {
                        int nDay = Integer.parseInt(day);
                        mHolder.day.setText(nDay+"");
                    }catch (Exception e){
                        mHolder.day.setText(day);
                    }

                    // The hour and minute keep their leading zeros, so "09" and "30" give "09:30".
                    mHolder.time.setText(startTime.substring(11,13)+":"+startTime.substring(14,16));
                }
                mHolder.remainingTime.setVisibility(View.GONE);
                break;
            case 3:
                mHolder.courseStatus.setVisibility(View.VISIBLE);
                mHolder.courseStatus.setText(mContext.getString(R.string.text_course_end));
                mHolder.courseStatus.setTextColor(Color.rgb(255,0,0));
                mHolder.datePanel.setVisibility(View.GONE);
                mHolder.iconState.setImageResource(R.drawable.course_complate);
                mHolder.remainingTime.setVisibility(View.GONE);
                break;
        }


        return convertView;
    }

    /**
     * Cached child views of one row, covering the cover, status, counts, names, date panel and
     * both tap targets.
     */
    private class Holder{
        ImageView coursePhoto;
        ImageView iconState;
        TextView courseStatus;
        TextView remainingTime;
        TextView peopleNum;
        TextView coursePrice;
        TextView nickName;
        TextView courseName;
        TextView courseIntroduce;
        CircleImageView headPhoto;
        ImageView playIcon;
        LinearLayout datePanel;
        TextView month;
        TextView day;
        TextView time;
        RelativeLayout startChat;
        LinearLayout djtInfo;
    }
}
