/*
 * Fills a ListView with one row per TypeGroupInfo.GroupInfo, showing the group icon, name and
 * member count from item_add_group_detail. Rows are recycled through a Holder kept in the view
 * tag, and icons go through the shared Universal Image Loader instance with its default display
 * options.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.TypeGroupInfo;

import java.util.List;

public class GroupDetailAdapter extends BaseAdapter {
	private Context context;
	private List<TypeGroupInfo.GroupInfo> infos;

	public GroupDetailAdapter(Context context, List<TypeGroupInfo.GroupInfo> infos) {
		this.context = context;
		this.infos = infos;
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
		// The row position serves as the id, so ids do not stay with an entry if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row, so the layout is inflated and its three views
		// looked up once; reused rows read them from the tag.
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_group_detail, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_group_icon);
			holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.groupNum = (TextView) convertView.findViewById(R.id.tv_group_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		TypeGroupInfo.GroupInfo info = infos.get(position);
		// head_img is used as a path relative to the image host, so the host prefix is added
		// before loading.
		String iconpath = "http://img-cdn.example/" + info.getHead_img();
		ImageLoader.getInstance().displayImage(iconpath, holder.icon);
		holder.groupName.setText(info.getName());
		// The size comes first and the localized people string follows, so a size of 12 shows as
		// 12 followed by that string.
		holder.groupNum.setText(info.getSize() + context.getString(R.string.people));

		return convertView;
	}

	private class Holder {
		ImageView icon;
		TextView groupName;
		TextView groupNum;
	}
}
