/*
 * Fills each teacher row with the avatar, name, grade label, unit price and a 25-lesson total,
 * plus subject and flag icons picked from lookup maps. Rows are recycled through a ViewHolder
 * stored in the view's tag, so the visibility branches below set both states to clear what a
 * previous teacher left.
 */
package com.jalmetec.lionKing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.bean.OrderClassBTTeacherBean;
import com.jalmetec.lionKing.circleimageview.CircleImageView;

import java.util.List;

public class OrderClassBTYueKeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, not copied. getCount reads its size directly, so it must not
     * be null.
     */
    private List<OrderClassBTTeacherBean.FreeTeachers> list;

    public OrderClassBTYueKeAdapter(Context context, List<OrderClassBTTeacherBean.FreeTeachers> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orderclass_bt_teacher_adapter, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //名师时隐藏等级图标
        if (list.get(position).getIsFamousTeacher().equals("1")){
            mHolder.iv_grade.setVisibility(View.GONE);
        }else {
            mHolder.iv_grade.setVisibility(View.VISIBLE);
        }
        mHolder.tv_name.setText(list.get(position).getNickname());
        //教师等级
        mHolder.tv_teaherGrade.setText(list.get(position).getLabel());
        //单价
        mHolder.tv_number.setText("" + list.get(position).getSinglePrice());
        //总价(25节课)
        float total_number = list.get(position).getSinglePrice() * 25;
        mHolder.tv_totalPrice.setText(total_number+"");
        //科目图标
        String subjectName = list.get(position).getSubjectName();//根据科目名称找到对应项的图片
        int status = list.get(position).getStatus();
        // Status 3, 4 and 5 each select a different subject icon map, and any other status leaves
        // the icon from the row's previous use. The subject name must be a key of the chosen map,
        // because the looked-up Integer is unboxed for setImageResource.
        if (status == 3){
            //上线
            mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOnLine.get(subjectName));
        }else if (status == 4){
            //忙碌
            mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsBusy.get(subjectName));
        }else if (status == 5){
            //下线
            mHolder.iv_subject.setImageResource(MineGlobalConstants.mapSubjectsOffLine.get(subjectName));
        }
        String country = list.get(position).getNationality();
        // Only the exact code CN hides the flag. Every other nationality needs an entry in
        // mapCountries, for the same unboxing reason.
        if (!country.equals("CN")){//不是中国的时候才要显示
            mHolder.iv_country.setVisibility(View.VISIBLE);
            mHolder.iv_country.setImageResource(MineGlobalConstants.mapCountries.get(country));
        }else {
            mHolder.iv_country.setVisibility(View.GONE);//隐藏国旗
        }
        String urlString = list.get(position).getImgpath();
        //使用 glide 加载头像
        Glide.with(context).load(urlString).placeholder(R.drawable.group_default).into(mHolder.civ_head);
        return convertView;
    }

    class ViewHolder {
        private CircleImageView civ_head;
        private ImageView iv_subject;
        private ImageView iv_country;
        private ImageView iv_select;
        private final ImageView iv_grade;
        private TextView tv_name;
        private TextView tv_teaherGrade;
        private TextView tv_number;
        private TextView tv_totalPrice;

        public ViewHolder(View convertView) {
            civ_head = (CircleImageView) convertView.findViewById(R.id.civ_head);
            iv_subject = (ImageView) convertView.findViewById(R.id.iv_subject);
            iv_country = (ImageView) convertView.findViewById(R.id.iv_country);
            iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            iv_grade = (ImageView) convertView.findViewById(R.id.iv_grade);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_teaherGrade = (TextView) convertView.findViewById(R.id.tv_teaherGrade);
            tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
        }
    }

}
