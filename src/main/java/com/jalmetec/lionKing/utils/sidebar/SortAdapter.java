/*
 * Feeds a ListView of team members. getView reuses row views through Holder, shows a letter header
 * on the first row of each letter group, and fills in the name and avatar through the NIM UIKit
 * team cache and head view. Each member's letter comes from its first char through firstLetter.
 * getPositionForSection scans the list for the first row with a given letter, and the header logic
 * depends on it.
 */
package com.jalmetec.lionKing.utils.sidebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.ManageTeamMemberInfo;

import java.util.List;

/**
 * 按首字母分组的群成员列表. The list must already be sorted by first letter (PinyinComparator);
 * the first row of each letter shows the letter as a header. Each row shows the member's avatar,
 * team display name and whether it is selected.
 */
public class SortAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The adapter keeps the caller's list reference, and updateListView swaps it for a new one.
	 */
	private List<ManageTeamMemberInfo> list;

	public SortAdapter(Context context, List<ManageTeamMemberInfo> list) {
		this.mContext = context;
		this.list = list;
	}

	/**
	 * 当ListView数据发生变化时, 调用此方法来更新ListView
	 */
	public void updateListView(List<ManageTeamMemberInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			// Inflated with a null parent, so the layout params of the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_member, null);
			holder.catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
			holder.headPhoto = (HeadImageView) convertView.findViewById(R.id.iv_member_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_member_name);
			holder.selected = (CheckBox) convertView.findViewById(R.id.cb_member_selected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ManageTeamMemberInfo info = list.get(position);

		// The first row of a letter carries the letter header.
		int section = getSectionForPosition(position);
		// A row is its group's first when the first row with its letter is itself; for example, in
		// A, A, B the header shows on rows 0 and 2.
		if (position == getPositionForSection(section)) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(String.valueOf((char) section));
		} else {
			holder.catalog.setVisibility(View.GONE);
		}

		// Falls back to the account when the team cache has no display name.
		String name = info.getAccount();
		if (!TextUtils.isEmpty(info.getAccount())) {
			String displayName = TeamDataCache.getInstance()
					.getTeamMemberDisplayName(info.getTid(), info.getAccount());
			if (!TextUtils.isEmpty(displayName)) {
				name = displayName;
			}
		}
		holder.name.setText(name);
		holder.headPhoto.loadBuddyAvatar(info.getAccount());
		// Every field of a reused row is set again here, so nothing carries over from a recycled
		// view.
		holder.selected.setChecked(info.isSelecte());

		return convertView;
	}

	/**
	 * The section of a row: the char of its first letter, e.g. 'Z', or '#'.
	 */
	private int getSectionForPosition(int position) {
		return firstLetter(list.get(position));
	}

	/**
	 * The position of the first row whose first letter is section (a char such as 'A' or '#'),
	 * or -1 when no row has that letter.
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan per call, and getView makes the call for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			if (firstLetter(list.get(i)) == section) {
				return i;
			}
		}
		return -1;
	}

	private static char firstLetter(ManageTeamMemberInfo info) {
		String firstChar = info.getFirstChar();
		if (TextUtils.isEmpty(firstChar)) {
			return '#';
		}
		// Upper-cased, so "z" and "Z" fall into one group; an empty first char goes to '#'.
		return firstChar.toUpperCase().charAt(0);
	}

	private class Holder {
		TextView catalog;
		HeadImageView headPhoto;
		TextView name;
		CheckBox selected;
	}
}
