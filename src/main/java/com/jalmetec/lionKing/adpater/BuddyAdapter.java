/*
 * Adapts an expandable list whose groups are plain strings, and gives each group a single child
 * panel of four donut charts built from one shared list of course statistics. getChildView first
 * sums every entry's count into the total and list fields. It then picks a layout branch by how
 * many entries there are (three, two or one) and turns the counts into fractions of that total.
 * Each chart goes through getPieData and then one of the show methods, which style the chart and
 * write a count with 次 in its centre. Three labels in the panel open the per-type statistics
 * screen.
 */
package com.jalmetec.lionKing.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.MyCourseStatisticsActivity;
import com.jalmetec.lionKing.bean.CourseStatisticsActivityBean;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every group draws its child from the same listResult, so expanding any group shows the same
 * charts; only the group title differs.
 */
public class BuddyAdapter extends BaseExpandableListAdapter {

	/**
	 * Sum of all entry counts, recomputed on each child bind; showChart reads it for the big
	 * chart's centre text, so it must be set before that call.
	 */
	private int total = 0;
	private Context context;
	LayoutInflater inflater;
	ArrayList<Integer> colors;
	private ArrayList<String> group;
	List<CourseStatisticsActivityBean.ListEntity> listResult;
	/**
	 * Per-entry counts in listResult order, rebuilt on each bind; the small charts' centre numbers
	 * are read from it by index.
	 */
	private List<Integer> list = new ArrayList<Integer>();

