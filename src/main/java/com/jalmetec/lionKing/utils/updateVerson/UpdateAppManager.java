/*
 * Drives an in-app update. A notice dialog shows the version notes from AppVersionInfo. Choosing
 * yes opens a progress dialog and starts a worker thread that downloads the APK from downloadUrl
 * to FILE_NAME on external storage. The worker shares curProgress and isCancel with the UI and
 * posts UPDATE_TOKEN and INSTALL_TOKEN messages to handler, which updates the progress bar and
 * launches the package installer. checkUpdateInfo must run first because it sets downloadUrl.
 */
package com.jalmetec.lionKing.utils.updateVerson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

import com.jalmetec.lionKing.utils.AlertDialog;
import com.jalmetec.lionKing.utils.L;
import com.jalmetec.lionKing.utils.ProgressAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppManager {
	private Context context;
	AlertDialog dialog;
	/**
	 * Percentage written by the download thread and read by the handler when UPDATE_TOKEN arrives.
	 */
	private int curProgress;
	/**
	 * Set by the cancel button; the download loop checks it on every pass and stops writing once
	 * it is true.
	 */
	private boolean isCancel;
	private ProgressBar progressBar;
	ProgressAlertDialog progressAlertDialog;
	private String downloadUrl = null;
	private static final String FILE_SEPARATOR = "/";
	/**
	 * Ends with a separator, so FILE_NAME is built by plain string concatenation.
	 */
	private static final String FILE_PATH = Environment
			.getExternalStorageDirectory() + FILE_SEPARATOR + "linking"
			+ FILE_SEPARATOR;
	private static final String FILE_NAME = FILE_PATH + "lionking.apk";
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * progress updates and the install launch run there and not on the download thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_TOKEN:
				if (progressAlertDialog != null) {
					progressAlertDialog.setProgress(curProgress);
				}
				break;
			case INSTALL_TOKEN:
				installApp();
				break;
			}
		}
	};
	private static final int UPDATE_TOKEN = 41;
	private static final int INSTALL_TOKEN = 49;

	public UpdateAppManager(Context context) {
		this.context = context;

	}

	public void checkUpdateInfo(AppVersionInfo appVersionInfo) {
		// downloadApp later reads this field from the worker thread, so it has to be set before
		// the dialog can start a download.
		downloadUrl = appVersionInfo.getUrl(); // 取出下载链接
		showNoticeDialog(appVersionInfo); // 出现对话框

	}

	private void showNoticeDialog(AppVersionInfo appVersionInfo) {
		StringBuffer strBuf = new StringBuffer();
		if (appVersionInfo.getVersionDescription() != null) {
			// Each ";"-separated part goes on its own line, so "a;b" becomes "a\nb\n".
			String[] strs = appVersionInfo.getVersionDescription().split(";");
			for (String str : strs) {
				strBuf.append(str + "\n");

			}
		}

		L.e("versonName:" + appVersionInfo.getVerionName());

		dialog = new AlertDialog(context)
				.builder()
				.setTitle("版本更新")
				.setMsg(strBuf.toString())
				.setPositiveButton("是", new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDownloadDialog();
					}
				})
				.setNegativeButton("否", new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		dialog.setMsg(strBuf.toString()).show();
		dialog.setCancelable(false);

	}

	private void showDownloadDialog() {
		progressAlertDialog = new ProgressAlertDialog(context);
		progressAlertDialog.builder().setTitle("更新中请勿操作!!!")
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The worker thread sees this flag on its next loop check and stops
						// writing to the file.
						isCancel = true;
						dialog.dismiss();
					}
				}).setCancelable(false).show();
		// Starts the download right away, while the progress dialog is showing.
		downloadApp();
	}

	private void downloadApp() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL url;
				FileOutputStream outPutData = null;
				InputStream inPutData = null;
				HttpURLConnection conn = null;
				try {
					url = new URL(downloadUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// getContentLength returns -1 when the server sends no length, which the code
					// after the loop handles.
					long totalSize = conn.getContentLength();
					inPutData = conn.getInputStream();
					File file = new File(FILE_PATH);
					if (!file.exists()) {
						file.mkdir();
					}
					outPutData = new FileOutputStream(new File(FILE_NAME));
					byte[] buff = new byte[1024];

					long currSize = 0;
					int len;
					// The read runs before the cancel flag is checked, so after a cancel one more
					// chunk is read and then thrown away without being written.
					while ((len = inPutData.read(buff)) != -1 && !isCancel) {
						outPutData.write(buff, 0, len);
						currSize += len;
						// Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50.
						curProgress = (int) ((((float) currSize) / totalSize) * 100);
						L.e("下载进度:" + currSize);
						handler.sendEmptyMessage(UPDATE_TOKEN);
						// Stops as soon as the announced length has arrived and asks the handler
						// to install, without waiting for end of stream.
						if (totalSize > 0 && currSize >= totalSize) {
							progressAlertDialog.dismiss();
							handler.sendEmptyMessage(INSTALL_TOKEN);
							break;
						}

					}
					// 服务器没有给出长度（-1）：读到结尾才算下载完
					if (totalSize <= 0 && !isCancel) {
						progressAlertDialog.dismiss();
						handler.sendEmptyMessage(INSTALL_TOKEN);
					}
					outPutData.flush();

				} catch (Exception e) {
					L.e("异常:" + e.getMessage());
					progressAlertDialog.dismiss();
					e.printStackTrace();
				} finally {

					// Streams and connection are released on every path, whether the download
					// finished, was cancelled or failed.
					if (outPutData != null) {
						try {
							outPutData.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (inPutData != null) {
						try {
							inPutData.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private void installApp() {
		File appFile = new File(FILE_NAME);
		L.e("app名字:" + appFile.toString());
		// The installer is launched only if the downloaded file exists. FLAG_ACTIVITY_NEW_TASK
		// lets startActivity work when the context is not an Activity, and the APK MIME type
		// routes the intent to the package installer.
		if (appFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(new File(FILE_PATH, "lionking.apk"));
			intent.setDataAndType(uri, "application/vnd.android.package-archive");

			context.startActivity(intent);

		}
	}

}
