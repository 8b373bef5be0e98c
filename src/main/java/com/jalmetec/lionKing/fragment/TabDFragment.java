/*
 * Shows the explore tab: four image buttons, each opening its own activity from onClick, which
 * matches on the clicked view's id.
 */
package com.jalmetec.lionKing.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGroupActivity;
import com.jalmetec.lionKing.activity.ExploreActivity;
import com.jalmetec.lionKing.activity.ExploreMallActivity;
import com.jalmetec.lionKing.activity.ResourcePoolActivity;
import com.jalmetec.lionKing.application.LionKingApplication;

/**
 * 探索主界面
 */
public class TabDFragment extends BaseFragment implements View.OnClickListener {
    private ImageView tv_resourcePool;
    private ImageView iv_xxfw;
    private ImageView bloggroup;
    private ImageView imgMall;
    @Override
    public View getRootView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.fragment_tab_explore,null);
        iv_xxfw = (ImageView) view.findViewById(R.id.iv_xxfw);
        bloggroup = (ImageView) view.findViewById(R.id.bloggroup);
        tv_resourcePool = (ImageView) view.findViewById(R.id.tv_resourcePool);
        imgMall = (ImageView) view.findViewById(R.id.img_explore_mall);
        // Each button sends its clicks to onClick below.
        iv_xxfw.setOnClickListener(this);
        bloggroup.setOnClickListener(this);
        tv_resourcePool.setOnClickListener(this);
        imgMall.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // A click from any id not listed falls through with no action.
        switch (v.getId()) {
            case R.id.iv_xxfw:
                Intent intent = new Intent();
                // Builds the intent with the fragment's own context.
                intent.setClass(getContext(),ExploreActivity.class);
                startActivity(intent);
                break;

            // Unlike the other cases, this one builds its intent with the application's main
            // context instead of the fragment's context.
            case R.id.img_explore_mall:
                // 探索 商场
                startActivity(new Intent(LionKingApplication.getMainContext(), ExploreMallActivity.class));
                break;
            case R.id.tv_resourcePool:
                Intent intent2 = new Intent();
                intent2.setClass(getContext(),ResourcePoolActivity.class);
                startActivity(intent2);
                break;
            case R.id.bloggroup:
                Intent intent1 = new Intent();
                intent1.setClass(getContext(),BlogGroupActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
