/*
 * Shows a swipeable full-screen album of zoomable images. The imgs intent extra is split on commas
 * into a list of image URLs, a ViewPager backed by the inner adapter shows one PhotoView per
 * entry, and a counter text tracks the current page. The starting page comes from the position
 * extra, and the counter's total comes from the num extra rather than from the list size.
 */
package com.jalmetec.lionKing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.Phone.zoom.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YExplorePhotoAlbumActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager_PhotoAlbum;
    private TextView tv_PageNumber;
    private List<String> list = new ArrayList<>();
    Intent intent;
    /**
     * The total shown in the counter, taken from the num extra with a default of 0.
     */
    int number;
    int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explorephotoalbum);
        context = this;

        intent = getIntent();
        number = intent.getIntExtra("num", 0);
        position = intent.getIntExtra("position", 0);
        // Splitting a value such as "a.jpg,b.jpg" gives two entries. Arrays.asList wraps that
        // array in a fixed-size list, so nothing may be added to or removed from it.
        String[] strImgs = intent.getStringExtra("imgs").split(",");
        list = Arrays.asList(strImgs);
        if (list == null || list.size() == 0) {
            finish();
        }
        initView();

    }

    private void initView() {
        viewPager_PhotoAlbum = (ViewPager) findViewById(R.id.viewPager_PhotoAlbum);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager_PhotoAlbum.setAdapter(adapter);
        tv_PageNumber = (TextView) findViewById(R.id.tv_PageNumber);

        viewPager_PhotoAlbum.setOnPageChangeListener(this);
        // The counter is set directly after moving to the start page; for example, position 2 with
        // num 5 shows 3/5. Later swipes update it in onPageSelected.
        viewPager_PhotoAlbum.setCurrentItem(position);
        tv_PageNumber.setText((position + 1) + "/" + number);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tv_PageNumber.setText((position + 1) + "/" + number);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh view, starts a Glide load into its PhotoView with a
            // placeholder, adds the view to the container and returns the view itself as the page
            // key.
            String imgUrl = list.get(position);
            View view = LayoutInflater.from(YExplorePhotoAlbumActivity.this).inflate(R.layout.zoom_image_layout, null);
            PhotoView zoom_image_view = (PhotoView) view.findViewById(R.id.zoom_image_view);
            Glide.with(context).load(imgUrl).placeholder(R.drawable.no_info_logo_for_mid_screen).fitCenter().into(zoom_image_view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This identity check works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view added in instantiateItem. Pages are never reused, so a page swiped
            // back into range is inflated and loaded again.
            container.removeView(view);
        }
    }
}
