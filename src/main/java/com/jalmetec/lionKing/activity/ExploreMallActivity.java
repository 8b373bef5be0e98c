/*
 * Hosts the mall web pages in a WebView and connects their checkout to the Alipay and WeChat
 * payment SDKs. initData loads the shop index with the stored token and a language code. It
 * installs a JavaScript object named "interface" and keeps the title bar and the cart edit button
 * in step with the page title. When a page calls aliPay or wxPay on that object, the order token
 * and id are saved in fields and the payment is launched. The outcome returns to mHandler as
 * message what 0 from the Alipay thread or what 1 from the WeChat result broadcast, and mHandler
 * reports it to the page by calling its payResult JavaScript function.
 */
package com.jalmetec.lionKing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.alipay.PayResult;
import com.jalmetec.lionKing.bean.WeixinPayBean;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.MD5Tools;
import com.jalmetec.lionKing.utils.SharedPreferenceUtil;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: ExploreMallActivity
 * @Description: 商城界面
 */
public class ExploreMallActivity extends BaseActivity implements View.OnClickListener{

	private ImageView imgBack;
	private WebView webViewMall;
	private String token;
	private TextView tvTitle;
	private WeixinPayBean weixininfo;
	private WXPayResult wxPayResult;
	private PayReq req;
	/**
	 * genAppSign appends its signing string to this field, so genPayReq has to create it before
	 * calling genAppSign.
	 */
	private StringBuffer sb;
	/**
	 * The JavaScript interface sets these before a payment starts, and mHandler reads them back to
	 * tell the page which order a result belongs to; a second payment started before the first
	 * result arrives overwrites them.
	 */
	private String mOrderToken;
	private String mOrderid;
	private TextView tvEdit;
	/** 当前页面的主机：支付接口只对商城自己的页面开放 */
	private volatile String mPageHost;

	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there
	 * even for messages posted from the Alipay worker thread; the WebView loadUrl calls below
	 * depend on that.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 支付宝支付返回
			case 0:
				// msg.obj is the raw string returned by PayTask.pay, and PayResult splits it into
				// the status and result text read below.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				L.i("TAG", "resultInfo:" + resultInfo);
				L.i("TAG", "resultStatus:" + resultStatus);
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(ExploreMallActivity.this, "success",
							Toast.LENGTH_LONG).show();
					Log.i("TAG", "payResult:" + payResult.toString());
					// The key is the MD5 of the order id wrapped in fixed text, so the page gets
					// the same key for a given order id from both the Alipay and the WeChat
					// success paths.
					String payKey = MD5Tools.md5sum("{sunshineOrderTokenMD5("
							+ mOrderid + ")}");
					// Calls the page's payResult(orderToken, orderId, status, key) with status 1;
					// the 8000 branch and the failure branch only show a toast and never call back
					// into the page.
					webViewMall.loadUrl("javascript:payResult('" + mOrderToken
							+ "','" + mOrderid + "','1','" + payKey + "')");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(ExploreMallActivity.this, "8000",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(ExploreMallActivity.this, "fail",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 1:
				String payKey = MD5Tools.md5sum("{sunshineOrderTokenMD5("
						+ mOrderid + ")}");
				// msg.obj is the Integer boxed from the broadcast's flag extra. 0 calls back with
				// status 1, -1 or -2 call back with status 2, and any other value does nothing. A
				// broadcast with no flag reads as -1, so it counts as a failure.
				if ((int) msg.obj == 0) {
					webViewMall.loadUrl("javascript:payResult('" + mOrderToken
							+ "','" + mOrderid + "','1','" + payKey + "')");
					L.i("TAG", "支付成功");
				}
				if ((int) msg.obj == -1 || (int) msg.obj == -2) {
					webViewMall.loadUrl("javascript:payResult('" + mOrderToken
							+ "','" + mOrderid + "','2','" + payKey + "')");
					ToastUtils.toastShow("支付失败");
					L.i("TAG", "支付失败");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected int initContentView() {
		return R.layout.activity_explore_mall;
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.img_back);
		webViewMall = (WebView) findViewById(R.id.webview_mall);
		tvTitle = (TextView) findViewById(R.id.title);
		tvEdit = (TextView) findViewById(R.id.tv_mall_edit);
		// The receiver is registered here, before initData can load any page, so it exists before
		// a WeChat payment can start; onDestroy unregisters it.
		initPayResultBroadCast();
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		//获取发送的令牌
		token = SharedPreferenceUtil.getString(this, "token", "");
		// Only whether a token exists is logged, never its value.
		L.i("TAG", "token:" + (TextUtils.isEmpty(token) ? "" : "***"));
		WebSettings settings = webViewMall.getSettings();
		//设置缓存模式
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("utf-8");
		String language = Locale.getDefault().getLanguage();
		L.i("TAG", "Locale:" + language);
		// The shop gets 1 for a Chinese locale and 2 for any other. For example, an English device
		// with token abc loads .../shopIndex/shop/abc/2, and an empty token yields .../shop//2.
		int languagetype = language.equals("zh") ? 1 : 2;
		webViewMall
				.loadUrl("http://shop-server.example/lionking/app/shop/shopIndex/shop/"
						+ token + "/" + languagetype);
		L.i("TAG",
				"http://shop-server.example/lionking/app/shop/shopIndex/shop/"
						+ "***" + "/" + languagetype);
		webViewMall.addJavascriptInterface(new Interface(), "interface");
		webViewMall.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				L.e("onPageStarted\n" + url);
				// Records each page's host as it starts loading. aliPay and wxPay compare it with
				// the shop host and do nothing for any other host. The field is volatile because
				// the JavaScript interface methods run on a WebView background thread while this
				// callback runs on the main thread.
				mPageHost = Uri.parse(url).getHost();
				// The edit button shows only when the title is the cart title, in either language.
				// The same check is repeated in onPageFinished and onReceivedTitle because the
				// title may only be known later in the load.
				if (view.getTitle().equals("购物车")||view.getTitle().equals("Shopping Cart")) {
					tvEdit.setVisibility(View.VISIBLE);
				} else {
					tvEdit.setVisibility(View.GONE);
				}
				tvTitle.setText(internationalTitle(view.getTitle()));
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// URLs carrying the share:url, livecourse: or loginredirect: markers, or a
				// complete pay (_orderToken, _orderid, _payInfo) or wx (_orderToken, _orderid)
				// request, are not loaded at all. Every other URL is reloaded in this WebView,
				// except a pay:_orderToken: URL missing one of its parts, which is only logged.
				// For example, pay:_orderToken:t_orderid:5 passes the outer test and then stops at
				// the inner one.
				if (url != null
						&& (url.indexOf("share:url") == -1)
						&& (url.indexOf("livecourse:") == -1)
						&& !url.equals("loginredirect:")
						&& (url.indexOf("pay:_orderToken") == -1
								|| url.indexOf("_orderid") == -1 || url
									.indexOf("_payInfo") == -1)
						&& (url.indexOf("wx:_orderToken") == -1 || url
								.indexOf("_orderid") == -1)) {
					if (url.contains("pay:_orderToken:")) {
						L.e("这句话不执行");
					} else {
						L.e("shouldOverrideUrlLoading" + url);
						webViewMall.loadUrl(url);
					}
				}
				// Returning true for every URL means the WebView never navigates by itself; a page
				// loads only through the loadUrl call above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				L.e("onPageFinished\n" + url);
				if (view.getTitle().equals("购物车")||view.getTitle().equals("Shopping Cart")) {
					tvEdit.setVisibility(View.VISIBLE);
				} else {
					tvEdit.setVisibility(View.GONE);
				}
				tvTitle.setText(internationalTitle(view.getTitle()));
				super.onPageFinished(view, url);
			}
		});
		webViewMall.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (title.equals("购物车")||title.equals("Shopping Cart")) {
					tvEdit.setVisibility(View.VISIBLE);
				} else {
					tvEdit.setVisibility(View.GONE);
				}
				tvTitle.setText(internationalTitle(title));
			}

		});
	}

	/**
	 * Page JavaScript calls these methods on a WebView thread, not the main thread. Each one
	 * checks the page host, stores the order fields and then starts the payment.
	 */
	private class Interface {
		@JavascriptInterface
		public void aliPay(String ordertoken, String orderid, String payInfo) {
			if (!"shop-server.example".equals(mPageHost)) {
				return;
			}
			L.e("拦截成功啦！点击支付宝支付");
			// The fields have to be set before the payment starts, because mHandler reads them
			// when the result arrives.
			mOrderToken = ordertoken;
			mOrderid = orderid;
			L.i("TAG", "payinfo:" + payInfo);
			pay(payInfo);
		}

		@JavascriptInterface
		public void wxPay(String ordertoken, String orderid, String payInfo) {
			if (!"shop-server.example".equals(mPageHost)) {
				return;
			}
			mOrderToken = ordertoken;
			mOrderid = orderid;
			L.e("拦截成功啦！点击微信支付");
			// 微信支付请求
			Gson gson = new Gson();

			// 返回的签名和PatnerKey等信息

			weixininfo = gson.fromJson(payInfo.toString(),
					WeixinPayBean.class);
			// payInfo must be JSON matching WeixinPayBean's fields; weixinpay passes the server's
			// signature through unchanged.
			weixinpay(weixininfo);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initPayResultBroadCast; clearing the field matches that
		// method's null check.
		unregisterReceiver(wxPayResult);
		wxPayResult = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// The back arrow steps back through the WebView history first and closes the activity
			// only when there is no earlier page.
			if (webViewMall.canGoBack()) {
				webViewMall.goBack();
			} else {
				finish();
			}
			break;
		case R.id.tv_mall_edit:
			// Opens the cart deletion list for the stored token. Its title, 购物车（删除）, does not
			// equal the cart title, so the edit button hides on that page.
			webViewMall.loadUrl("http://shop-server.example/lionking/app/shop/shopcar/shopcarDelList/" + token);
			break;
		default:
			break;
		}
	}

	/**
	 * 生成订单
	 */
	@SuppressWarnings("unused")
	private void genPayReq(String prepayId) {
		sb = new StringBuffer();
		req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());
		// The six parameters are added in alphabetical key order, and genAppSign hashes them in
		// exactly this order.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
		sb.append("sign\n" + req.sign + "\n\n");
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		api.sendReq(req);
	}

	private String genNonceStr() {
		Random random = new Random();
		// The nonce is the MD5Tools digest of a random number from 0 to 9999 written in decimal,
		// so at most 10000 different nonces can come out.
		return MD5Tools.getMessageDigest((String.valueOf(random
				.nextInt(10000))).getBytes());
	}

	private long genTimeStamp() {
		// Whole seconds since the Unix epoch, with the milliseconds dropped.
		return System.currentTimeMillis() / 1000;
	}

	private String genAppSign(List<NameValuePair> params) {
		// Joins the pairs as name=value& in list order and then appends key= and the API key. For
		// example: appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Y&timestamp=T&key=K.
		// The upper-cased MD5 of those bytes is the signature.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");
		// The local sb shadows the field, so this.sb is needed to reach the debug buffer.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5Tools.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("TAG", appSign);
		return appSign;
	}

	private void weixinpay(WeixinPayBean weixininfo) {
		// Every field except packageValue comes from the server's bean, so the request carries the
		// server's nonce, timestamp and signature as given.
		PayReq req = new PayReq();
		req.appId = weixininfo.getAppid();
		req.partnerId = weixininfo.getPartnerid();
		req.prepayId = weixininfo.getPrepayid();
		req.nonceStr = weixininfo.getNoncestr();
		req.timeStamp = weixininfo.getTimestamp();
		req.packageValue = "Sign=WXPay";
		req.sign = weixininfo.getSign();
		IWXAPI api = WXAPIFactory.createWXAPI(this, weixininfo.getAppid());
		L.i("TAG", "getAppid:" + weixininfo.getAppid());
		api.registerApp("YOUR_WX_APP_ID");
		api.sendReq(req);
	}
	private void initPayResultBroadCast() {
		// The null check stops a second call from registering a second receiver for the same
		// action.
		if (wxPayResult == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("hv_wx_pay_result"); // 支付结果的广播，动态注册
			wxPayResult = new WXPayResult();
			registerReceiver(wxPayResult, filter);
		}
	}

	private final class WXPayResult extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing flag extra defaults to -1, which mHandler treats as a failed payment.
			int result = intent.getIntExtra("flag", -1);
			L.i("TAG", "flag:" + result);
			// Sent as what 1 so the result is handled on the main thread, like the Alipay result.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	}

	private void pay(final String payInfo) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and its
		// result string is posted back as what 0.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ExploreMallActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				L.i("TAG", "PayTask");
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	public void onBackPressed() {
		// Hardware back follows the same rule as the back arrow: WebView history first, then
		// finish.
		if (webViewMall.canGoBack()) {
			webViewMall.goBack();
		} else {
			finish();
		}
	}
	/**
	 * Translates only on non-Chinese locales. A title missing from the table, or any title on a zh
	 * locale, comes back unchanged. For example, on an en locale 购物车 becomes Shopping Cart, and
	 * Shopping Cart itself passes through as it is.
	 */
	private String internationalTitle(String title){
		String languageType = Locale.getDefault().getLanguage();
		String internationalResetTitle = title;
		if(!languageType.equals("zh")) {
			switch (title) {
			case "狮王商城":
				internationalResetTitle = "LionKing Mall";
				break;
			case "商品详情":
				internationalResetTitle = "Goods Details";
				break;
			case "暂无数据":
				internationalResetTitle = "No Data";
				break;
			case "课程详情":
				internationalResetTitle = "Class Details";
				break;
			case "卡卷详情":
				internationalResetTitle = "Ticket Details";
				break;
			case "商品列表":
				internationalResetTitle = "Goods List";
				break;
			case "商品订单":
				internationalResetTitle = "Goods Details";
				break;
			case "订单详情":
				internationalResetTitle = "Order Details";
				break;
			case "商品订单列表":
				internationalResetTitle = "Goods Order List";
				break;
			case "购物车（删除）":
				internationalResetTitle = "Shopping Cart (delete)";
				break;
			case "购物车":
				internationalResetTitle = "Shopping Cart";
				break;
			case "支付成功":
				internationalResetTitle = "Paid successfully";
				break;
			case "支付失败":
				internationalResetTitle = "payment failed";
				break;
			}
		}
		return internationalResetTitle;
	};
}
