/*
 * Keeps a platform value and a qid in memory, loaded from ISPUtils when the object is built.
 * setValue writes them back with a timestamp whenever it receives a different pair. getSessionId
 * returns the platform value, getAccessKey returns the qid, and srcTime returns the time of the
 * last accepted change. Each accepted change also notifies IBizEventBus after the values are
 * persisted.
 */
package com.xyz.sdk.location.components.biz.params;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;

/**
 * 来源平台和qid，持久化保存
 */
public class ClientVatInfoProviderImpl implements IParamStore {
    private static final String KEY_PLAT = "xm_vta_plat";
    private static final String KEY_QID = "xm_vta_qid";
    private static final String KEY_TIME = "xm_vta_time";

    private String plat;
    private String qid;
    private long time;
    private final Context appContext;

    public ClientVatInfoProviderImpl(Context context) {
        this.appContext = context.getApplicationContext();
        ISPUtils spUtils = CM.use(ISPUtils.class);
        // 读取已保存的平台和qid
        this.plat = spUtils.getString(context, KEY_PLAT, "");
        this.qid = spUtils.getString(context, KEY_QID, "");
        time = spUtils.getLong(context, KEY_TIME, 0);
    }

    @Override
    public String getAccessKey() {
        return qid;
    }

    @Override
    public String getSessionId() {
        return plat;
    }

    @Override
    public long srcTime() {
        return time;
    }

    @Override
    public void setValue(String sessionId, String accessKey) {
        // TextUtils.equals treats two nulls as equal. An unchanged pair returns early, so the
        // timestamp is not renewed and no event fires.
        if (TextUtils.equals(sessionId, this.plat)
                && TextUtils.equals(accessKey, this.qid)) {
            return;
        }
        long now = System.currentTimeMillis();
        this.plat = sessionId;
        this.qid = accessKey;
        this.time = now;
        // 保存平台和qid
        ISPUtils spUtils = CM.use(ISPUtils.class);
        spUtils.putString(appContext, KEY_PLAT, sessionId);
        spUtils.putString(appContext, KEY_QID, accessKey);
        // 保存时间
        spUtils.putLong(appContext, KEY_TIME, now);
        // The event is sent only after all three values have been written.
        CM.use(IBizEventBus.class).onVTAInfoAvailable(appContext);
    }
}
