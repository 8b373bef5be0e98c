/*
 * Uploads data to Qiniu cloud storage from a byte array, a path string or a File, always under the
 * caller's name with "APP" prepended. getInstance lazily creates one shared instance using
 * double-checked locking. Each upload builds a new UploadManager and passes the caller's
 * UpCompletionHandler straight through, so results arrive only through that handler.
 */
package com.jalmetec.lionKing.utils.qiniu;

import android.content.res.Configuration;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class QcUploadImage {

	private static QcUploadImage sQcUploadImage;
	private Configuration mConfig;

	private QcUploadImage() {
	}

	public static QcUploadImage getInstance() {
		if (sQcUploadImage == null) {
			synchronized (QcUploadImage.class) {
				if (sQcUploadImage == null) {
					sQcUploadImage = new QcUploadImage();
				}
			}
		}
		return sQcUploadImage;
	}

	public void upLoadImage(byte[] uploadByte, String name, String token,
			UpCompletionHandler upCompletionHandler) {
		// The stored key is "APP" plus the given name, so a name of "123" is uploaded as "APP123".
		name="APP"+ name;
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(uploadByte, name, token,
				upCompletionHandler, null);
	}
	
	public void upLoadImageBypath(String path, String name, String token,
			UpCompletionHandler upCompletionHandler) {
		name="APP"+ name;
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(path, name, token,upCompletionHandler, null);
	}
	public void upLoadImageBypath(File file, String name, String token,
			UpCompletionHandler upCompletionHandler) {
		name="APP"+ name;
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(file, name, token,upCompletionHandler, null);
	}
	
}
