/*
 * Binds RecentMsgInfo entries to message rows through a holder kept in each row's tag. Photos come
 * from two loaders: chat rows use HeadImageView's own avatar loading or a fixed group picture,
 * other rows go through Universal Image Loader with one shared set of display options. Because
 * rows are reused, every bind sets each view it touches, cancels a pending loader task where
 * needed and hides the badge when there is nothing unread.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.RecentMsgInfo;
import com.jalmetec.lionKing.view.BadgeView;

import java.util.List;

/**
 * 消息列表. One row per message: photo, name, last message, date and unread count.
 * Notification rows (msgType 1 and 2) show headPhotoPath; chat rows (msgType 3) show the
 * avatar of the contact, or the group picture for a team chat.
 */
public class XiaoXiAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentMsgInfo> msgList;
    /**
     * Built once and shared by all rows: pictures are cached in memory and on disk, decoded as
     * RGB_565 at two bytes per pixel instead of four, and group_default shows while loading, for
     * an empty address and when loading fails.
     */
    private DisplayImageOptions options;

    public XiaoXiAdapter(Context context, List<RecentMsgInfo> msgList) {
        this.mContext = context;
        this.msgList = msgList;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.group_default)
                .showImageForEmptyUri(R.drawable.group_default)
                .showImageOnFail(R.drawable.group_default)
                .build();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // First use of a row: inflate it, find its five views once and keep them in the tag, so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiao_xi, null);
            holder.headPhoto = (HeadImageView) convertView.findViewById(R.id.iv_msg_head);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_msg_name);
            holder.lastMsg = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.sendDate = (TextView) convertView.findViewById(R.id.tv_msg_date);
            holder.badgeView = (BadgeView) convertView.findViewById(R.id.badge_msg_unread);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RecentMsgInfo info = msgList.get(position);
        holder.nickName.setText(info.getNickName());
        holder.lastMsg.setText(info.getLastMsg());
        holder.sendDate.setText(info.getSendDate());

        if (info.getMsgType() == 3) {
            // A recycled row may still be loading a notification photo; stop it first.
            if (ImageLoader.getInstance().isInited()) {
                // The cancel is skipped while the loader is not yet initialised.
                ImageLoader.getInstance().cancelDisplayTask(holder.headPhoto);
            }
            // Team chats always show the fixed group picture; other chats load the contact's
            // avatar by getYunXinID.
            if (info.getSessionType() == SessionTypeEnum.Team) {
                holder.headPhoto.setImageResource(R.drawable.group_default);
            } else {
                holder.headPhoto.loadBuddyAvatar(info.getYunXinID());
            }
        } else {
            // The same image path as the detail screen opened by this row gets.
            String path = info.getHeadPhotoPath();
            // Relative paths get the image host put in front; paths starting with http, which
            // covers https, and null or empty paths go to the loader unchanged.
            if (path != null && path.length() > 0 && !path.startsWith("http")) {
                path = "http://images.example/" + path;
            }
            ImageLoader.getInstance().displayImage(path, holder.headPhoto, options);
        }

        // Any count above zero shows the badge with that number; zero or less hides it with GONE,
        // which also clears a badge left on a reused row.
        int unRead = info.getUnReadMsgCount();
        if (unRead > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setBadgeCount(unRead);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the views found when the row was first inflated, so each bind reuses them.
     */
    private class Holder {
        HeadImageView headPhoto;
        TextView nickName;
        TextView lastMsg;
        TextView sendDate;
        BadgeView badgeView;
    }
}
