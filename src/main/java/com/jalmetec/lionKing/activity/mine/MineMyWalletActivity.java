/*
 * Shows the wallet balance plus two switchable record lists, recharges and spending, in one
 * pull-to-refresh XListView. flagConsume records which list is active; false means recharges,
 * which initData loads first. Switching tabs or refreshing clears a list, rebuilds an adapter and
 * sends the matching POST. Its success callback appends parsed beans and installs a fresh adapter
 * for the loaded list. The balance starts from the launching intent and is refetched on every
 * onResume, so coming back from the recharge screen updates it.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.activity.ChargeActivity;
import com.jalmetec.lionKing.activity.mine.bean.MineGlobalConstants;
import com.jalmetec.lionKing.activity.mine.bean.MineWalletConsumeRecordBean;
import com.jalmetec.lionKing.activity.mine.bean.MineWalletRechargeRecordBean;
import com.jalmetec.lionKing.adapter.CommonAdapter;
import com.jalmetec.lionKing.adapter.ViewHolder;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MineMyWalletActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageView imgBack;// 返回图片
	private TextView tvWalletBalance;// 钱包余额
	private TextView tvRecharge;// 充值
	private TextView tvConsumeRecord;// 消费记录
	private TextView tvRechargeRecord;// 充值记录
	private View viewConsumeRecord;// 消费记录下标
	private View viewRechargeRecord;// 充值记录下标
	private XListView listViewRecord;// 充值消费记录
	private List<MineWalletRechargeRecordBean> listWalletRechargeRecord;// 充值记录
	private List<MineWalletConsumeRecordBean> listWalletConsumeRecord;// 消费记录
	/**
	 * Recreated each time the recharge records are loaded or refreshed; always built over
	 * listWalletRechargeRecord.
	 */
	private CommonAdapter adapterRecharge;
	/**
	 * Recreated each time the spending records are loaded or refreshed; always built over
	 * listWalletConsumeRecord.
	 */
	private CommonAdapter adapterConsume;
	private String userId;
	/**
	 * Guards the tab clicks: a tab that is already active does nothing when clicked again.
	 */
	private boolean flagConsume;
	/**
	 * Request code passed with the ChargeActivity launch and matched in onActivityResult.
	 */
	private final int REHCARGE_FINISH=2;

	/**
	 * Both lists are created once here and only ever cleared afterwards, so every adapter and
	 * callback refers to the same two objects.
	 */
	public MineMyWalletActivity() {
		listWalletRechargeRecord = new ArrayList<MineWalletRechargeRecordBean>();
		listWalletConsumeRecord = new ArrayList<MineWalletConsumeRecordBean>();
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_mine_my_wallet;
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_my_wallet_back);
		tvWalletBalance = (TextView) findViewById(R.id.tv_mine_my_wallet_balance);
		tvRecharge = (TextView) findViewById(R.id.tv_my_wallet_recharge);
		tvRechargeRecord = (TextView) findViewById(R.id.tv_my_wallet_recharge_record);
		tvConsumeRecord = (TextView) findViewById(R.id.tv_my_wallet_consume_record);
		viewRechargeRecord = findViewById(R.id.view_my_wallet_recharge_record);
		viewConsumeRecord = findViewById(R.id.view_my_wallet_consume_record);
		listViewRecord = (XListView) findViewById(R.id.listview_my_wallet);
		setListRecordListener();
	}

	private void setListRecordListener() {
		// Load-more is off, so only pull-to-refresh (onRefresh) starts reloads.
		listViewRecord.setPullLoadEnable(false);
		listViewRecord.setPullRefreshEnable(true);
		listViewRecord.setXListViewListener(this);
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvRecharge.setOnClickListener(this);
		tvRechargeRecord.setOnClickListener(this);
		tvConsumeRecord.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		userId=SharedPreferenceUtil.getInt(this, "USERIND", 2)+"";
		// Placeholder value until getBalance's response overwrites it.
		tvWalletBalance.setText(getIntent().getStringExtra("walletBalance"));
		getRechargeDataFromNet();
	}

	// 充值记录adapter
	private void setRechargeAdapter() {
		// Each call builds a new adapter over the same list and sets it on the list view,
		// replacing whichever adapter was shown.
		adapterRecharge = new CommonAdapter<MineWalletRechargeRecordBean>(
				MineMyWalletActivity.this, listWalletRechargeRecord,
				R.layout.mine_my_wallet_listview_item) {
			@Override
			public void convert(ViewHolder holder,
					MineWalletRechargeRecordBean bean) {
				// The platform code picks the row icon: 1 shows mine_wallet_zfb and 2 shows
				// mine_wallet_wx. The name text is blanked because recharge rows carry no
				// nickname.
				if (bean.getCharge_platform() == 1) {
					holder.setImageFromResource(R.id.img_my_wallet_item_pic,
							R.drawable.mine_wallet_zfb);
					holder.setText(R.id.tv_my_wallet_item_pic_name, "");

				} else if (bean.getCharge_platform() == 2) {
					holder.setImageFromResource(R.id.img_my_wallet_item_pic,
							R.drawable.mine_wallet_wx);
					holder.setText(R.id.tv_my_wallet_item_pic_name, "");
				} else if (bean.getCharge_platform() == 1) {
					holder.setImageFromResource(R.id.img_my_wallet_item_pic,
							R.drawable.mine_wallet_paypal);
					holder.setText(R.id.tv_my_wallet_item_pic_name, "");
				}
				// Rows share a layout with spending rows, which may show a flag, so recycled rows
				// must hide it here.
				holder.setViewVisibility(R.id.img_my_wallet_item_flag, false);
				// Recharges are prefixed "+" and spending "-"; an amount of 50 reads "+50" here.
				holder.setText(R.id.tv_my_wallet_item_consume_record, "+"
						+ bean.getCharge_amount());
				holder.setText(R.id.tv_my_wallet_item_date, bean.getTime());
			}
		};
		listViewRecord.setAdapter(adapterRecharge);
	}

	// 消费记录adapter
	private void setConsumeAdapter() {
		adapterConsume = new CommonAdapter<MineWalletConsumeRecordBean>(
				MineMyWalletActivity.this, listWalletConsumeRecord,
				R.layout.mine_my_wallet_listview_item) {
			@Override
			public void convert(ViewHolder holder,
					MineWalletConsumeRecordBean bean) {
				holder.setText(R.id.tv_my_wallet_item_pic_name,
						bean.getNickname());
				// Held in a final local so the anonymous Glide target can set the circular
				// drawable on it.
				final ImageView imgHeadIcon=((ImageView) holder.getView(R.id.img_my_wallet_item_pic));
				//圆形头像
				Glide.with(MineMyWalletActivity.this)
						.load(bean.getImgpath()).asBitmap().centerCrop()
						.placeholder(R.drawable.replace_head_icon).into(new BitmapImageViewTarget(imgHeadIcon) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						imgHeadIcon.setImageDrawable(circularBitmapDrawable);
						imgHeadIcon.setDrawingCacheEnabled(true);
					}
				});
				// "CN" or an empty nationality hides the flag; otherwise the flag is shown and its
				// resource looked up in mapCountries. Both branches set visibility because rows
				// are recycled.
				if (bean.getNationality().equals("CN")
						|| bean.getNationality().isEmpty())
					holder.setViewVisibility(R.id.img_my_wallet_item_flag, false);
				else {
					holder.setViewVisibility(R.id.img_my_wallet_item_flag, true);
					((ImageView) holder.getView(R.id.img_my_wallet_item_flag))
							.setImageResource(MineGlobalConstants.mapCountries
									.get(bean.getNationality()));
				}
				holder.setText(R.id.tv_my_wallet_item_consume_record, "-"
						+ bean.getCharge_amount());
				holder.setText(R.id.tv_my_wallet_item_date, bean.getTime());
			}
		};
		listViewRecord.setAdapter(adapterConsume);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_my_wallet_back:
			// 返回
			onBackPressed();
			break;
		case R.id.tv_my_wallet_recharge:
			// 充值
			toRecharge();
			break;
		case R.id.tv_my_wallet_recharge_record:
			// 充值记录
			if (flagConsume)
				rechargeRecord();
			break;
		case R.id.tv_my_wallet_consume_record:
			// 消费记录
			if (!flagConsume)
				consumeRecord();
			break;
		default:
			break;
		}
	}

	// 充值
	private void toRecharge() {
		Intent intent = new Intent(MineMyWalletActivity.this,
				ChargeActivity.class);
		startActivityForResult(intent, REHCARGE_FINISH);
	}

	// 充值记录点击
	private void rechargeRecord() {
		flagConsume = false;
		setConsumeAdapter();
		listWalletConsumeRecord.clear();
		adapterConsume.notifyDataSetChanged();
		// The selected tab's text and underline take the highlight color; the other tab gets black
		// text and the inactive underline color.
		tvRechargeRecord.setTextColor(Color.rgb(251, 197, 26));
		tvConsumeRecord.setTextColor(Color.BLACK);
		viewRechargeRecord.setBackgroundColor(Color.rgb(251, 197, 26));
		viewConsumeRecord.setBackgroundColor(Color.rgb(211, 211, 211));
		getRechargeDataFromNet();
	}
	
	// 消费记录点击
	private void consumeRecord() {
		flagConsume = true;
		setRechargeAdapter();
		listWalletRechargeRecord.clear();
		adapterRecharge.notifyDataSetChanged();
		tvConsumeRecord.setTextColor(Color.rgb(251, 197, 26));
		tvRechargeRecord.setTextColor(Color.BLACK);
		viewConsumeRecord.setBackgroundColor(Color.rgb(251, 197, 26));
		viewRechargeRecord.setBackgroundColor(Color.rgb(211, 211, 211));
		getConsumeDataFromNet();
	}

	// 获取充值记录数据
	private void getRechargeDataFromNet() {
		// Appends without clearing, so callers clear listWalletRechargeRecord first, either in
		// onRefresh or when the other tab was chosen.
		try {
			HttpUtils http = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("userID", userId);
			// 10,000 ms, i.e. ten seconds.
			http.configCurrentHttpCacheExpiry(1000 * 10);
			http.send(HttpRequest.HttpMethod.POST,
					"http://server.example/lionking/app/cms/Data/findpurse", requestParams,
					new RequestCallBack<String>() {

						// 请求失败
						@Override
						public void onFailure(HttpException e, String s) {
							// Failure only logs the message; the list is left as it was.
							L.e(s);
						}

						// 请求成功
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Both indicators are stopped before parsing, so the pull-to-refresh
							// header resets whatever the data holds.
							listViewRecord.stopRefresh();
							listViewRecord.stopLoadMore();
							L.e(responseInfo.result);
							// 解析json数据
							JSONArray jsonArray = JSONObject
									.parseObject(responseInfo.result)
									.getJSONArray("PurseList");
							// An empty array shows the no-info view, which uses the same id as the
							// teacher screen's.
							if (jsonArray.size() == 0) {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.GONE);
								for (int i = 0; i < jsonArray.size(); i++) {
									MineWalletRechargeRecordBean bean = JSONObject
											.parseObject(
													jsonArray.get(i).toString(),
													MineWalletRechargeRecordBean.class);
									listWalletRechargeRecord.add(bean);
								}
								// A new adapter is installed instead of calling notify, which also
								// replaces the empty adapter left by a tab switch.
								setRechargeAdapter();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取消费记录数据
	private void getConsumeDataFromNet() {
		try {
			HttpUtils http = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			requestParams.addBodyParameter("userID", userId);
			http.configCurrentHttpCacheExpiry(1000 * 10);
			http.send(HttpRequest.HttpMethod.POST,
					"http://server.example/lionking/app/cms/Data/findExpense", requestParams,
					new RequestCallBack<String>() {

						// 请求失败
						@Override
						public void onFailure(HttpException e, String s) {
							L.e(s);
						}

						// 请求成功
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							listViewRecord.stopRefresh();
							listViewRecord.stopLoadMore();
							L.e(responseInfo.result);
							// 解析json数据
							JSONArray jsonArray = JSONObject
									.parseObject(responseInfo.result)
									.getJSONArray("ExpenseList");
							// A missing key and an empty array both show the no-info view.
							if (jsonArray==null||jsonArray.size() == 0) {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.view_teacher_no_info).setVisibility(View.GONE);
								for (int i = 0; i < jsonArray.size(); i++) {
									MineWalletConsumeRecordBean bean = JSONObject
											.parseObject(
													jsonArray.get(i).toString(),
													MineWalletConsumeRecordBean.class);
									listWalletConsumeRecord.add(bean);
								}
								setConsumeAdapter();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching here keeps the balance current after returning from ChargeActivity or any
		// other screen.
		getBalance();
	}

	private void getBalance(){
		try {
			HttpUtils http = new HttpUtils();
			RequestParams requestParams = new RequestParams();
			// Reads the user id again, since onResume can run independently of initData.
			userId=SharedPreferenceUtil.getInt(this, "USERIND", 2)+"";
			requestParams.addBodyParameter("userID", userId);
			http.configCurrentHttpCacheExpiry(1000 * 10);
			http.send(HttpRequest.HttpMethod.POST,
					"http://server.example/lionking/app/cms/Data/findstudent", requestParams,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException e, String msg) {
							L.e(msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							L.e("成-功-了:"+responseInfo.result);
							JSONObject jsonObject = com.alibaba.fastjson.JSONObject
									.parseObject(responseInfo.result);
							// The field is read under the key "accout_balance"; an empty value is
							// shown as "0".
							tvWalletBalance.setText(jsonObject.getString("accout_balance").isEmpty() ? "0" : jsonObject.getString("accout_balance"));
						}
					});
		} catch (Exception e) {
			Log.e("请求异常\n", e.toString());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful recharge result only logs the "paymoney" extra; the balance itself is
		// refreshed by the next onResume.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REHCARGE_FINISH:
					if(data!=null){
						L.e("打印回传数据："+data.getStringExtra("paymoney"));
					}
					
					break;

			default:
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		// Reloads only the active list. The adapter is rebuilt and the list cleared and notified
		// so old rows vanish before the new fetch appends.
		if (flagConsume) {
			setConsumeAdapter();
			listWalletConsumeRecord.clear();
			adapterConsume.notifyDataSetChanged();
			getConsumeDataFromNet();
		} else {
			setRechargeAdapter();
			listWalletRechargeRecord.clear();
			adapterRecharge.notifyDataSetChanged();
			getRechargeDataFromNet();
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled in setListRecordListener; this only resets the indicators if it is
		// triggered anyway.
		listViewRecord.stopRefresh();
		listViewRecord.stopLoadMore();
	}
}
