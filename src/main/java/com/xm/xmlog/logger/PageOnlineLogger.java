/*
 * Records how long each app page stayed open and uploads those records to the page-online endpoint
 * as a JSON array of tab-separated strings. When the host-configured batch size is 1, a record is
 * sent at once. Otherwise it is stored through PageOnlineLogDao on the single log handler thread,
 * and uploadOnlineLogToServer reads and posts the stored rows on a worker thread once their count
 * reaches the batch size, or when uploadOnlineLog is called. The shared isUploading flag lets only
 * one batch upload start at a time. Stored rows are deleted only after the server answers with
 * status "0".
 */
package com.xm.xmlog.logger;

import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.PageOnlineLogDao;
import com.xm.xmlog.util.XMAppLogHandlerUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app页面在线
 */
public class PageOnlineLogger {

    /**
     * Field separator inside each record string.
     */
    public static final String SPLIT_FLAG = "\t";

    /**
     * Batch size used when the host link config gives zero or a negative number.
     */
    public static final int PAGE_NUMBER = 10;
    /**
     * Set before a batch upload starts and cleared on every way it can end, so a second trigger
     * during an upload returns at once.
     */
    public static boolean isUploading = false;

    /**
     * Example: a configured value of 5 returns 5, and 0 returns 10. A value of 1 makes online()
     * skip storage and send each record alone.
     */
    public static int getBatchPageNumber() {
        int number = AppHostLinkManager.getInstance().getPageOnlineNum();
        if (number > 0) {
            return number;
        }
        return PAGE_NUMBER;
    }

    /**
     * app页面在线
     */
    public static void online(final String activityName, final long spendTime) {
        if (!XMGlobal.isSdkInit()) return;
        // Empty page names and non-positive durations are dropped without storing anything.
        if (TextUtils.isEmpty(activityName) || spendTime <= 0) return;
        // The middle field concatenates a null reference, so it is the text "null". Example:
        // "Main", 300 gives "Main\tnull\t300".
        final String content = activityName + SPLIT_FLAG + null + SPLIT_FLAG + spendTime;
        int batchLimit = getBatchPageNumber();
        if (batchLimit == 1) {//单条的即时上报
            uploadOnlineLogImmediately(content);
        } else {
            // Insert, count and threshold check all run on the single log thread, so they stay in
            // order with the post-upload deletes.
            XMAppLogHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    PageOnlineLogDao dao = PageOnlineLogDao.getInstance(XMGlobal.getContext());
                    dao.insetLog(content);
                    int size = dao.queryLogNumber();
                    // The batch size is read again here, so it follows the host config at the
                    // moment the row is stored.
                    if (size >= getBatchPageNumber()) {
                        uploadOnlineLogToServer(size);
                    }
                }
            });
        }
    }

    /**
     * Flush entry point: uploads whatever rows are stored, even fewer than a full batch, and does
     * nothing when none are.
     */
    public static void uploadOnlineLog() {
        if (!XMGlobal.isSdkInit()) return;
        XMAppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PageOnlineLogDao dao = PageOnlineLogDao.getInstance(XMGlobal.getContext());
                int size = dao.queryLogNumber();
                if (size > 0) {
                    uploadOnlineLogToServer(size);
                }
            }
        });
    }

    /**
     * Sends one record wrapped in a one-element array together with the app common params. Both
     * callbacks are empty, so the outcome changes no state here.
     */
    public static void uploadOnlineLogImmediately(String logContent) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(logContent);
        HashMap<String, String> commonParamMap = new HashMap<>();
        commonParamMap.put("params", jsonArray.toString());
        // Common params are added after "params", so a common key with that name would replace the
        // payload.
        commonParamMap.putAll(XMParam.getAppCommonParamMap());
        XMHttpRequestManager.request(new XMRequestParams.Builder()
                .setUrl(LogApiConstant.getPageOnlineUrl())
                .setParamMap(commonParamMap)
                .post()
                .ep()
                .dr()
                .build(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * size caps how many stored rows are read. Only the count of rows actually returned is deleted
     * after success.
     */
    public static void uploadOnlineLogToServer(int size) {
        if (isUploading) return;
        isUploading = true;
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final PageOnlineLogDao dao = PageOnlineLogDao.getInstance(XMGlobal.getContext());
                // Runs on the XMThreadManager worker, not the log thread. An empty or null result
                // clears the flag without a request.
                final JSONArray jsonArray = dao.queryLog(size);
                if(jsonArray != null && jsonArray.length() > 0){
                    HashMap<String, String> commonParamMap = new HashMap<>();
                    commonParamMap.put("params", jsonArray.toString());
                    commonParamMap.putAll(XMParam.getAppCommonParamMap());
                    XMHttpRequestManager.request(new XMRequestParams.Builder()
                            .setUrl(LogApiConstant.getPageOnlineUrl())
                            .setParamMap(commonParamMap)
                            .post()
                            .ep()
                            .dr()
                            .build(), new XMRequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            String status  = null;
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    status = jsonObject.optString("status");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only status "0" counts as success. An empty body, unparsable JSON or
                            // another status keeps the rows for a later upload.
                            if ("0".equals(status)) {
                                XMAppLogHandlerUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The delete is posted back to the log thread, and the
                                        // flag is cleared only after it, so a new upload cannot
                                        // re-read rows that are about to be removed.
                                        dao.deleteLog(jsonArray.length());
                                        isUploading = false;
                                    }
                                });
                            } else {
                                isUploading = false;
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            isUploading = false;
                        }
                    });
                }else{
                    isUploading = false;
                }
            }
        });
    }
}
