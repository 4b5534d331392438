// Stand-in for the Alipay SDK's PayTask (a billing service, not served). It takes no payment:
// every order is answered unpaid, as a user who leaves the cashier (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /** Returns a result the caller may add to: resultStatus 6001, nothing paid. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("memo", "unpaid");
        result.put("result", "");
        return result;
    }
}
