/*
 * Binds course comment beans to recycled rows showing avatar, name, time, text, a voice bar and a
 * picture grid. Rows are reused through a ViewHolder kept in the view tag, so each bind sets every
 * part that varies between comments, including showing and hiding the voice bar and the grid. A
 * tap on the voice bar calls back into the hosting TeacherCommentActivity with the row position. A
 * tap on a grid picture opens YExplorePhotoAlbumActivity with that row's pictures. The voice
 * animation state comes from each bean's isan flag at bind time.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.TeacherCommentActivity;
import com.jalmetec.lionKing.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKing.bean.CourseCommListBean;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePage_Comment_for extends BaseAdapter implements OnClickListener {
    private List<CourseCommListBean> list;
    private Context context;
    private CourseCommListBean Comment;
    /**
     * Refers to the same object as context, cast once in the constructor. The adapter must
     * therefore be created with a TeacherCommentActivity, or the constructor throws
     * ClassCastException.
     */
    private TeacherCommentActivity activity;
    private int selected = -1;
    /**
     * Points at the animation of the last row bound with isan set.
     */
    private AnimationDrawable animation;

    public TeacherHomePage_Comment_for(Context context, List<CourseCommListBean> list) {
        super();
        this.context = context;
        this.list = list;
        activity = (TeacherCommentActivity) context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_teacherhomepage_comment_for, null);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.item_teacher_rl);
            viewHolder.gv = (GridView) convertView.findViewById(R.id.item_teacherhomepage_gv);
            viewHolder.item_teacher_iv = (ImageView) convertView.findViewById(R.id.item_teacher_iv);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_comment_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_commnent_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_commnent_time);
            viewHolder.body = (TextView) convertView.findViewById(R.id.tv_comment_body);
            viewHolder.voice_time = (TextView) convertView.findViewById(R.id.voice_time);
            viewHolder.item_teacher_iv_an = (ImageView) convertView.findViewById(R.id.item_teacher_iv_an);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // This shared field is overwritten on each bind, so a value a listener needs later has to
        // be held in a final local first.
        Comment = list.get(position);
        // The voice length is written even for rows without audio, whose bar is hidden below.
        // getLongtime is passed to DateUtils.secToTime as the clip length.
        viewHolder.voice_time.setText(DateUtils.secToTime(Comment.getLongtime()));
        if (Comment.getImgpath() != null && !Comment.getImgpath().equals("")) {
            Picasso.with(context).load(Comment.getImgpath()).placeholder(R.drawable.video_bg).fit().into(viewHolder.img);
        }

        viewHolder.name.setText(Comment.getNickname());

        viewHolder.time.setText(Comment.getCreate_time());

        viewHolder.body.setText(Comment.getContent());

        if (Comment.getAudio_url() != null && !Comment.getAudio_url().equals("")) {
            // Set to VISIBLE explicitly, because a recycled row may have been hidden while showing
            // a comment without audio.
            viewHolder.rl.setVisibility(View.VISIBLE);
            if (Comment.isan()) {
                viewHolder.item_teacher_iv.setVisibility(View.GONE);
                viewHolder.item_teacher_iv_an.setVisibility(View.VISIBLE);
                // The drawable is taken from this row's own view on each bind, since the holder
                // may come from a recycled row.
                animation = (AnimationDrawable) viewHolder.item_teacher_iv_an.getBackground();
                animation.start();

                L.i("TAG", position + "展示动画");
            } else {
                viewHolder.item_teacher_iv.setVisibility(View.VISIBLE);
                viewHolder.item_teacher_iv_an.setVisibility(View.GONE);
                L.i("TAG", position + "停止动画");
            }
        } else {
            viewHolder.rl.setVisibility(View.GONE);
            L.i("TAG", "GONE");
        }


        viewHolder.rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the adapter position to the activity; the final parameter keeps the
                // value from this bind, not from later ones.
                activity.back(position);
            }
        });
        // A new list for each bind, captured by the grid's click listener so every row keeps its
        // own picture count.
        final List<String> liststr = new ArrayList<String>();
        if (Comment.getPicture_url() != null && !Comment.getPicture_url().equals("")) {
            viewHolder.gv.setVisibility(View.VISIBLE);
            // Splitting "a.jpg,b.jpg,c.jpg" on commas gives three entries, hence three grid cells
            // and a num extra of 3.
            String[] picurl = Comment.getPicture_url().split(",");
            for (int i = 0; i < picurl.length; i++) {
                liststr.add(picurl[i]);
            }

            // keep this row's pictures; the Comment field changes as other rows are bound
            final String pictureUrl = Comment.getPicture_url();
            viewHolder.gv.setAdapter(new BlogGroup_gvAdapter(liststr, context));
            // Inside this listener, position is the tapped cell in the grid and shadows the row
            // position. Tapping the second of three pictures sends num 3, position 1 and the whole
            // comma-separated string.
            viewHolder.gv.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, YExplorePhotoAlbumActivity.class);
                    intent.putExtra("num", liststr.size());
                    intent.putExtra("position", position);
                    intent.putExtra("imgs", pictureUrl);
                    context.startActivity(intent);
                }
            });
        } else {
            // Hidden for rows without pictures. Any adapter left from a previous row stays
            // attached but unseen until a row with pictures sets a new one.
            viewHolder.gv.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView body;
        GridView gv;
        RelativeLayout rl;
        TextView voice_time;
        ImageView iv_comment_play;
        SeekBar sb_comment_pg;
        //播放动画
        ImageView item_teacher_iv;
        ImageView item_teacher_iv_an;

    }

    @Override
    public void onClick(View v) {
    }

}
