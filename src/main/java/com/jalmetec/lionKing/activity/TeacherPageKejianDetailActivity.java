/*
 * Lets a student book one of a teacher's course slots. It reads the slot's date, weekday, start
 * time, teacher id and course id from the launching Intent, fetches the course details and the
 * courseware list, and shows that list for selection. Picking a courseware, or pressing skip to
 * book with none, opens a confirm dialog. Confirming runs POSTs in a fixed order: the
 * isOrderCourse check, then the balance deduction in costLionBi, then orderClass to insert the
 * record. The fields nickname, totalPrice, totalList and coursewareId are written by earlier steps
 * and read by later ones.
 */
package com.jalmetec.lionKing.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.adapter.TeacherPageKejianDetailAdapter;
import com.jalmetec.lionKing.bean.CostLionBi;
import com.jalmetec.lionKing.bean.JudgeIfOrderedBean;
import com.jalmetec.lionKing.bean.TeacherPageKejianDetailBean;
import com.jalmetec.lionKing.bean.YuekeBean;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TeacherPageKejianDetailActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Decimal string of singlePrice times 25, set by the detail response; shown in both confirm
	 * dialogs and sent as consumeAmount to the balance deduction.
	 */
	private String totalPrice;
	private ImageView iv_returnBack;
	private TeacherPageKejianDetailAdapter adapter;
	private Context context;
	private TextView tv_weekDay;
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_teacherName;
	private TextView tv_skip;
	private View view;
	private String week;
	private String date;
	/**
	 * Full start-time string as passed in the Intent; beginTime below holds only its characters 11
	 * to 15, which is what every dialog displays.
	 */
	private String BeginTime;
	private String beginTime;
	private int userId;
	private String teacherID;
	/**
	 * Set by a list click to the chosen item's id, or to an empty string by the skip dialog;
	 * orderClass sends whichever value is current.
	 */
	private String coursewareId;
	private int teacherId;
	private int courseId;
	private TeacherPageKejianDetailBean teacherPageKejianDetailBean;
	private String nickname;
	private ListView lv_courseLabel;
	/**
	 * Starts empty and is replaced by the response list; the adapter is built on this same list,
	 * so setSelected changes appear after notifyDataSetChanged.
	 */
	private List<TeacherPageKejianDetailBean.CoursewareInfo> totalList = new ArrayList<TeacherPageKejianDetailBean.CoursewareInfo>();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherpage_yuekedetail);
		context = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// User id stored under the key USERIND, or 0 when nothing is stored; the value is sent as
		// studentId and userId without a check.
		userId = SharedPreferenceUtil.getInt(this, "USERIND", 0);
		Intent intent = getIntent();
		week = intent.getStringExtra("week2");
		date = intent.getStringExtra("date2");
		BeginTime = intent.getStringExtra("beginTime");
		// Needs a string of at least 16 characters; for a value shaped yyyy-MM-dd HH:mm:ss this
		// keeps the HH:mm part.
		beginTime = BeginTime.substring(11, 16);
		teacherID = intent.getStringExtra("teacherId");
		// teacherId arrives as a string; the int copy goes into the query URLs, while the original
		// string is posted as teacherID in the isOrderCourse check.
		teacherId = Integer.parseInt(teacherID);
		courseId = intent.getIntExtra("courseId", 0);
		initView();
	}

	private void initView() {
		iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
		iv_returnBack.setOnClickListener(this);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		tv_skip.setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_weekDay = (TextView) findViewById(R.id.tv_weekDay);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);
		tv_date.setText(date);
		tv_weekDay.setText("(" + week + ")");
		tv_time.setText(beginTime);
		lv_courseLabel = (ListView) findViewById(R.id.lv_courseLabel);
		// The detail request is asynchronous, so rows and the adapter only exist once its callback
		// has run; the click listener below can therefore rely on both.
		setDataFromTeacherPage();
		lv_courseLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Reads the id from the bean's list, which is the same list object as totalList
				// after loading.
				coursewareId = teacherPageKejianDetailBean.getCoursewareInfo().get(position).getCoursewareId();
				// Keeps exactly one row selected: the clicked one is set and every other row is
				// cleared.
				for (int i = 0; i < totalList.size(); i++) {
					if (i == position) {
						totalList.get(i).setSelected(true);
					} else {
						totalList.get(i).setSelected(false);
					}
				}
				adapter.notifyDataSetChanged();

				final LayoutInflater inflater = LayoutInflater.from(context);
				View v = inflater.inflate(R.layout.dialog_orderclass_bt_kejiandetail, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The dialog is created empty and gets its content view just before show, after
				// all listeners are wired.
				final AlertDialog dialog = builder.create();

				TextView tv_date = (TextView) v.findViewById(R.id.tv_date);
				TextView tv_weekDay = (TextView) v.findViewById(R.id.tv_weekDay);
				TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
				TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
				TextView tv_label = (TextView) v.findViewById(R.id.tv_label);
				TextView tv_totalPrice = (TextView) v.findViewById(R.id.tv_totalPrice);
				TextView tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
				TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
				tv_time.setText(beginTime);
				tv_date.setText(date);
				tv_weekDay.setText("(" + week + ")");
				tv_name.setText(nickname);
				if (totalList.size() > 0) {
					if (totalList != null) {
						String label = totalList.get(position).getCoursewareName();
						// Names longer than 10 characters are cut to their first 8 plus an
						// ellipsis, so a 12-character name shows as 8 characters followed by "…".
						if (label.length() > 10) {
							label = label.substring(0, 8) + "…";
						}
						tv_label.setText(label);
					}
				}
				tv_totalPrice.setText(totalPrice);

				tv_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disables the confirm button at once so a second tap cannot send a second
						// request; the dialog is dismissed whichever way the request ends.
						v.setEnabled(false);
						HttpUtils httpUtils = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("teacherID",teacherID);
						params.addBodyParameter("courseID",courseId + "");
						httpUtils.send(HttpRequest.HttpMethod.POST, "http://service.example/lionking/app/cms/appoint/isOrderCourse", params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								L.e(responseInfo.result);
                                JSONObject obj = JSONObject.parseObject(responseInfo.result);
                                // Only an isorder value other than "yes" starts the payment chain;
                                // for "yes" the dialog simply closes.
                                if(obj != null && !obj.getString("isorder").equals("yes")){
                                    costLionBi();
                                }
                                // Dismissal does not wait for costLionBi, which runs its own
                                // asynchronous request after this.
                                dialog.dismiss();
							}
							@Override
							public void onFailure(HttpException e, String s) {
								dialog.dismiss();
							}
						});
					}
				});

				tv_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Cancelling clears every selection flag, so the list shows no chosen row
						// again.
						for (int i = 0; i < totalList.size(); i++) {
							totalList.get(i).setSelected(false);
						}
						adapter.notifyDataSetChanged();
					}
				});
				dialog.setView(v);
				dialog.show();
			}
		});
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_returnBack:
				finish();
				break;
			case R.id.tv_skip:
				view = LayoutInflater.from(this).inflate(R.layout.dialog_orderclass_bt_skip, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				final AlertDialog dialog = builder.create();

				TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
				TextView tv_weekDay = (TextView) view.findViewById(R.id.tv_weekDay);
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
				TextView tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
				TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
				TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
				tv_time.setText(beginTime);
				tv_date.setText(date);
				tv_weekDay.setText("(" + week + ")");
				tv_name.setText(nickname);
				tv_totalPrice.setText(totalPrice);
				// The skip path books without a courseware by clearing any id left from an earlier
				// list click.
				coursewareId = "";
				tv_confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.setEnabled(false);
						HttpUtils httpUtils = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("teacherID",teacherID);
						params.addBodyParameter("courseID",courseId + "");
						httpUtils.send(HttpRequest.HttpMethod.POST, "http://service.example/lionking/app/cms/appoint/isOrderCourse", params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								L.e(responseInfo.result);
								JSONObject obj = JSONObject.parseObject(responseInfo.result);
								if(obj != null && !obj.getString("isorder").equals("yes")){
									costLionBi();
								}
								dialog.dismiss();
							}
							@Override
							public void onFailure(HttpException e, String s) {
								dialog.dismiss();
							}
						});
					}
				});
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setView(view);
				dialog.show();
				break;
		}
	}

	/**
	 * 该界面使用的数据
	 */
	public void setDataFromTeacherPage(){
		// Both ids travel in the query string even though the method is POST.
		String url = "http://service.example/lionking/app/cms/appoint/getCourseinfoBycourseId?teacherId=" + teacherId + "&"
				+ "courseId=" + courseId;
		HttpUtils httpUtils = new HttpUtils();
		// Responses are cached for 10000 ms, so reopening within that window can reuse the earlier
		// reply.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				teacherPageKejianDetailBean = jsonStringToModel1(responseInfo.result);
				// Both parts must be present; otherwise nickname, totalPrice and the adapter stay
				// unset and the list remains empty.
				if (teacherPageKejianDetailBean.getCourseInfo() != null) {
					if (teacherPageKejianDetailBean.getCoursewareInfo() != null) {
						nickname = teacherPageKejianDetailBean.getCourseInfo().getNickname();
						tv_teacherName.setText(nickname);

						float singlePrice = teacherPageKejianDetailBean.getCourseInfo().getSinglePrice();
						// Going through Float.toString keeps the short decimal form, so 1.2f
						// becomes exactly 1.2 rather than the float's longer binary expansion.
						BigDecimal price = new BigDecimal(Float.toString(singlePrice));
						BigDecimal minuts = new BigDecimal(Integer.toString(25));
						// With a singlePrice of 1.2, this gives 1.2 × 25 = "30.0", the scale of
						// the price carrying into the result.
						totalPrice = price.multiply(minuts) + "";
						totalList = teacherPageKejianDetailBean.getCoursewareInfo();
						adapter = new TeacherPageKejianDetailAdapter(context, totalList);
						lv_courseLabel.setAdapter(adapter);
					}
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}
	private TeacherPageKejianDetailBean jsonStringToModel1(String jsonString) {
		Gson gson = new Gson();
		TeacherPageKejianDetailBean teacherPageKejianDetailBean = gson.fromJson(jsonString, new TypeToken<TeacherPageKejianDetailBean>() {
		}.getType());
		return teacherPageKejianDetailBean;
	}

	/**
	 * 约课
	 */
	private void orderClass() {
		// Inserts the appointment; it is reached only after costLionBi reports code 1000.
		String url = "http://service.example/lionking/app/cms/appoint/insertAppointRecord?";
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("studentId", userId + "");
		requestParams.addBodyParameter("teacherId", teacherId + "");
		requestParams.addBodyParameter("courseId", courseId + "");
		requestParams.addBodyParameter("coursewareId", coursewareId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				YuekeBean yuekeBean = jsonStringToModel2(responseInfo.result);
				// On success the new record id and the slot details go to
				// TeacherPageYuekeDetailActivity; any other outcome only shows a failure toast.
				if (yuekeBean.isSuccess() == true) {
					int courseRelaId = yuekeBean.getCourseRelId();
					Intent intent = new Intent();
					intent.putExtra("courseRelaId", courseRelaId + "");
					intent.putExtra("courseId", courseId + "");
					intent.putExtra("isShowDialog", true);
					intent.putExtra("date", date);
					intent.putExtra("week", week);
					intent.putExtra("beginTime", beginTime);
					intent.setClass(context, TeacherPageYuekeDetailActivity.class);
					// Request code 100 is matched in onActivityResult to close this screen as
					// well.
					startActivityForResult(intent, 100);
				} else {
					Toast.makeText(TeacherPageKejianDetailActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(TeacherPageKejianDetailActivity.this, "约课失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private YuekeBean jsonStringToModel2(String jsonString) {
		Gson gson = new Gson();
		YuekeBean yuekeBean = gson.fromJson(jsonString, new TypeToken<YuekeBean>() {
		}.getType());
		return yuekeBean;
	}

	//判断是否有课时币去上课
	private void costLionBi() {
		// All values go in the query string; totalPrice is the string computed from singlePrice
		// times 25.
		String url ="http://service.example/lionking/app/shop/consume/consumeAccountBalance" +"?userId=" + userId
				+ "&courseId=" + courseId + "&consumeAmount=" + totalPrice
				+ "&teacherId=" + teacherId;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CostLionBi costLionBi = jsonStringToModel3(responseInfo.result);
				String code = costLionBi.getCode();
				// Code 1000 moves on to booking and 1200 shows the balance dialog; any other code,
				// or a failed request, ends the chain silently.
				if (code.equals("1000")) {
					orderClass();
				} else if (code.equals("1200")) {
					costLionBiDialog();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	private CostLionBi jsonStringToModel3(String jsonString) {
		Gson gson = new Gson();
		CostLionBi costLionBi = gson.fromJson(jsonString, new TypeToken<CostLionBi>() {
		}.getType());
		return costLionBi;
	}

	/**
	 * Reuses the view field, replacing whatever the skip dialog last stored there.
	 */
	private void costLionBiDialog() {
		view = LayoutInflater.from(this).inflate(R.layout.dialog_lionbi_not_enough, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes RESULT_OK from the booking detail screen up to this screen's caller and closes,
		// so both screens leave together.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	//判断该时间段用户有无跟其他老师约课
	private void JudgeIfOrder() {
		TimeZone tz = TimeZone.getDefault();
		String TimeZoneId = tz.getID();
		String url = ("http://service.example/lionking/app/cms/appoint/isAppointingByTime" + "?userId=" + userId
				+ "&beginTime=" + BeginTime + "&zone=" + TimeZoneId).replace(" ", "%20");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JudgeIfOrderedBean judgeIfOrderedBean = jsonStringToModel10(responseInfo.result);
				if (judgeIfOrderedBean.isAppointed() == true) {
					haveOrderedThisTime();
				} else {
					costLionBi();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	private JudgeIfOrderedBean jsonStringToModel10(String jsonString) {
		Gson gson = new Gson();
		JudgeIfOrderedBean judgeIfOrderedBean = gson.fromJson(jsonString, new TypeToken<JudgeIfOrderedBean>() {
		}.getType());
		return judgeIfOrderedBean;
	}

	private void haveOrderedThisTime() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_have_ordered_warn, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(view);
		dialog.show();
	}


}
