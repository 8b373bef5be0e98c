/*
 * Binds teacher comment beans to freshly inflated rows showing avatar, name, time, text, an
 * optional picture grid and an optional voice bar. Every getView call builds a new row and fills
 * it from the bean at that position. The avatar has no tap action; a tap on the voice bar reports
 * the row position through the CTeacherInfoFragment_no.Back callback passed to the constructor.
 * The voice icon's state is taken from the bean's isan flag each time a row is bound.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.download.util.Player;
import com.jalmetec.lionKing.bean.TeacherHomeCommentBean;
import com.jalmetec.lionKing.circleimageview.GridViewForScrollView;
import com.jalmetec.lionKing.fragment.CTeacherInfoFragment_no;
import com.jalmetec.lionKing.utils.DateUtils;
import com.jalmetec.lionKing.utils.L;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePage_Comment_no extends BaseAdapter implements OnClickListener {
    private List<TeacherHomeCommentBean> list;
    private Context context;
    private Player player;
    /**
     * Bean of the row currently being bound. The voice bar listener captures position rather than
     * reading this field, which later binds overwrite.
     */
    private TeacherHomeCommentBean Comment;
    /**
     * Reassigned on each bind to the background animation of the row just inflated, so start acts
     * on that row.
     */
    private AnimationDrawable animation;
    private String url = "http://abv.cn/music/光辉岁月.mp3";
    private ArrayList<String> liststr;
    private int progress = 0;
    private ViewHolder viewHolder = new ViewHolder();
    // 入参：是评价列表  是一个回调
    private CTeacherInfoFragment_no.Back callback;
    private int selected = -1;

    public TeacherHomePage_Comment_no(Context context, List<TeacherHomeCommentBean> list, CTeacherInfoFragment_no.Back callback) {
        super();
        this.callback = callback;
        this.context = context;
        this.list = list;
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

        // convertView is not reused; a new layout and holder are created per call, which keeps
        // hidden views and grid adapters from leaking between comments.
        ViewHolder  viewHolder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_teacherhomepage_comment, null);
        viewHolder.rl = (RelativeLayout) view.findViewById(R.id.item_teacher_rl);
        viewHolder.gv = (GridViewForScrollView) view.findViewById(R.id.item_teacherhomepage_gv);
        viewHolder.head_img = (ImageView) view.findViewById(R.id.iv_comment_img);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_commnent_name);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_commnent_time);
        viewHolder.body = (TextView) view.findViewById(R.id.tv_comment_body);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.item_teacher_iv = (ImageView) view.findViewById(R.id.item_teacher_iv);
        viewHolder.item_teacher_iv_an = (ImageView) view.findViewById(R.id.item_teacher_iv_an);
        viewHolder.iv_comment_play = (ImageView) view.findViewById(R.id.iv_comment_play);
        viewHolder.sb_comment_pg = (SeekBar) view.findViewById(R.id.sb_comment_pg);
        viewHolder.tv_comment_progress = (TextView) view.findViewById(R.id.tv_comment_progress);
        // The cast assumes the layout gives item_teacher_iv_an an AnimationDrawable background.
        animation = (AnimationDrawable) viewHolder.item_teacher_iv_an.getBackground();
        view.setTag(viewHolder);
        Comment = list.get(position);
        // A null or empty avatar path leaves the layout's default image in place.
        if (Comment.getConmentimgpath() != null && !Comment.getConmentimgpath().equals("")) {
            Picasso.with(context).load(Comment.getConmentimgpath()).placeholder(R.drawable.video_bg).fit().into(viewHolder.head_img);
        }


        viewHolder.name.setText(Comment.getConmentnickname());

        viewHolder.time.setText(Comment.getConmentcreatetime());

        viewHolder.body.setText(Comment.getConmentcontent());

        // Splitting "x.png,y.png" gives two grid cells. A value of "," splits to an empty array
        // because trailing empty parts are dropped, so no adapter is set.
        if (!Comment.getConmentpictureurl().equals("")) {
            String[] picurl = Comment.getConmentpictureurl().split(",");
            liststr = new ArrayList<String>();
            for (int i = 0; i < picurl.length; i++) {
                liststr.add(picurl[i]);
            }
            if (picurl.length > 0) {
                viewHolder.gv.setAdapter(new BlogGroup_gvAdapter(liststr, context));
            }
        }
        // A non-empty audio url requires the length to parse as whole seconds. Otherwise parseInt
        // throws NumberFormatException.
        if (Comment.getConmentaudiourl() != null && !Comment.getConmentaudiourl().equals("")) {
            viewHolder.tv_time.setText(DateUtils.secToTime(Integer.parseInt(Comment.getAudiotimelength())));
            {
                // Shows either the running animation or the static icon, never both, depending on
                // isan.
                if (Comment.isan()) {
                    viewHolder.item_teacher_iv.setVisibility(View.GONE);
                    viewHolder.item_teacher_iv_an.setVisibility(View.VISIBLE);
                    animation.start();
                    L.i("TAG", position + "展示动画");
                } else {
                    viewHolder.item_teacher_iv.setVisibility(View.VISIBLE);
                    viewHolder.item_teacher_iv_an.setVisibility(View.GONE);
                    L.i("TAG", position + "停止动画");
                }
            }
        } else {
            // Without audio the voice bar is hidden, so its listener never fires for this row.
            viewHolder.rl.setVisibility(View.GONE);
        }


        viewHolder.rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the adapter position and must resolve it against the same
                // list.
                callback.onclick(position);
            }
        });
        return view;
    }

    /**
     * Cached view lookups for one row, attached as the row's tag in getView.
     */
    class ViewHolder {
        ImageView head_img;
        TextView name;
        TextView time;
        TextView body;
        GridViewForScrollView gv;
        RelativeLayout rl;
        TextView tv_time;
        ImageView iv_comment_play;
        SeekBar sb_comment_pg;
        TextView tv_comment_progress;
        //播放动画
        ImageView item_teacher_iv;
        ImageView item_teacher_iv_an;

    }

    /**
     * Empty adapter-wide handler; each row's taps go through the listeners set in getView instead.
     */
    @Override
    public void onClick(View v) {

    }

}