	/**
	 * Keeps references to the caller's lists rather than copies, so changes to them show on the
	 * next bind once the list view redraws.
	 */
	public BuddyAdapter(Context context, ArrayList<String> group,
			List<CourseStatisticsActivityBean.ListEntity> listResult) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.group = group;
		this.listResult = listResult;
	}

	// 获取某个孩子的id

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, which matches the stable ids claimed below only while
		// the group list is not reordered.
		return childPosition;
	}

	// 获取某个孩子的视图
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A null or empty statistics list skips all chart work and falls through to the plain "no
		// course" view at the end.
		if (listResult != null && listResult.size() != 0) {
			// Clearing first keeps counts from an earlier bind from adding up, since getChildView
			// runs again on every scroll or expand.
			list.clear();
			total = 0;
			for (int i = 0; i <= listResult.size() - 1; i++) {
				list.add(listResult.get(i).getCount());
				total = total + listResult.get(i).getCount();
			}
			ViewHolder viewHolder = null;
			// Standard holder pattern: inflate and look up the views once, then reuse them through
			// the tag when the list hands back a recycled row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_expandlistvie_child, null);
				viewHolder = new ViewHolder();
				viewHolder.bigPie = (PieChart) convertView.findViewById(R.id.bigpie);
				viewHolder.onetoonepie = (PieChart) convertView.findViewById(R.id.onetoonepie);
				viewHolder.bigclasspiepie = (PieChart) convertView.findViewById(R.id.bigclasspiepie);
				viewHolder.auditoriumpiepie = (PieChart) convertView.findViewById(R.id.auditoriumpiepie);
				viewHolder.tv_auditoriumpiepie=(TextView)convertView.findViewById(R.id.tv_classdetails);
				viewHolder.tv_bigclass =(TextView)convertView.findViewById(R.id.tv_bigclass);
				viewHolder.tv_onetwoone = (TextView)convertView.findViewById(R.id.tv_onetwoone);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Listeners are set on every bind because holders are recycled. Each one opens the
			// statistics screen with a "tittle" extra naming the course type, the statistics'
			// "time" and the type's is_state as "status"; the reading side uses the same keys.
			viewHolder.tv_auditoriumpiepie.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("tittle","名师讲堂");
					intent.putExtra("time", listResult.get(0).getTime());
					intent.putExtra("status", 3);
					intent.setClass(context,MyCourseStatisticsActivity.class);
					// NEW_TASK lets the start work when the context is not an Activity, and
					// EXCLUDE_FROM_RECENTS keeps the opened screen out of the recent-apps list.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);

				}
			});
			viewHolder.tv_bigclass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("tittle","大课堂");
					intent.putExtra("time", listResult.get(0).getTime());
					intent.putExtra("status", 2);
					intent.setClass(context,MyCourseStatisticsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);

				}
			});
			viewHolder.tv_onetwoone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("tittle","一对一课程");
					intent.putExtra("time", listResult.get(0).getTime());
					intent.putExtra("status", 1);
					intent.setClass(context,MyCourseStatisticsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					context.startActivity(intent);}
			});
			// Shared scratch lists for the big chart in the two- and one-entry branches; the
			// three-entry branch fills only colors and builds its own entries.
			ArrayList<Integer> colors = new ArrayList<Integer>();
			ArrayList<Entry> entryList = new ArrayList<Entry>();
			// With three entries the types are taken by position, not by is_state: index 0 is
			// one-to-one, 1 is big class and 2 is the lecture hall, each with its fixed colour.
			if (listResult.size() == 3) {
				final ArrayList<Entry> bigpieValues = new ArrayList<>();
				bigpieValues.clear();
				for (int i = 0; i < list.size(); i++) {
					// Each slice is count over total, e.g. counts 2, 3 and 5 give total 10 and
					// slices 0.2, 0.3 and 0.5 at x indexes 0 to 2.
					Entry big = new Entry((float) list.get(i) / total, i);
					bigpieValues.add(big);
				}
				colors.clear();
				colors.add(Color.rgb(0x8F, 0x13, 0x36));
				colors.add(Color.rgb(0, 0x26, 0x4E));
				colors.add(Color.rgb(0xF6, 0xCF, 0x36));
				final PieData mPieData = getPieData(list.size(), 1, bigpieValues, colors);
				showChart(viewHolder.bigPie, mPieData);

				final ArrayList<Entry> onetwooneieValues = new ArrayList<>();
				Entry onetwoonclass = null;
				// A zero count sets the coloured slice to 0 directly instead of dividing it by
				// total.
				if (listResult.get(0).getCount() == 0) {
					onetwoonclass = new Entry(0, 0);
				} else onetwoonclass = new Entry((float) listResult.get(0).getCount() / total, 0);

				// The grey slice holds the rest of the total, so with counts 2, 3, 5 the
				// one-to-one chart gets 0.2 coloured and 0.8 grey.
				Entry otherclass = new Entry((float) (total - listResult.get(0).getCount()) / total, 1);
				onetwooneieValues.add(onetwoonclass);
				onetwooneieValues.add(otherclass);
				final ArrayList<Integer> onteonecolors = new ArrayList<Integer>();
				onteonecolors.add(Color.rgb(0x8f, 0x13, 0x36));
				onteonecolors.add(Color.rgb(220, 220, 220));
				final PieData onetwowonPieData = getPieData(2, 1, onetwooneieValues, onteonecolors);
				// The centre number is the raw count of this type, not the percentage.
				showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, list.get(0));

				final ArrayList<Entry> bigclassValues = new ArrayList<>();
				Entry obigclass = null;
				if ((listResult.get(1).getCount() == 0)) {
					obigclass = new Entry(0, 0);
				} else obigclass = new Entry((float) listResult.get(1).getCount() / total, 0);

				Entry other2class = new Entry((float) (total - listResult.get(1).getCount()) / total, 1);
				bigclassValues.add(obigclass);
				bigclassValues.add(other2class);
				ArrayList<Integer> bigclasscolors = new ArrayList<Integer>();
				bigclasscolors.add(Color.rgb(0x00, 0x26, 0x4e));
				bigclasscolors.add(Color.rgb(220, 220, 220));
				final PieData bigclassPieData = getPieData(2, 1, bigclassValues, bigclasscolors);
				showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, list.get(1));

				final ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
				Entry auditoriumpiepie = null;
				if (listResult.get(2).getCount() == 0) {
					auditoriumpiepie = new Entry(0, 0);
				} else auditoriumpiepie = new Entry((float) listResult.get(2).getCount() / total, 0);

				Entry other3class = new Entry((float) (total - listResult.get(2).getCount()) / total, 1);
				auditoriumpiepieValues.add(auditoriumpiepie);
				auditoriumpiepieValues.add(other3class);

				ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
				auditoriumpiepiecolors.add(Color.rgb(0xF6, 0xCF, 0x36));
				auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
				final PieData auditoriumpiepiePieData = getPieData(2, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
				showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, list.get(2));
			} else if (listResult.size() == 2) {
				List<Integer> ztList = new ArrayList<Integer>();
				for (int i = 0; i < listResult.size(); i++) {
					if (listResult.get(i).getIs_state() == 1) {
						colors.add(Color.rgb(0x8F, 0x13, 0x36));
						Entry entry = new Entry((float) listResult.get(i).getCount() / total, i);
						entryList.add(entry);
						ztList.add(1);
					} else if (listResult.get(i).getIs_state() == 2) {
						colors.add(Color.rgb(0, 0x26, 0x4E));
						Entry entry = new Entry((float) listResult.get(i).getCount() / total, i);
						entryList.add(entry);
						ztList.add(2);
					} else if (listResult.get(i).getIs_state() == 3) {
						colors.add(Color.rgb(0xf6, 0xcf, 0x36));
						Entry entry = new Entry((float) listResult.get(i).getCount() / total, i);
						entryList.add(entry);
						ztList.add(3);
					}
				}
				// getPieData gets one empty x label for each counted entry.
				final PieData mPieData = getPieData(list.size(), 1, entryList, colors);
				showChart(viewHolder.bigPie, mPieData);

				// Each pass draws the real chart for the type at position i; otherwise a grey
				// placeholder is drawn only if position 0 is not that type. This keeps position 1
				// from overwriting a real chart drawn at position 0. Example with states [2, 3]:
				// big class is drawn at i=0 and kept at i=1, the lecture hall gets a placeholder
				// at i=0 that i=1 replaces, and one-to-one stays a placeholder.
				for (int i = 0; i < ztList.size(); i++) {
					if (ztList.get(i) == 1) {
						ArrayList<Entry> onetwooneieValues = new ArrayList<>();
						Entry onetwoonclass = new Entry((float) listResult.get(i).getCount() / total, 0);
						Entry otherclass = new Entry((float) (total - listResult.get(i).getCount()) / total, 1);
						onetwooneieValues.add(onetwoonclass);
						onetwooneieValues.add(otherclass);
						ArrayList<Integer> onteonecolors = new ArrayList<Integer>();
						onteonecolors.add(Color.rgb(0x8F, 0x13, 0x36));
						onteonecolors.add(Color.rgb(220, 220, 220));
						PieData onetwowonPieData = getPieData(2, 1, onetwooneieValues, onteonecolors);
						showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, list.get(i));
					} else if (ztList.get(0) != 1) {
						ArrayList<Entry> onetwooneieValues = new ArrayList<>();
						Entry otherclass = new Entry(1, 1);
						onetwooneieValues.add(otherclass);
						ArrayList<Integer> onteonecolors = new ArrayList<Integer>();
						onteonecolors.add(Color.rgb(220, 220, 220));
						PieData onetwowonPieData = getPieData(1, 1, onetwooneieValues, onteonecolors);
						showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, 0);
					}
					if (ztList.get(i) == 2) {
						final ArrayList<Entry> bigclassValues = new ArrayList<>();
						Entry obigclass = new Entry((float) listResult.get(i).getCount() / total, 0);
						Entry other2class = new Entry((float) (total - listResult.get(i).getCount()) / total, 1);
						bigclassValues.add(obigclass);
						bigclassValues.add(other2class);
						ArrayList<Integer> bigclasscolors = new ArrayList<Integer>();
						bigclasscolors.add(Color.rgb(0x00, 0x26, 0x4e));
						bigclasscolors.add(Color.rgb(220, 220, 220));
						final PieData bigclassPieData = getPieData(2, 1, bigclassValues, bigclasscolors);
						showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, list.get(i));
					} else if (ztList.get(0) != 2) {
						ArrayList<Entry> bigclassValues = new ArrayList<>();
						Entry other2class = new Entry(1, 1);
						bigclassValues.add(other2class);
						ArrayList<Integer> bigclasscolors = new ArrayList<Integer>();
						bigclasscolors.add(Color.rgb(220, 220, 220));
						PieData bigclassPieData = getPieData(1, 1, bigclassValues, bigclasscolors);
						showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, 0);
					}
					if (ztList.get(i) == 3) {
						final ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
						Entry auditoriumpiepie = new Entry((float) listResult.get(i).getCount() / total, 0);
						Entry other3class = new Entry((float) (total - listResult.get(i).getCount()) / total, 1);
						auditoriumpiepieValues.add(auditoriumpiepie);
						auditoriumpiepieValues.add(other3class);
						ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
						auditoriumpiepiecolors.add(Color.rgb(0xF6, 0xCF, 0x36));
						auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
						final PieData auditoriumpiepiePieData = getPieData(2, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
						showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, list.get(i));
					} else if (ztList.get(0) != 3) {
						ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
						Entry other3class = new Entry(1, 1);
						auditoriumpiepieValues.add(other3class);
						ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
						auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
						PieData auditoriumpiepiePieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
						showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, 0);
					}
				}
			} else if (listResult.size() == 1) {
				ArrayList<Integer> colors1 = new ArrayList<Integer>();
				entryList.clear();
				colors.clear();
				// With one entry that type gets the whole big chart as a single full slice in its
				// colour. The other two small charts get the grey placeholder with centre 0.
				if (listResult.get(0).getIs_state() == 1) {
					colors.add(Color.rgb(0x8F, 0x13, 0x36));
					Entry en = new Entry(1, 0);
					entryList.add(en);
					final PieData mPieData = getPieData(1, 1, entryList, colors);
					showChart(viewHolder.bigPie, mPieData);

					final ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
					Entry other3class = new Entry(1, 1);
					auditoriumpiepieValues.add(other3class);
					ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
					auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
					final PieData auditoriumpiepiePieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, 0);

					// The same grey entry list backs both placeholder charts; each call wraps it
					// in a new data set.
					final PieData bigclassPieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, 0);

					final PieData onetwowonPieData = getPieData(1, 1, entryList, colors);
					showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, list.get(0));
				} else if (listResult.get(0).getIs_state() == 2) {
					colors.add(Color.rgb(0x00, 0x26, 0x4e));
					Entry en = new Entry(1, 0);
					entryList.add(en);
					final PieData mPieData = getPieData(1, 1, entryList, colors);
					showChart(viewHolder.bigPie, mPieData);

					final ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
					Entry other3class = new Entry(1, 1);
					auditoriumpiepieValues.add(other3class);
					ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
					auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
					final PieData auditoriumpiepiePieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, 0);

					final PieData bigclassPieData = getPieData(1, 1, entryList, colors);
					showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, list.get(0));

					final PieData onetwowonPieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, 0);
				} else if (listResult.get(0).getIs_state() == 3) {
					colors.add(Color.rgb(0xf6, 0xcf, 0x36));
					Entry en = new Entry(1, 0);
					entryList.add(en);
					final PieData mPieData = getPieData(1, 1, entryList, colors);
					showChart(viewHolder.bigPie, mPieData);

					final ArrayList<Entry> auditoriumpiepieValues = new ArrayList<>();
					Entry other3class = new Entry(1, 1);
					auditoriumpiepieValues.add(other3class);
					ArrayList<Integer> auditoriumpiepiecolors = new ArrayList<Integer>();
					auditoriumpiepiecolors.add(Color.rgb(220, 220, 220));
					final PieData auditoriumpiepiePieData = getPieData(1, 1, entryList, colors);
					showauditoriumpiepieChart(viewHolder.auditoriumpiepie, auditoriumpiepiePieData, list.get(0));

					final PieData bigclassPieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showbigclassChart(viewHolder.bigclasspiepie, bigclassPieData, 0);

					final PieData onetwowonPieData = getPieData(1, 1, auditoriumpiepieValues, auditoriumpiepiecolors);
					showonetooneChart(viewHolder.onetoonepie, onetwowonPieData, 0);
				}
			}
		} else {
			// Empty or missing data shows a toast and returns a bare TextView as the child.
			// Recycled views are not reused here.
			ToastUtils.toastShow(context.getResources().getString(R.string.no_info));
			TextView textView = new TextView(context);
			textView.setText("没有课程");
			convertView = textView;
		}
		return convertView;
	}

	/**
	 * Lecture-hall chart: a transparent 70% hole inside a 74% translucent ring, starting at 90
	 * degrees. Slice labels, values and the legend are hidden, the centre shows count plus 次, and
	 * it animates over one second on both axes.
	 */
	private void showauditoriumpiepieChart(PieChart pieChart, PieData pieData, int count) {
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setHoleRadius(70);
		pieChart.setTransparentCircleRadius(74);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);//设置成显示百分比
		pieChart.setDrawSliceText(false);
		pieData.setDrawValues(false);
		pieChart.setCenterText(count + "次");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setXEntrySpace(7);
		mLegend.setYEntrySpace(5);
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * Same styling as the other charts, but the centre shows the total field, so it depends on
	 * getChildView having summed the counts first.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setHoleRadius(70);
		pieChart.setTransparentCircleRadius(74);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);//设置成显示百分比
		pieChart.setDrawSliceText(false);
		pieData.setDrawValues(false);
		pieChart.setCenterText(total + "次");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setXEntrySpace(7);
		mLegend.setYEntrySpace(5);
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * One-to-one chart, styled like the others; count is the type's own number or 0 for the
	 * placeholder.
	 */
	private void showonetooneChart(PieChart pieChart, PieData pieData, int count) {
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setHoleRadius(70);
		pieChart.setTransparentCircleRadius(74);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);//设置成显示百分比
		pieChart.setDrawSliceText(false);
		pieData.setDrawValues(false);
		pieChart.setCenterText(count + "次");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setXEntrySpace(7);
		mLegend.setYEntrySpace(5);
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * Big-class chart, styled like the others with count in the centre.
	 */
	private void showbigclassChart(PieChart pieChart, PieData pieData,int count) {
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setHoleRadius(70);
		pieChart.setTransparentCircleRadius(74);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);//设置成显示百分比
		pieChart.setDrawSliceText(false);
		pieData.setDrawValues(false);
		pieChart.setCenterText(count + "次");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setXEntrySpace(7);
		mLegend.setYEntrySpace(5);
		mLegend.setEnabled(false);
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * Builds pie data with count blank x labels to go with yValues. count should match the number
	 * of entries, since the data set pairs each entry with a label by its x index. colors are
	 * applied to slices in entry order.
	 */
	private PieData getPieData(int count, float range, ArrayList<Entry> yValues, ArrayList<Integer> colors) {
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xValues.add("");
		}
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);
		pieDataSet.setColors(colors);
		// Converts 5 dp to pixels for how far a tapped slice moves out, e.g. densityDpi 480 gives
		// 5 × 3 = 15 px.
		float px = 5 * (context.getResources().getDisplayMetrics().densityDpi / 160f);
		pieDataSet.setSelectionShift(px);
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	// 获取某个孩子的个数（size）

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group always has exactly one child, the chart panel.
		return 1;
	}

	// 获取某个组的数据

	@Override
	public Object getGroup(int groupPosition) {

		// The group title is the string at that position; an out-of-range position throws from the
		// list.
		return group.get(groupPosition);
	}

	// 获取组的个数（size）

	@Override
	public int getGroupCount() {
		return group.size();
	}

	// 获取组id

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// 获取组的视图

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new row is inflated on every call, ignoring convertView, so group rows are never
		// reused.
		convertView = inflater.inflate(R.layout.item_expandlistview_group, null);
		TextView groupNameTextView = (TextView) convertView
				.findViewById(R.id.tv_expandlistview_group);
		groupNameTextView.setText(getGroup(groupPosition).toString());
		ImageView image = (ImageView) convertView.findViewById(R.id.buddy_listview_image);

		image.setImageResource(R.drawable.coursestatistics_down);
		// The arrow points down when expanded and left when collapsed; the down image is set first
		// and replaced only when collapsed.
		if (!isExpanded) {
			image.setImageResource(R.drawable.coursestatistics_left);
		}
		return convertView;
	}

	// 获取子数据

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	// 表示组和子元素的id是否能够固定

	@Override
	public boolean hasStableIds() {
		// Stable ids let the list keep expand state across data changes; ids here are just
		// positions.
		return true;
	}

	/**
	 * Caches the four charts and three tappable labels of one child panel so a recycled row skips
	 * the view lookups.
	 */
	class ViewHolder {
		PieChart bigPie, onetoonepie, bigclasspiepie, auditoriumpiepie;
		ImageView iv;
		TextView tv_auditoriumpiepie,tv_bigclass,tv_onetwoone;
	}

	// 表示组中的子元素是否可选

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable; the taps that open screens are handled by the label
		// listeners, not by child selection.
		return true;
	}

}
