/*
 * Decides whether the server's version is newer than the installed one. If it is, UpdateAppManager
 * shows the update dialog and handles the download. Otherwise a "latest version" toast is shown,
 * but only when showMsg is true.
 */
package com.jalmetec.lionKing.utils.updateVerson;

import android.content.Context;

import com.jalmetec.lionKing.R;
import com.jalmetec.lionKing.utils.ToastSingle;

public class UpdateManager {
	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;

	}

	public void checkUpdate(boolean showMsg, AppVersionInfo appVersionInfo) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("更新内容" + "\n");
		if (appVersionInfo.getVersionDescription() != null) {
			String[] strs = appVersionInfo.getVersionDescription().split(";");
			for (String str : strs) {
				strBuf.append("    " + str + "\n");
			}
		    strBuf.append("    ");
		}
		DeviceUtils.getVersionCode(mContext);
		String localVersonName = DeviceUtils.getVersionName(mContext);
		String versonCode = appVersionInfo.getVersionCode();
		boolean isTopUpdate = false;
		// "[.]" matches a literal dot. Example: local "1.2" against server "1.10" compares 1 = 1,
		// then 10 > 2, so an update is offered. "1.2" against "1.2.0" is treated as equal. A
		// segment that is not a number makes Integer.valueOf throw.
		String[] localVerson = localVersonName.split("[.]");
		String[] newVerson = versonCode.split("[.]");
		// 逐段比较，第一个不同的段决定新旧；缺少的段按0算
		for(int i = 0; i < Math.max(localVerson.length, newVerson.length); i++){
			int newPart = i < newVerson.length ? Integer.valueOf(newVerson[i]) : 0;
			int localPart = i < localVerson.length ? Integer.valueOf(localVerson[i]) : 0;
			if(newPart != localPart){
				isTopUpdate = newPart > localPart;
				break;
			}
		}
		// 只弹出一次更新对话框
		if (isTopUpdate){
			UpdateAppManager updateAppManager = new UpdateAppManager(mContext);
			updateAppManager.checkUpdateInfo(appVersionInfo);
		} else{
			if(showMsg){
				ToastSingle.showToast(mContext,
						mContext.getResources().getString(R.string.new_verson));
			}
		}
	}

}
