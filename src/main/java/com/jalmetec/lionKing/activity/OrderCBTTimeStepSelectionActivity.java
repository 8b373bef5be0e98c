/*
 * Lists the day's half-hour start times in a grid and marks the booked ones. time_list from the
 * intent holds lessons of either of two bean types. Each lesson's time string gives an HH:mm part
 * that goes into taken, and those slots are disabled in the grid and refused on tap. A free slot
 * starts OrderClassBTeacherYueKeActivity with the date extras and beginTime, then this screen
 * returns RESULT_OK and closes.
 */
package com.jalmetec.lionKing.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.bean.OrderClassBCCourseBean;
import com.jalmetec.lionKing.bean.OrderClassBTStudentsTbBean;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择约课的时间：当天08:00到21:30每半小时一格，已约的时间不能选，选好后去找这个时间有空的老师
 */
public class OrderCBTTimeStepSelectionActivity extends BaseActivity {
    /**
     * Start times as "HH:mm", built once in initData.
     */
    private final List<String> steps = new ArrayList<String>();
    /**
     * Booked start times, compared with steps by exact string.
     */
    private final List<String> taken = new ArrayList<String>();
    private GridView gv_time_step;

    @Override
    protected int initContentView() {
        return R.layout.activity_orderclass_time_step;
    }

    @Override
    protected void initView() {
        gv_time_step = (GridView) findViewById(R.id.gv_time_step);
        ((TextView) findViewById(R.id.tv_time_step_date)).setText(getIntent().getStringExtra("date") + " " + getIntent().getStringExtra("week"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_returnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gv_time_step.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter reports every item as enabled, so a disabled-looking cell can still
                // be tapped; this check is what refuses a booked slot.
                if (taken.contains(steps.get(position))) {
                    ToastUtils.toastShow(getString(R.string.time_step_taken));
                    return;
                }
                Intent intent = new Intent(OrderCBTTimeStepSelectionActivity.this, OrderClassBTeacherYueKeActivity.class);
                intent.putExtra("TIME", getIntent().getStringExtra("TIME"));
                intent.putExtra("week", getIntent().getStringExtra("week"));
                intent.putExtra("date", getIntent().getStringExtra("date"));
                intent.putExtra("beginTime", steps.get(position));
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        for (Object lesson : (List<?>) getIntent().getSerializableExtra("time_list")) {
            String time = lesson instanceof OrderClassBTStudentsTbBean.SubTest
                    ? ((OrderClassBTStudentsTbBean.SubTest) lesson).getTime()
                    : ((OrderClassBCCourseBean.CourseInfo) lesson).getTime();
            // Characters 11 to 15 must be the HH:mm of the lesson time, or the slot never matches
            // a step.
            taken.add(time.substring(11, 16));
        }
        // Runs from 480 to 1290 minutes in 30-minute steps: 480 gives "08:00", 510 gives "08:30"
        // and 1290 gives "21:30", for 28 slots in all.
        for (int minutes = 8 * 60; minutes < 22 * 60; minutes += 30) {
            steps.add(String.format("%02d:%02d", minutes / 60, minutes % 60));
        }
        gv_time_step.setAdapter(new ArrayAdapter<String>(this, R.layout.item_time_step, steps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                view.setEnabled(!taken.contains(steps.get(position)));
                return view;
            }
        });
    }
}
