/*
 * Lists new students, each row showing a head photo, a name, a location and a button that opens
 * VedioPlayActivity. The same photo is loaded into two stacked CircleImageViews, and the status
 * value decides which one is visible and how strongly the text is drawn. Every bind sets a fresh
 * click listener, so a recycled row opens the video for its current position.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.VedioPlayActivity;
import com.jalmetec.lionKing.bean.NewStudentInfo;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.List;

public class TX_XinRenAdapter extends BaseAdapter
{
    private Context mContext;
    private List<NewStudentInfo.NewStudentEntity> infos;


    private DisplayImageOptions imageOptions;
    public TX_XinRenAdapter (Context context, List<NewStudentInfo.NewStudentEntity> infos)
    {
        this.mContext = context;
        this.infos = infos;
        // Photos are cached on disk but not in memory and decoded as RGB_565. replace_head_icon is
        // shown while a photo is loading.
        this.imageOptions = new DisplayImageOptions.Builder()
                //设置图片在下载期间显示的图片
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.replace_head_icon)
                .build();
    }

    @Override
    public int getCount()
    {
        return infos.size();
    }

    @Override
    public Object getItem(int position)
    {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ts_xin_ren, null);
            holder.headPhotoShow = (CircleImageView) convertView.findViewById(R.id.img_circle_photo_show);
            holder.headPhotoHide = (CircleImageView) convertView.findViewById(R.id.img_circle_photo_hide);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_tx_xr_name);
            holder.userLocation = (TextView) convertView.findViewById(R.id.tv_tx_xr_location);
            holder.openVideo = (ImageView) convertView.findViewById(R.id.iv_open_video);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }

        NewStudentInfo.NewStudentEntity info = infos.get(position);
        // Both views always get the same image, so showing a row as online or offline only flips
        // which view is visible and never reloads.
        ImageLoader.getInstance().displayImage(info.getImgpath(),holder.headPhotoShow,imageOptions);
        ImageLoader.getInstance().displayImage(info.getImgpath(),holder.headPhotoHide,imageOptions);

        holder.userName.setText(info.getNickname());
        // The location line is the nationality and city joined by a single space, for example
        // "Japan Osaka".
        holder.userLocation.setText(info.getNationality() + " " + info.getCity() );
       //是否在线
        if(info.getStatus() == 3)
        {
            holder.headPhotoShow.setVisibility(View.VISIBLE);
            holder.headPhotoHide.setVisibility(View.INVISIBLE);
            holder.userName.setTextColor(Color.argb(255, 51, 51, 51));
            holder.userLocation.setTextColor(Color.argb(255, 160, 160, 160));
        }
        else {
            holder.headPhotoShow.setVisibility(View.INVISIBLE);
            holder.headPhotoHide.setVisibility(View.VISIBLE);
            holder.userName.setTextColor(Color.argb(125, 51, 51, 51));
            holder.userLocation.setTextColor(Color.argb(125, 160, 160, 160));
        }
        // The listener is replaced on every bind, so a recycled row never keeps the previous row's
        // handler. The final position is read when the click happens, not when the row is bound.
        holder.openVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, VedioPlayActivity.class);
                // The video path comes from getIntroduceAudio and is passed under the key
                // "videoFilePath", which the started activity must read by that name.
                intent.putExtra("videoFilePath", infos.get(position).getIntroduceAudio());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Filled once when a row is inflated and kept as the view's tag, so recycled rows skip
     * findViewById.
     */
    private class Holder
    {
        private CircleImageView headPhotoShow;
        private CircleImageView headPhotoHide;
        private TextView userName;
        private TextView userLocation;
        private ImageView openVideo;

    }

}
