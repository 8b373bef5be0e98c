/*
 * Builds one list row per date key from a map of keys to time-slot lists. Each row shows the
 * weekday name, an MM-dd label and a grid of that day's slots. The constructor flattens the map
 * into two parallel lists, keys and slot lists, that share an index, so a row position picks both.
 * The plus icon starts the time-step selection screen for a result with request code 100, and
 * tapping a grid cell opens the booking detail screen for that slot. Weekday names come from
 * getWeek, which parses the first ten characters of a key as yyyy-MM-dd and maps the day to
 * localized string resources.
 */
package com.jalmetec.lionKing.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.OrderCBTTimeStepSelectionActivity;
import com.jalmetec.lionKing.activity.OrderClassBTYueKeDetailActivity;
import com.jalmetec.lionKing.bean.OrderClassBTStudentsTbBean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderClassBTWeekAdapter extends BaseAdapter {
    /**
     * Keys and slot lists are added in the same loop, in the map's iteration order, so index i of
     * each belongs to the same day. A null or empty map leaves both lists empty and the list shows
     * no rows.
     */
    private List<String> keyList = new ArrayList<>();
    private List<List<OrderClassBTStudentsTbBean.SubTest>> listValue = new ArrayList<>();
    /**
     * Held as an Activity rather than a Context because the plus-icon click needs
     * startActivityForResult.
     */
    private Activity context;
    private LayoutInflater inflater;

    public OrderClassBTWeekAdapter(Activity context, Map<String, List<OrderClassBTStudentsTbBean.SubTest>> map) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, List<OrderClassBTStudentsTbBean.SubTest>> entry : map.entrySet()) {
                System.out.println(entry.getKey() + "-->" + entry.getValue());
                keyList.add(entry.getKey());
                listValue.add(entry.getValue());
            }
        }
    }

    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public Object getItem(int position) {
        return keyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orderclass_bt_week, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Every key must be at least ten characters long with a yyyy-MM-dd prefix. A shorter key
        // makes substring throw, and a prefix that fails to parse gives an empty weekday.
        String week = getWeek(keyList.get(position).substring(0, 10));        //星期
        mHolder.tv_weekDay.setText(week);
        // Characters 5-6 are the month and 8-9 the day, so a key starting yyyy-MM-dd shows as
        // MM-dd.
        String date = keyList.get(position).substring(5, 7) + "-" + keyList.get(position).substring(8, 10);  //MM-dd
        mHolder.tv_date.setText(date);
        final List<OrderClassBTStudentsTbBean.SubTest> time_list = listValue.get(position);
        //点击加号选择要约的课时
        mHolder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = keyList.get(position).substring(5, 7) + "-" + keyList.get(position).substring(8, 10);
                String week = getWeek(keyList.get(position).substring(0, 10));
                String TIME = keyList.get(position);
                Intent intent = new Intent();
                intent.putExtra("week", week);
                intent.putExtra("date", date);
                // The cast requires the runtime list to implement Serializable, otherwise it
                // throws ClassCastException before the screen starts.
                intent.putExtra("time_list", (Serializable) time_list);
                intent.putExtra("TIME", TIME);
                intent.setClass(context, OrderCBTTimeStepSelectionActivity.class);
                // The result comes back to the hosting Activity's onActivityResult under request
                // code 100, which that Activity has to match.
                context.startActivityForResult(intent, 100);
            }
        });
        // A new grid adapter is built on every getView call, recycled rows included, so the grid
        // always shows the slots of the current position.
        mHolder.gv_Day.setAdapter(new OrderClassBTGridViewAddAdapter(listValue.get(position), context));
        //点击日期进入预约教师详情
        mHolder.gv_Day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int inPosition, long id) {
                // inPosition indexes the same slot list the grid adapter received, so the tapped
                // cell maps to its SubTest. position is the row index captured when the listener
                // was set.
                String courseId = listValue.get(position).get(inPosition).getCourseId();
                String courseRelaId = listValue.get(position).get(inPosition).getCourseRelaId();
                String choosedTime = listValue.get(position).get(inPosition).getTime();
                String date = keyList.get(position).substring(5, 7) + "-" + keyList.get(position).substring(8, 10);  //02-11
                String week = getWeek(keyList.get(position).substring(0, 10));        //星期
                Intent intent = new Intent();
                intent.putExtra("date", date);
                intent.putExtra("week", week);
                intent.putExtra("choosedTime", choosedTime);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseRelaId", courseRelaId);
                intent.setClass(context, OrderClassBTYueKeDetailActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView tv_date;
        private TextView tv_weekDay;
        private ImageView iv_add;
        private GridView gv_Day;

        public ViewHolder(View convertView) {
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_weekDay = (TextView) convertView.findViewById(R.id.tv_weekDay);
            iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            gv_Day = (GridView) convertView.findViewById(R.id.gv_Day);
        }
    }

    /**
     * Returns the localized weekday for a yyyy-MM-dd string, or an empty string when parsing
     * fails. SimpleDateFormat.parse reads from the start of the text and ignores anything after
     * the date.
     */
    public String getWeek(String data) {
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = bartDateFormat.parse(data);
            data = getWeekOfDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
            data = "";
        }
        return data;
    }

    public String getWeekOfDate(Date dt) {
        String Monday = context.getResources().getString(R.string.Monday);
        String Tuesday = context.getResources().getString(R.string.Tuesday);
        String Wednesday = context.getResources().getString(R.string.Wednesday);
        String Thursday = context.getResources().getString(R.string.Thursday);
        String Friday = context.getResources().getString(R.string.Friday);
        String Saturday = context.getResources().getString(R.string.Saturday);
        String Sunday = context.getResources().getString(R.string.Sunday);

        // The array is ordered from Sunday because Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to
        // SATURDAY = 7. Subtracting one gives the array index, so WEDNESDAY = 4 gives index 3, the
        // Wednesday string.
        String[] weekDays = {Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday};
        Calendar cal = Calendar.getInstance();
        // With a null date the calendar keeps the current time, so today's weekday is returned.
        if (dt != null) {
            cal.setTime(dt);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }


}
