/*
 * Reads install referrer data from an app-market content provider and caches it as JSON in
 * XMCommonSpManager under key_app_market_referrer_qid_info. The constructor runs cacheReferrerInfo
 * with XMGlobal.getContext(), so the first getInstance call performs the query on the calling
 * thread. getRefQidInfo then just returns the stored text, or "" when nothing was cached.
 */
package com.xm.xmcommon.business.referrer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

public class AppMarketReferrerManager {
    public static AppMarketReferrerManager instance;
    public static final String PLATFORM_HUAWEI = "huawei";
    public static final String HUAWEI_REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    /**
     * If the global context is null, the query fails inside queryReferrerInfo's try block and
     * nothing is cached.
     */
    public AppMarketReferrerManager() {
        cacheReferrerInfo(XMGlobal.getContext());
    }

    public static AppMarketReferrerManager getInstance() {
        if (instance == null) {
            synchronized (AppMarketReferrerManager.class) {
                if (instance == null) {
                    instance = new AppMarketReferrerManager();
                }
            }
        }
        return instance;
    }

    public final AppMarketReferrerInfo queryReferrerInfo(Context context) {
        Cursor cursor = null;
        AppMarketReferrerInfo referrerInfo = null;
        try {
            Uri uri = Uri.parse(HUAWEI_REFERRER_PROVIDER_URI);
            // The package name is passed as the only selection argument with a null selection.
            // Columns 0, 1 and 2 are read by position as referrer, click time and install time.
            cursor = context.getContentResolver().query(uri, null, null, new String[]{context.getPackageName()}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                referrerInfo = new AppMarketReferrerInfo();
                referrerInfo.setReferrer(cursor.getString(0));
                referrerInfo.setClickTime(cursor.getString(1));
                referrerInfo.setInstallTime(cursor.getString(2));
                referrerInfo.setPlatform(PLATFORM_HUAWEI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return referrerInfo;
    }

    public final void cacheReferrerInfo(Context context) {
        // Once a value is stored, later calls return here without querying, so the first stored
        // result is kept.
        String refQidInfo = XMCommonSpManager.getInstance().getString("key_app_market_referrer_qid_info", "");
        if (!XMStringUtil.isEmpty(refQidInfo)) {
            return;
        }
        AppMarketReferrerInfo referrerInfo = queryReferrerInfo(context);
        // A failed query, a missing cursor or an empty referrer caches nothing, which leaves the
        // next construction free to retry.
        if (referrerInfo == null || XMStringUtil.isEmpty(referrerInfo.getReferrer())) {
            return;
        }
        JSONObject jsonObject;
        String result = "";
        try {
            // Example result:
            // {"installtime":"…","clktime":"…","referrer":"…","plat":PLATFORM_HUAWEI,"pkgname":"…"}.
            jsonObject = new JSONObject();
            jsonObject.put("installtime", referrerInfo.getInstallTime());
            jsonObject.put("clktime", referrerInfo.getClickTime());
            jsonObject.put("referrer", referrerInfo.getReferrer());
            jsonObject.put("plat", referrerInfo.getPlatform());
            jsonObject.put("pkgname", context.getPackageName());
            result = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // result stays "" when building the JSON threw, so nothing is written.
        if (!XMStringUtil.isEmpty(result)) {
            XMCommonSpManager.getInstance().putString("key_app_market_referrer_qid_info", result);
        }
    }

    public String getRefQidInfo() {
        return XMCommonSpManager.getInstance().getString("key_app_market_referrer_qid_info", "");
    }
}
