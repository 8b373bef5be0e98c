/*
 * Shows the installed app's version name and asks the server whether a newer version exists.
 * initView wires the back button and sends the version request, initData writes the local version
 * name into versonCode, and onCreate binds the @Bind fields through ButterKnife after the base
 * class's onCreate. When the response carries a true success flag it is handed to UpdateManager;
 * otherwise a toast with the new_verson string is shown.
 */
package com.jalmetec.lionKing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastSingle;
import com.jalmetec.lionKing.utils.ToastUtils;
import com.jalmetec.lionKing.utils.updateVerson.AppVersionInfo;
import com.jalmetec.lionKing.utils.updateVerson.DeviceUtils;
import com.jalmetec.lionKing.utils.updateVerson.UpdateManager;

/**
 * @Describe 版本信息页面
 **/
public class VersonActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.versonCode)
    TextView versonCode;
    /**
     * Filled from the server response in getVersonInfo; it stays null until a successful reply
     * arrives.
     */
    AppVersionInfo versonInfo;

    @Override
    protected int initContentView() {
        return R.layout.activity_verson;
    }

    //获取版本号
    @Override
    protected void initView() {
        // The button is looked up directly rather than through the bound back field, so this
        // listener does not depend on ButterKnife.bind having run.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersonActivity.this.finish();
            }
        });
        getVersonInfo();
    }

    /**
     * 从服务器获取版本号
     */
    private void getVersonInfo() {
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "2");
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, "http://app.example/lionking/app/getVersion", requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response is read twice: fastjson checks only the top-level success
                        // flag, and when that flag is true Gson maps the whole body to
                        // AppVersionInfo.
                        boolean res = JSONObject.parseObject(responseInfo.result).getBoolean("success");
                        if (res) {
                            Gson gson = new Gson();
                            L.e("下载数据:" + responseInfo.result);
                            versonInfo = gson.fromJson(responseInfo.result, AppVersionInfo.class);
                            UpdateManager updateManager = new UpdateManager(VersonActivity.this);
                            updateManager.checkUpdate(true, versonInfo);
                        } else {
                            // A false success flag shows the new_verson string as a toast instead
                            // of starting an update check.
                            ToastSingle.showToast(VersonActivity.this,getResources().getString(R.string.new_verson));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // On a request failure, the library's message is logged and shown as a
                        // toast.
                        L.e("TAG" + msg + "onFailure" + e);
                        ToastUtils.toastShow(msg);
                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String versoncode = DeviceUtils.getVersionName(this);
        L.e("版本号:" + versoncode);
        // The label is the mine_now_version string followed directly by the version name, with no
        // separator added here.
        versonCode.setText(getString(R.string.mine_now_version)+ versoncode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields annotated with @Bind stay null until this call binds them to the activity's
        // views.
        ButterKnife.bind(this);
    }
}
