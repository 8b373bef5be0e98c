/*
 * Lists up to three search results of one kind, teachers, labels or courses, taken from a
 * SearchBean, with a separate row layout and ViewHolder for each kind. The kind is fixed by the
 * constructor's type argument and drives getCount, getItem, getItemViewType and the branch taken
 * in getView. setContent swaps in a newer bean only when the list for the requested kind has
 * entries. Each holder writes a name or label, an online-time text built from two string resources
 * around the teacher's total time, and a Glide-loaded image.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.SearchBean;
import com.jalmetec.lionKing.view.AddTextLayout;

import java.util.Arrays;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    Context context;
    /**
     * Never null after construction, because the constructor replaces a null bean with a new
     * SearchBean and setContent ignores null.
     */
    SearchBean searchBean;
    private int type;
    /**
     * These values also serve as view types, so they must stay within 0 to getViewTypeCount() - 1,
     * that is 0 to 2.
     */
    public static final int type_teacher = 0;
    public static final int type_lable = 1;
    public static final int type_course = 2;
    public SearchAdapter(Context context, SearchBean searchBean ,int type) {
        if (searchBean == null)
            searchBean = new SearchBean();
        this.context = context;
        this.searchBean = searchBean;
        this.type = type;
    }

    /**
     * The bean replaces the shown one, and the list is redrawn, only when the list that the type
     * argument chooses has entries. The adapter keeps the type it was constructed with, and when
     * that list is null or empty the old content stays.
     */
    public void setContent(SearchBean searchBean,int type) {
        if (searchBean == null) {
            return;
        }
        if (type == type_teacher && searchBean.getTeacherList() != null && searchBean.getTeacherList().size() > 0) {
            this.searchBean = searchBean;
            notifyDataSetChanged();
        } else if (type == type_lable && searchBean.getLabelTeacherList() != null && searchBean.getLabelTeacherList().size() > 0) {
            this.searchBean = searchBean;
            notifyDataSetChanged();
        } else if (type == type_course && searchBean.getCourseTeacherList() != null) {
            if (searchBean.getCourseTeacherList().size() > 0) {
                this.searchBean = searchBean;
                notifyDataSetChanged();
            }
        }

    }



    @Override
    public int getViewTypeCount() {
        // Three pools keep recycled views of each layout apart, even though one adapter instance
        // only uses the single type it was built with.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the constructor's type, so all rows of this adapter share one
        // layout and a recycled view always carries the matching holder class in its tag.
        return type;
    }


    @Override
    public int getCount() {
        // Each branch caps the row count at three: five teachers give 3 rows, two give 2. Any type
        // other than teacher or label falls through to the course list, and the chosen list must
        // be non-null when the list asks for its count.
        if (type == type_teacher) {
            if (searchBean.getTeacherList().size() > 3) {
                return 3;
            } else {
                return searchBean.getTeacherList().size();
            }
        } else if (type == type_lable) {
            if (searchBean.getLabelTeacherList().size() > 3) {
                return 3;
            } else {
                return searchBean.getLabelTeacherList().size();
            }
        } else {
            if (searchBean.getCourseTeacherList().size() > 3) {
                return 3;
            } else {
                return searchBean.getCourseTeacherList().size();
            }

        }
    }

    @Override
    public Object getItem(int position) {
        // The cap of three in getCount keeps every position the list asks for within the chosen
        // list.
        if (type == type_teacher) {
            return searchBean.getTeacherList().get(position);
        } else if (type == type_lable) {
            return searchBean.getLabelTeacherList().get(position);
        } else {
            return searchBean.getCourseTeacherList().get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this adapter's type is assigned, so exactly one of the three setDate
        // calls below runs.
        ViewHolderLs viewHolderLs = null;
        ViewHolderBq viewHolderBq = null;
        ViewHolderKj viewHolderKj  = null;
        if (convertView == null) {
            if (getItemViewType(position) == type_teacher) {
                // With a null root, the item XML's root width and height attributes are not
                // applied against the list.
                convertView = View.inflate(context, R.layout.item_listview_ls, null);
                viewHolderLs = new ViewHolderLs(convertView);
                convertView.setTag(viewHolderLs);
            } else if (getItemViewType(position) == type_lable) {
                convertView = View.inflate(context,R.layout.item_listview_bq, null);
                viewHolderBq = new ViewHolderBq(convertView);
                convertView.setTag(viewHolderBq);
            }else {
                convertView = View.inflate(context, R.layout.item_listview_kj, null);
                viewHolderKj = new ViewHolderKj(convertView);
                convertView.setTag(viewHolderKj);
            }
        } else {
            if (getItemViewType(position) == type_teacher) {
                viewHolderLs = (ViewHolderLs) convertView.getTag();
            } else if (getItemViewType(position) == type_lable) {
                viewHolderBq = (ViewHolderBq) convertView.getTag();
            } else {
                viewHolderKj = (ViewHolderKj) convertView.getTag();
            }

        }
        if (viewHolderLs != null) {
            viewHolderLs.setDate(searchBean.getTeacherList().get(position));
        }
        if (viewHolderBq != null) {
            viewHolderBq.setDate(searchBean.getLabelTeacherList().get(position));
        }
        if (viewHolderKj != null) {
            viewHolderKj.setDate(searchBean.getCourseTeacherList().get(position));
        }

        return convertView;
    }

    class ViewHolderLs {
        ImageView imageViewIc;
        TextView textViewName;
        TextView textViewNikeName;
        TextView textViewTime;

        public ViewHolderLs(View view) {
            imageViewIc = (ImageView) view.findViewById(R.id.iv);
            textViewNikeName = (TextView) view.findViewById(R.id.tv_nickname);
            textViewName = (TextView) view.findViewById(R.id.tv_name);
            textViewTime = (TextView) view.findViewById(R.id.tv_time);
        }

        public void setDate(SearchBean.TeacherBean teacherBean) {
            textViewName.setText(teacherBean.getName());
            textViewNikeName.setText(teacherBean.getNickname());
            // The online-time text is the onlinetime_search string, the raw alltime value and the
            // minutes_search string joined with no spaces added.
            String onlinetime = context.getResources().getString(R.string.onlinetime_search);
            String minutes = context.getResources().getString(R.string.minutes_search);
            textViewTime.setText(onlinetime + teacherBean.getAlltime() + minutes);
            Glide.with(context).load(teacherBean.getImgpath()).placeholder(R.drawable.cndefault).into(imageViewIc);
        }
    }

    class ViewHolderBq  {
        ImageView imageViewIc;
        AddTextLayout textViewName;
        TextView textViewTime;

        public ViewHolderBq(View view) {
            imageViewIc = (ImageView) view.findViewById(R.id.iv);
            textViewName = (AddTextLayout) view.findViewById(R.id.tv_name);
            textViewTime = (TextView) view.findViewById(R.id.tv_time);
        }

        public void setDate(SearchBean.TeacherBean teacherBean){
            // The name holds comma-separated labels and only the first is shown, so "a,b,c"
            // becomes the single entry "a". A null or empty name leaves the label layout as it
            // was.
            String name = teacherBean.getName();
            if(!TextUtils.isEmpty(name)){
                String[] strs = name.split(",");
                List<String> strings = Arrays.asList(strs).subList(0,1);
                int yellow = context.getResources().getColor(R.color.yellow_lionking);//设置标签字体颜色

                // Label rows pass true and a grey background drawable to AddTextLayout, while
                // course rows pass false and 0. Both use the yellow color and size 12.
                textViewName.setTextList(strings,true,yellow,12,R.drawable.bg_tv_grey_sl);//设置标签背景
            }
            String onlinetime = context.getResources().getString(R.string.onlinetime_search);
            String minutes = context.getResources().getString(R.string.minutes_search);
            textViewTime.setText(onlinetime + teacherBean.getAlltime() + minutes);
            Glide.with(context).load(teacherBean.getImgpath()).placeholder(R.drawable.cndefault).into(imageViewIc);
        }
    }

    class ViewHolderKj {
        ImageView imageViewIc;
        AddTextLayout textViewName;
        TextView textViewTime;

        public ViewHolderKj(View view) {
            imageViewIc = (ImageView) view.findViewById(R.id.iv);
            textViewName = (AddTextLayout) view.findViewById(R.id.tv_name);
            textViewTime = (TextView) view.findViewById(R.id.tv_time);
        }

        public void setDate(SearchBean.TeacherBean teacherBean){
            String name = teacherBean.getName();
            if(!TextUtils.isEmpty(name)){
                String[] strs = name.split(",");
                // Course rows likewise keep only the first comma-separated part of the name.
                List<String> strings = Arrays.asList(strs).subList(0,1);
                int yellow = context.getResources().getColor(R.color.yellow_lionking);

                textViewName.setTextList(strings,false,yellow,12,0);
            }
            String onlinetime = context.getResources().getString(R.string.onlinetime_search);
            String minutes = context.getResources().getString(R.string.minutes_search);
            textViewTime.setText(onlinetime + teacherBean.getAlltime() + minutes);
            Glide.with(context).load(teacherBean.getImgpath()).placeholder(R.drawable.cndefault).into(imageViewIc);
        }
    }


}
