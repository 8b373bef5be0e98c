/*
 * Shows chat messages, where each row holds four text views (left, left_helf, right and
 * right_helf) and makes at most one of them visible. isSelf selects the right-hand pair, and
 * getTouMingDu values 1 and 2 pick between the two views on that side. Any other value leaves all
 * four hidden.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.MingShiIMessageinfo;

import java.util.List;

public class VideoMsgAdapter extends BaseAdapter {
    Context context;
    List<MingShiIMessageinfo> infos;

    public VideoMsgAdapter(Context context, List<MingShiIMessageinfo> info) {
        this.context = context;
        infos = info;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout params set on the root in the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ming_shi_msg_item, null);
            holder.left = (TextView) convertView.findViewById(R.id.tv_msg_context_left);
            holder.left_helf = (TextView) convertView.findViewById(R.id.tv_msg_context_left_helf);
            holder.right = (TextView) convertView.findViewById(R.id.tv_msg_context_right);
            holder.right_helf = (TextView) convertView.findViewById(R.id.tv_msg_context_right_half);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        MingShiIMessageinfo info = infos.get(position);

        // All four views are hidden before one is shown, so a recycled row never keeps a bubble
        // from an earlier message.
        hideAllText(holder);


        // For example, getTouMingDu 2 with isSelf false reaches the last branch and shows only
        // left.
        if (info.getTouMingDu() == 1 && info.isSelf()) {
            //半透明右
            holder.right_helf.setVisibility(View.VISIBLE);
            holder.right_helf.setText(info.getImMessage().getContent());
        } else if (info.getTouMingDu() == 2 && info.isSelf()) {
            //非半透明右
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setText(info.getImMessage().getContent());
        } else if (info.getTouMingDu() == 1 && !info.isSelf()) {
            //半透明左
            holder.left_helf.setVisibility(View.VISIBLE);
            holder.left_helf.setText(info.getImMessage().getContent());
        } else if (info.getTouMingDu() == 2 && !info.isSelf()) {
            //非半透明左
            holder.left.setVisibility(View.VISIBLE);
            holder.left.setText(info.getImMessage().getContent());
        }


        return convertView;
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views take no space in the row.
     */
    private void hideAllText(Holder holder) {
        holder.left.setVisibility(View.GONE);
        holder.left_helf.setVisibility(View.GONE);
        holder.right.setVisibility(View.GONE);
        holder.right_helf.setVisibility(View.GONE);
    }

    /**
     * Holds the four views, looked up once for each inflated row.
     */
    private class Holder {


        TextView left;
        TextView left_helf;
        TextView right;
        TextView right_helf;

    }
}
