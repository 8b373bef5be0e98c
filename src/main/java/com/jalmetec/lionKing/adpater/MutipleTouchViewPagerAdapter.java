/*
 * Pages through picture courseware in a ViewPager, using one ImageView per page given by the
 * caller and loading that page's address with Picasso. The same ImageView objects are added to and
 * removed from the pager as pages come and go, so the list is reused and never rebuilt.
 */
package com.jalmetec.lionKing.adpater;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片课件翻页：每页一个 ImageView，加载对应地址的图片
 */
public class MutipleTouchViewPagerAdapter extends PagerAdapter {
    private List<ImageView> views;
    private String[] urls;

    public MutipleTouchViewPagerAdapter(List<ImageView> views, String[] urls) {
        this.views = views;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        if (views == null || urls == null) {
            return 0;
        }
        // A page exists only where both a view and an address exist: 5 views and 3 addresses give
        // 3 pages.
        return Math.min(views.size(), urls.length);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view itself as its key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = views.get(position);
        // A View can have only one parent and addView throws if it is still attached elsewhere, so
        // the ImageView is detached first.
        if (iv.getParent() instanceof ViewGroup) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        }
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Null and blank addresses show video_bg directly instead of asking Picasso to load an
        // empty path.
        String url = urls[position] == null ? "" : urls[position].trim();
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.video_bg);
        } else {
            Picasso.with(iv.getContext()).load(url).placeholder(R.drawable.video_bg).into(iv);
        }
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
