/*
 * Shows one courseware item, looked up by the coursewareId intent extra, either as a swipeable set
 * of images or as a downloaded PDF. initData posts the id to the server. On success, a pictureUrl
 * list becomes one ImageView per URL in the ViewPager; otherwise a resSource URL is downloaded on
 * a worker thread into temp.pdf on external storage. The download thread reports progress to the
 * main-thread handler, which updates the bar and percentage and opens the PDF once progress
 * reaches the bar's maximum. onDestroy deletes temp.pdf, so the file lasts only as long as this
 * screen.
 */
package com.jalmetec.lionKing.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.joanzapata.pdfview.PDFView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.activity.download.download.DownloadProgressListener;
import com.jalmetec.lionKing.utils.PdfDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorePdfActivity extends BaseActivity {

    /**
     * Starts empty so the adapter reports zero pages until a server response replaces it.
     */
    private String[] imageUrls = new String[0];
    private List<ImageView> imageViewList;
    private ViewPager vpCourseware;
    private PagerAdapter adapter;
    private String stringId;
    private String stringCoursewareUrl = "";
    private PDFView pdfCourseware;
    private TextView resultView;
    private ProgressBar downloadbar;
    /**
     * The PDF is always written to and read from temp.pdf in this directory.
     */
    private File dir = Environment.getExternalStorageDirectory();

    //创建一个Handler对象
    private Handler handler = new Handler() {
        // Runs on the main thread, which owns downloadbar and pdfCourseware; the download thread
        // only sends messages.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //设置进度条的当前值
                    int size = msg.getData().getInt("size");
                    downloadbar.setProgress(size);
                    //计算当前已下载完成的百分比
                    float result = (float) downloadbar.getProgress() / (float) downloadbar.getMax();
                    int percent = (int) (result * 100);
                    //更新TextVIew上的显示的百分比
                    resultView.setText("已加载：" + percent + "%");
                    // The PDF opens only when progress exactly equals the max, the length from
                    // getFileSize; reports that stop short leave the bar on screen.
                    if (downloadbar.getProgress() == downloadbar.getMax()) {
                        downloadbar.setVisibility(View.GONE);
                        resultView.setVisibility(View.GONE);
                        pdfCourseware.setVisibility(View.VISIBLE);
                        pdfCourseware.fromFile(new File(dir, "temp.pdf"))
                                .defaultPage(1)
                                .enableSwipe(true)
                                .swipeVertical(true)
                                .load();
                    }
                    break;
                // Download errors are only logged; the bar and text stay visible.
                case -1:
                    L.e("下载出错");
                    break;
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.activity_explore_pdf;
    }

    @Override
    protected void initView() {
        vpCourseware = (ViewPager) findViewById(R.id.vp_courseware);
        pdfCourseware = (PDFView) findViewById(R.id.pdf_courseware);
        resultView = (TextView) findViewById(R.id.result);
        downloadbar = (ProgressBar) findViewById(R.id.downloadbar);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getDataFromNet();

    }

    //从后台获取该课程详情数据
    private void getDataFromNet() {
        stringId = getIntent().getStringExtra("coursewareId");


        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("coursewareId", stringId);
        String url = "http://shop-server.example/lionking/app/cms/appoint/getCourseweaveById";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("获取课件：" + stringId + responseInfo.result);
                // The response is read as a success flag, a resMessage and a courseweaveInfo
                // object holding pictureUrl or resSource.
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                boolean success = object.getBoolean("success");
                if (success) {
                    L.e(object.getString("resMessage"));
                    object = object.getJSONObject("courseweaveInfo");
                    if (object != null) {
                        // pictureUrl takes precedence: when it is non-empty, resSource is never
                        // read.
                        if (object.getString("pictureUrl") != null && !object.getString("pictureUrl").isEmpty()) {
                            // A comma-separated list, so a.jpg,b.jpg becomes two pages.
                            imageUrls = object.getString("pictureUrl").split(",");

                            imageViewList = new ArrayList<>();
                            for (int i = 0; i < imageUrls.length; i++) {
                                ImageView imageView = new ImageView(ExplorePdfActivity.this);
                                // Each image loads asynchronously with the pdf drawable as its
                                // placeholder, so a page can show before its bitmap arrives.
                                Glide.with(getApplicationContext())
                                        .load(imageUrls[i])
                                        .asBitmap()
                                        .placeholder(R.drawable.pdf)
                                        .fitCenter()
                                        .into(imageView);
                                imageViewList.add(imageView);
                            }

                            // The adapter is set only after imageViewList is filled, because
                            // instantiateItem indexes into it by position.
                            adapter = new CourseWareAdapter();
                            vpCourseware.setAdapter(adapter);
                            L.e(object.getString("pictureUrl"));
                        } else if (object.getString("resSource") != null && !object.getString("resSource").isEmpty()) {
                            L.e(object.getString("resSource"));
                            stringCoursewareUrl = object.getString("resSource");
                            // The file is downloaded only when external storage is mounted;
                            // otherwise only a log line results.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果SDCard存在
                                L.e(Environment.getExternalStorageDirectory() + "");
                                download(stringCoursewareUrl, dir);
                            } else {
                                L.e("SDCard不存在或者写保护");
                            }
                        }

                    } else {
                        L.e("课件内容为空！");
                    }

                } else {
                    L.e(object.getString("resMessage"));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void download(final String path, final File dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PdfDownloader loader = new PdfDownloader(ExplorePdfActivity.this, path, dir, 5);
                    //获取文件的大小
                    int length = loader.getFileSize();
                    //设置进度条的最大刻度为文件的长度
                    downloadbar.setMax(length);
                    loader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            // Each progress report becomes a what 1 message with the size in its
                            // data bundle.
                            Message msg = new Message();
                            msg.what = 1;//标记
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, from sizing or from downloading, becomes a what -1 message.
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "下载失败");
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the downloaded copy on exit; when no PDF was fetched the file is absent and
        // nothing happens.
        File f = new File(dir,"temp.pdf");
        if (f.exists()){
            f.delete();
        }
    }

    /**
     * Pages are the prebuilt ImageViews. instantiateItem returns the view itself as the key, which
     * is why isViewFromObject compares by identity and destroyItem can cast the key back to a
     * View.
     */
    private class CourseWareAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewGroup) container).addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }
    }
}
