/*
 * Lists TeamEx groups as rows with a title, an introduction, a course type, an icon and an unread
 * badge. The course type and icon path are not separate fields: each bind parses them from the
 * team's JSON extension string and loads the icon through the shared Universal Image Loader
 * instance. The badge is shown or hidden on every bind, so recycled rows never keep an old count.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TeamEx;
import com.jalmetec.lionKing.view.BadgeView;

import java.util.List;

public class TX_XinQuZuAdapter extends BaseAdapter{

    private Context mContext;
    private List<TeamEx> infos;
    private DisplayImageOptions options;
    public TX_XinQuZuAdapter(Context context, List<TeamEx> infos)
    {
        this.mContext = context;
        this.infos = infos;
        // Icons are cached both in memory and on disk and decoded as RGB_565, which uses 2 bytes
        // per pixel instead of 4. group_default is shown while an icon is loading.
        options = new DisplayImageOptions.Builder()
                //设置图片在下载期间显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.group_default)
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
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        if(convertView == null)
        {
            holder = new Holder();
            // The row is inflated with no parent, so it is not attached here; the ListView adds it
            // to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tx_xing_qu_zu, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tx_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_tx_title);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_tx_summary);
            holder.type = (TextView) convertView.findViewById(R.id.tv_tx_type);
            holder.badgeView = (BadgeView)convertView.findViewById(R.id.badge_view);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }
        TeamEx info = infos.get(position);
        holder.title.setText(info.getTeam().getName());
        holder.summary.setText(info.getTeam().getIntroduce());

        String extension = info.getTeam().getExtension();
        // The extension is parsed again on every bind. If no object results, the type text and the
        // icon keep whatever the recycled row last showed.
        JSONObject  obj = JSONObject.parseObject(extension);
        if(obj != null)
        {
            holder.type.setText(obj.getString("course_type"));

            String iconpath = obj.getString("head_photo");
            // The icon URL is the fixed image host followed by head_photo as stored; for example,
            // "a/b.png" is appended right after the host's trailing slash.
            ImageLoader.getInstance().displayImage("http://images.example/" + iconpath , holder.icon,options);
        }
        int unReadNum = info.getUnReadNum();
        // Only a positive count shows the badge; for example, 3 shows "3", while 0 or any negative
        // value hides it.
        if(unReadNum>0)
        {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setBadgeCount(unReadNum);
        }
        else
        {
            holder.badgeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder
    {
        private ImageView icon;
        private BadgeView badgeView;
        private TextView title;
        private TextView summary;
        private TextView type;

    }
}
