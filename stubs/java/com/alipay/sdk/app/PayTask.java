/*
 * Stand-in for Alipay's PayTask, a billing service that can't be reached from here: every payment
 * ends unpaid (result status 6001, as when the user leaves the payment).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored and no Alipay screen opens; the same unpaid result
     * string comes back at once.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
