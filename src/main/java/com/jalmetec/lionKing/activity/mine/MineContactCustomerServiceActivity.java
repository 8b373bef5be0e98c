/*
 * Shows a contact screen with a back image, a contact image and a list. The back image behaves
 * like a back press, the contact image opens the phone dialer with a fixed number, and a list item
 * shows its position in a toast. initView also starts an asynchronous xUtils GET of a fixed
 * address, typed as File, and only logs the downloaded file's location or the error.
 */
package com.jalmetec.lionKing.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.activity.BaseActivity;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ToastUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
    联系客服

 */
public class MineContactCustomerServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView imgBack;
    private ImageView imgContactCustomerService;
    private ListView lsvContactcustomerService;


    @Override
    protected int initContentView() {
        return R.layout.activity_mine_contact_customer_service;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgContactCustomerService = (ImageView) findViewById(R.id.img_contact_customer_service);
        lsvContactcustomerService = (ListView) findViewById(R.id.lsv_contact_customer_service);

        downLoad();
    }

    /**
     * Because the callback is typed as File, xUtils saves the response body to a file and passes
     * that file to onSuccess. onFinished is logged after either outcome.
     */
    private void downLoad() {
        RequestParams params = new RequestParams("http://cdn.example/cms1474540376982");
        x.http().get(params,
                new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        L.e("文件下载到：" + result.getAbsolutePath());

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        L.e("文件下载出现异常");
                        ex.printStackTrace();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        L.e("文件下载——onFinished!");

                    }
                });


    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        imgContactCustomerService.setOnClickListener(this);
        lsvContactcustomerService.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_contact_customer_service:
                //联系客服

                contactCustomerService();
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the zero-based index of the tapped row.
        ToastUtils.toastShow("点击的位置：" + position);
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }
}
