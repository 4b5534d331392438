/*
 * Collects activity events and sends them to the app-activity endpoint, either one at a time or in
 * stored batches, depending on the configured batch size. appAct stamps each event. With a batch
 * size of 1 it posts the event at once. Otherwise it stores the event through AppActivityLogDao on
 * the XMAppLogHandlerUtil queue and, once the stored count reaches the batch size, calls
 * uploadAppActLogToServer. That method reads rows on an XMThreadManager worker, merges duplicate
 * events, posts the body, and on status "0" deletes the uploaded rows back on the handler queue.
 * The static mIsUploading flag allows only one batch upload at a time.
 */
package com.xm.xmlog.logger;

import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.helper.XMBeinsHelper;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.util.XMJsonUtil;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.util.XMAppLogHandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLogger {
    /**
     * Tab separates fields in both the common parameter string and each content line.
     */
    public static final String SPLIT_FLAG = "\t";

    /**
     * Set before a batch upload starts and cleared on every exit path: empty batch, bad status,
     * failure, or after the delete.
     */
    public static boolean mIsUploading;
    public static final int PAGE_NUMBER = 10;

    // 批量上传条数：取appActNum的值，取不到值（不大于0）时取PAGE_NUMBER的值
    public static int getBatchPageNumber() {
        // A configured value of 0 or less falls back to 10, and a value of 1 switches appAct to
        // immediate sending.
        int pageNumber = AppHostLinkManager.getInstance().getAppActNum();
        if (pageNumber > 0) {
            return pageNumber;
        }
        return PAGE_NUMBER;
    }

    public static String ensureNotNull(String str) {
        // Empty and null both become the literal text "null", so every tab-separated field stays
        // present and the positions never shift.
        return TextUtils.isEmpty(str) ? "null" : str;
    }

    public static String getCommonParam() {
        StringBuilder sb = new StringBuilder();
        // The trailing numbers mark field positions 0 to 20; a new field added in the middle
        // shifts every later position.
        sb.append(ensureNotNull(XMParam.getIme())).append(SPLIT_FLAG);  // 0
        sb.append(ensureNotNull(XMParam.getDeviceId())).append(SPLIT_FLAG); // 1
        sb.append(ensureNotNull(XMParam.getAccid())).append(SPLIT_FLAG); // 2
        sb.append(ensureNotNull(XMParam.getMuid())).append(SPLIT_FLAG); // 3
        sb.append(ensureNotNull(XMParam.getAppTypeId())).append(SPLIT_FLAG); // 4
        sb.append(ensureNotNull(XMParam.getCleanAppQid())).append(SPLIT_FLAG); // 5
        sb.append(ensureNotNull(XMParam.getAppQid())).append(SPLIT_FLAG); // 6
        sb.append(ensureNotNull(XMParam.getAppVer())).append(SPLIT_FLAG); // 7
        sb.append(ensureNotNull(XMParam.getAppVerInt())).append(SPLIT_FLAG); // 8
        sb.append(ensureNotNull(XMParam.getOs())).append(SPLIT_FLAG); // 9
        sb.append(ensureNotNull(XMParam.getOsVersion())).append(SPLIT_FLAG); // 10
        sb.append(ensureNotNull(XMParam.getDevice())).append(SPLIT_FLAG); // 11
        sb.append(ensureNotNull(XMParam.getDeviceBrand())).append(SPLIT_FLAG); // 12
        sb.append(ensureNotNull(XMParam.getProvince())).append(SPLIT_FLAG); // 13
        sb.append(ensureNotNull(XMParam.getCity())).append(SPLIT_FLAG); // 14
        sb.append(ensureNotNull(XMParam.getDistrict())).append(SPLIT_FLAG); // 15
        sb.append(ensureNotNull(XMParam.getPixel())).append(SPLIT_FLAG); // 16
        sb.append(ensureNotNull(XMParam.getNetwork())).append(SPLIT_FLAG); // 17
        sb.append(ensureNotNull(XMParam.getIstourist())).append(SPLIT_FLAG); // 18
        sb.append(ensureNotNull(XMParam.getOpenBatchId())).append(SPLIT_FLAG); // 19
        sb.append(ensureNotNull(XMParam.getIsyueyu())); // 20
        return sb.toString();
    }

    /**
     * Merges events that share the same six identifying fields into one tab-separated line each,
     * in HashMap order rather than arrival order.
     */
    public static JSONArray getContentArray(List<XMActivityBean> logList) {
        Map<String, XMActivityBean> map = new HashMap<>();
        for (XMActivityBean bean : logList) {
            StringBuilder key = new StringBuilder();
            key.append(ensureNotNull(bean.getActentryid())).append("#");
            key.append(ensureNotNull(bean.getMaterialid())).append("#");
            key.append(ensureNotNull(bean.getType())).append("#");
            key.append(ensureNotNull(bean.getActid())).append("#");
            key.append(ensureNotNull(bean.getSubactid())).append("#");
            key.append(ensureNotNull(bean.getEntrytype()));

            // For a repeat, the first bean stored under the key is reused, its count goes up by
            // one, and this event's act time is handed to that bean's addTsToBatch.
            if (map.containsKey(key.toString())) {
                XMActivityBean urlCountBean = map.get(key.toString());
                urlCountBean.setCount(urlCountBean.getCount() + 1);
                urlCountBean.addTsToBatch(bean.getActTime());
                continue;
            }

            // Count starts at 0, so it counts repeats rather than events: three identical events
            // give one line with count 2 and three act times passed to addTsToBatch.
            bean.setCount(0);
            bean.addTsToBatch(bean.getActTime());
            map.put(key.toString(), bean);
        }

        JSONArray jsonArray = new JSONArray();
        // Each merged bean becomes one string in the order count, event fields, then the XMParam
        // values read at build time, with the batch timestamps second to last.
        for (Map.Entry<String, XMActivityBean> bean : map.entrySet()) {
            XMActivityBean value = bean.getValue();
            StringBuilder sb = new StringBuilder();
            sb.append(value.getCount()).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getActentryid())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getEntrytype())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getVisitplatform())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getActid())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getSubactid())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getMaterialid())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getType())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getAAID())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getOAID())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getAppSmallVer())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getAppSmallVerInt())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getSrcplat())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getSrcqid())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(value.getBatchTs())).append(SPLIT_FLAG);
            sb.append(ensureNotNull(XMParam.getUserInfo()));
            jsonArray.put(sb.toString());
        }
        return jsonArray;
    }

    /**
     * Events are dropped silently until the SDK reports it is initialized, or when the actentryid
     * is empty.
     */
    public static void appAct(final XMActivityBean appActBean) {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        if (appActBean == null || TextUtils.isEmpty(appActBean.getActentryid())) {
            return;
        }
        appActBean.setActTime(System.currentTimeMillis());

        // The batch size is read again here and inside the queued task, so a config change between
        // the two reads can change which path an event takes.
        if (getBatchPageNumber() == 1) {
            uploadAppActLogImmediately(appActBean);
        } else {
            XMAppLogHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    //应用日志记录
                    AppActivityLogDao appActDao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                    appActDao.insetLog(appActBean);
                    // Counted after the insert, so reaching the batch size includes this event.
                    int dbAppActNum = appActDao.queryLogNumber();

                    //当数据库已存储的条数达到批量上传条数时，将数据库内的数据取出上传服务器
                    if (dbAppActNum >= getBatchPageNumber()) {
                        // Passes the full stored count, not just the batch size, so a backlog
                        // larger than the batch size goes up in one request.
                        uploadAppActLogToServer(dbAppActNum);
                    }
                }
            });
        }
    }

    public static void uploadAppActLog() {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        XMAppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // Flushes whatever is stored, whatever its size, without waiting for the batch
                // threshold.
                AppActivityLogDao dao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                int dbCount = dao.queryLogNumber();
                if (dbCount > 0) {
                    uploadAppActLogToServer(dbCount);
                }
            }
        });
    }

    public static void uploadAppActLogToServer(final int topNumber) {
        // A call made while a batch is in flight returns at once without queuing anything; those
        // rows stay stored for the next trigger.
        if (mIsUploading) {
            return;
        }
        mIsUploading = true;

        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                final AppActivityLogDao dao = AppActivityLogDao.getInstance(XMGlobal.getContext());
                final List<XMActivityBean> logList = dao.queryLog(topNumber);
                // The flag must be reset here, or no later upload could ever start.
                if (logList == null || logList.isEmpty()) {
                    mIsUploading = false;
                    return;
                }
                final int logListLength = logList.size();
                String body = "";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("param", getCommonParam());
                    jsonObject.put("content", getContentArray(logList));
                    // If building the body throws, the empty string set above is still posted.
                    body = XMJsonUtil.mapToJsonNoHtmlEscaping(XMBeinsHelper.ep(jsonObject.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The response is passed to XMBeinsHelper.dr and parsed as JSON, and only a
                // "status" of "0" counts as success.
                XMHttpRequestManager.postWithGzip(LogApiConstant.getAppActUrl(), body, new XMRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String code = null;
                        try {
                            String decrypt = XMBeinsHelper.dr(response);
                            JSONObject jsonObject = new JSONObject(decrypt);
                            code = jsonObject.optString("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if ("0".equals(code)) {
                            XMAppLogHandlerUtil.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Deletes the oldest logListLength rows by id. Events stored
                                    // after the read get higher ids and survive until the next
                                    // batch.
                                    dao.deleteLog(logListLength);
                                    mIsUploading = false;
                                }
                            });
                        } else {
                            // Rows stay in the database, so a later trigger sends them again.
                            mIsUploading = false;
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        mIsUploading = false;
                    }
                });
            }
        });
    }

    public static void uploadAppActLogImmediately(XMActivityBean appActBean) {
        // A one-element list goes through the same merge path, so the line carries count 0 and a
        // single timestamp.
        final List<XMActivityBean> logList = new ArrayList<>();

        logList.add(appActBean);
        String body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("param", getCommonParam());
            jsonObject.put("content", getContentArray(logList));
            body = XMJsonUtil.mapToJsonNoHtmlEscaping(XMBeinsHelper.ep(jsonObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both callbacks are empty and the event was never stored, so a failed request is not
        // retried; if body building failed, null is posted.
        XMHttpRequestManager.postWithGzip(LogApiConstant.getAppActUrl(), body, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
