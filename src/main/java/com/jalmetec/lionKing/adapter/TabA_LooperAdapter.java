/*
 * Supplies an endless looping banner strip of four slots, where each slot shows either a server
 * image or a bundled drawable and opens one of four screens when tapped. getCount reports
 * Integer.MAX_VALUE so the host view can keep scrolling, and getItem and getView both fold every
 * position onto slot position % 4. The banner bean given at construction decides the image source:
 * with exactly four entries, a slot's picture comes from the entry whose type equals slot + 1.
 * With any other count, the bundled drawable for that slot is used. In both cases the tap target
 * depends only on the slot.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BlogGroupActivity;
import com.jalmetec.lionKing.activity.ExploreMallActivity;
import com.jalmetec.lionKing.activity.OrderClassByCourseActivity;
import com.jalmetec.lionKing.activity.OrderClassByTimeActivity;
import com.jalmetec.lionKing.bean.EbannerList;
import com.jalmetec.lionKing.bean.LunBo_rootbean;
import com.jalmetec.lionKing.utils.L;
import com.squareup.picasso.Picasso;

public class TabA_LooperAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Bundled fallback images, one per slot. The array length of four is the modulus applied to
     * every position, so the order here must match the click targets wired in getView.
     */
    private static int[] imagesId = {R.drawable.kecheng, R.drawable.yueke,
            R.drawable.bokequan, R.drawable.shangcheng};

    /**
     * Read on every getView call, so it and its banner list must be non-null for the adapter's
     * whole life.
     */
    private LunBo_rootbean banner;

    public TabA_LooperAdapter(Context context, LunBo_rootbean banner) {
        super();
        this.context = context;
        this.banner = banner;
    }

    @Override
    public int getCount() {
        // Reports a practically unbounded count so the strip never reaches an end; the real
        // content repeats every four positions.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable id for the slot. For example, position 9 gives index 9 % 4 =
        // 1, the second image.
        return imagesId[position % imagesId.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_view_flow, null);
            imageView = (ImageView) convertView.findViewById(R.id.image_view);
            // The row handed back is the inner ImageView rather than the inflated layout, which is
            // what lets a recycled convertView be cast straight to ImageView in the else branch.
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        //判断list的大小  如果list的大小 等于4的话图片就用网络图片 ，如果不等于4的话图片就用本地图片
        if (banner.getEbannerList().size() == 4) {
            for (int i = 0; i < banner.getEbannerList().size(); i++) {
                EbannerList ebanner = banner.getEbannerList().get(i);
                // Slots map to banner types 1 to 4. Position 6 is slot 6 % 4 = 2, so the entry
                // with type 3 supplies the picture.
                if (ebanner.getType() == position % 4 + 1) {
                    // A usable URL is loaded by Picasso, with the placeholder shown until it
                    // arrives, and the break ends the scan at the first match. A null or empty URL
                    // shows the placeholder drawable, and the scan goes on.
                    if (ebanner.getPicture_url() != null && !ebanner.getPicture_url().equals("")) {
                        Picasso.with(context).load(ebanner.getPicture_url()).placeholder(R.drawable.lun_bo2).fit().into(imageView);
                        break;
                    } else {
                        imageView.setImageResource(R.drawable.lun_bo2);
                    }
                } else if (i == banner.getEbannerList().size() - 1 && ebanner.getType() != i) {
                    imageView.setImageResource(R.drawable.lun_bo2);
                }

            }

            // The listener is replaced on every bind, so a recycled view never keeps the target of
            // the slot it showed before. Slot 0 opens OrderClassByCourseActivity, 1
            // OrderClassByTimeActivity, 2 BlogGroupActivity and 3 ExploreMallActivity.
            if (position % imagesId.length == 0) {
                //设置最前面的banner图的点击事件
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // Each tap builds a new explicit intent and starts it through the context
                        // passed to the constructor.
                        Intent intent = new Intent();
                        intent.setClass(context, OrderClassByCourseActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
            if (position % imagesId.length == 1) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, OrderClassByTimeActivity.class);
                        context.startActivity(intent);


                    }
                });
            }
            if (position % imagesId.length == 2) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, BlogGroupActivity.class);
                        context.startActivity(intent);
                        L.i("TAG", "轮播图跳转到BlogGroupActivity");


                    }
                });
            }
            if (position % imagesId.length == 3) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ExploreMallActivity.class);
                        context.startActivity(intent);
                        L.i("TAG", "轮播图跳转到BlogGroupActivity");

                    }
                });
            }


        } else {
            // Bundled-image path: position 5 shows imagesId[1]. The listeners below use the same
            // slot-to-screen mapping as the server-image branch.
            imageView.setImageResource(imagesId[position % imagesId.length]);
            if (position % imagesId.length == 0) {
                //设置最前面的banner图的点击事件
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(context, OrderClassByCourseActivity.class);
                        context.startActivity(intent);


                    }
                });
            }
            if (position % imagesId.length == 1) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, OrderClassByTimeActivity.class);
                        context.startActivity(intent);


                    }
                });
            }
            if (position % imagesId.length == 2) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, BlogGroupActivity.class);
                        context.startActivity(intent);
                        L.i("TAG", "轮播图跳转到BlogGroupActivity");

                    }
                });
            }
            if (position % imagesId.length == 3) {
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ExploreMallActivity.class);
                        context.startActivity(intent);
                        L.i("TAG", "轮播图跳转到BlogGroupActivity");

                    }
                });
            }

        }


        // Returns the ImageView that was just bound, whether freshly inflated or recycled.
        return convertView;
    }

}
