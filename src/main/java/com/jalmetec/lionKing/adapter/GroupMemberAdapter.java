/*
 * Fills a list or grid of team member cells from a list of CusTeamMember entries, drawing each one
 * by its operation type. A normal member shows its avatar and its team display name. Add and
 * remove entries show a fixed icon and open ManageMemberActivity when tapped. The second list, of
 * TeamMember, is never drawn; it is only handed to that activity along with the entry's team id.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.ManageMemberActivity;
import com.jalmetec.lionKing.bean.CusTeamMember;

import java.io.Serializable;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Drives both the cell count and the content of each cell, one entry per position.
     */
    private List<CusTeamMember> memberList;
    /**
     * Passed unchanged to ManageMemberActivity by the add and remove cells; nothing in this
     * adapter reads its contents.
     */
    private List<TeamMember> tmList;
    public GroupMemberAdapter(Context context, List<CusTeamMember> memberList,List<TeamMember> tmList) {
        this.mContext = context;
        this.memberList = memberList;
        this.tmList = tmList;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // The cell layout is inflated only for a new row, and its child views are cached in a
        // Holder stored as the view's tag, so recycled rows skip findViewById.
        if(convertView==null){
            mHolder = new Holder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_group_people,null);
            mHolder.boder = (RelativeLayout)convertView.findViewById(R.id.rl_member_info);
            mHolder.headPhoto = (HeadImageView)convertView.findViewById(R.id.iv_head_photo);
            mHolder.memberName = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(mHolder);
        }else {
            mHolder = (Holder)convertView.getTag();
        }
        final CusTeamMember info = memberList.get(position);

        // The name defaults to the raw account, and only a non-empty account is looked up in
        // TeamDataCache by team id and account. A null or empty account therefore leaves the name
        // null or empty.
        String name = info.getAccount();
        if(info.getAccount()!=null && !info.getAccount().isEmpty()){
            name = TeamDataCache.getInstance().getTeamMemberDisplayName(info.getTid(),info.getAccount());
        }

        // NORMAL loads the avatar by account and leaves the cell unclickable. ADD and SUB put in a
        // drawable, blank the name and make the cell clickable with a listener that opens the
        // member manager.
        switch (info.getOperType()){
            case NORMAL:
                mHolder.headPhoto.loadBuddyAvatar(info.getAccount());
                mHolder.memberName.setText(name);
                mHolder.memberName.setVisibility(View.VISIBLE);
                mHolder.boder.setClickable(false);
                break;
            case ADD:
                mHolder.headPhoto.setImageResource(R.drawable.add_members);
                mHolder.memberName.setText("");
                mHolder.boder.setClickable(true);
                mHolder.boder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ManageMemberActivity.class);
                        // The "ope" extra tells ManageMemberActivity which operation to run: 1
                        // here for add, 0 in the SUB branch for remove.
                        intent.putExtra("ope",1);
                        // The cast needs the runtime list to be Serializable, such as an
                        // ArrayList, because Intent.putExtra only accepts it in that form.
                        intent.putExtra("tmList", (Serializable) tmList);
                        intent.putExtra("teamid",info.getTid());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SUB:
                mHolder.headPhoto.setImageResource(R.drawable.sub_members);
                mHolder.memberName.setText("");
                mHolder.boder.setClickable(true);
                mHolder.boder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ManageMemberActivity.class);
                        intent.putExtra("ope",0);
                        intent.putExtra("tmList", (Serializable) tmList);
                        intent.putExtra("teamid",info.getTid());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }



        return convertView;
    }

    /**
     * Cached child views of one cell: the clickable frame, the avatar and the name label.
     */
    private class Holder{
        RelativeLayout boder;
        HeadImageView headPhoto;
       TextView memberName;
    }
}
