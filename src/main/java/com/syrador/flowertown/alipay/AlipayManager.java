/*
 * Runs an Alipay payment on a worker thread and reports the outcome to the game. init must store
 * an activity first, because the worker builds PayTask with it and posts the reply through that
 * activity's UI thread.
 */
package com.syrador.flowertown.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.syrador.flowertown.MainActivity;
import com.syrador.flowertown.add.AdCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Alipay payments: the order string goes to PayTask on a worker thread, and its resultStatus
 * ("9000" paid) goes to the game as TTPayAndroid-js with the request's result field.
 */
public class AlipayManager {

    /**
     * Created lazily under the class lock, so one manager and one stored activity serve every
     * payment.
     */
    private static AlipayManager instance;
    private Activity activity;

    public static synchronized AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void prepayAli(final String paydata, final String result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on a new thread
                // rather than the UI thread.
                final Map<String, String> answer = new PayTask(activity).payV2(paydata, true);
                // The reply to the game is posted back onto the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For example {"type":"ali","status":"9000","result":...}. If the
                            // answer has no resultStatus, putting null leaves the status key out.
                            MainActivity.jsEvent(AdCode.PayAndroid, new JSONObject().put("type", "ali")
                                    .put("status", answer.get("resultStatus")).put("result", result).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}
