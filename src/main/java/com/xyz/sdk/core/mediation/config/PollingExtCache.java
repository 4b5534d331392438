/*
 * Process-wide cache of the polling JSON reported as extra data, together with the time it was
 * last set. Both are mirrored in shared preferences so they survive restarts. The constructor
 * restores them, setExtraJson replaces and persists them, and getParameters derives a
 * platform-to-appid map from the cached plans.
 */
package com.xyz.sdk.core.mediation.config;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.mediation.api.IReportExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollingExtCache implements IReportExtra {

    public ISPUtils spUtils = CM.use(ISPUtils.class);
    public JSONObject pollingJson;
    public long updateTime;


    public static PollingExtCache getInstance() {
        if (instance == null) {
            synchronized (PollingExtCache.class) {
                if (instance == null) {
                    instance = new PollingExtCache();
                }
            }
        }
        return instance;
    }

    /**
     * The defaults are 1 for the time and an empty object for the JSON. Any failure here is
     * swallowed and can leave pollingJson null, in which case getParameters returns an empty map.
     */
    public PollingExtCache() {
        try {
            Context context = CoreShadow.getInstance().getContext();
            updateTime = spUtils.getLong(context, "key_adv_polling_update_time", 1L);
            String pollingExt = spUtils.getString(context, "KEY_ADV_POLLING_JSON", "{}");
            pollingJson = new JSONObject(pollingExt);
        } catch (Exception e) {
        }
    }

    @Override
    public void setExtraJson(JSONObject extraJson) {
        try {
            // Memory is updated before storage, so a failed write still leaves the new JSON and
            // time in use.
            pollingJson = extraJson;
            updateTime = System.currentTimeMillis();

            Context context = CoreShadow.getInstance().getContext();
            spUtils.putLong(context, "key_adv_polling_update_time", updateTime);
            spUtils.putString(context, "KEY_ADV_POLLING_JSON", extraJson.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public long getTimestamp() {
        return updateTime;
    }

    /**
     * 各平台对应的appid，同一平台出现不同appid时不返回该平台.
     */
    @Override
    public Map<String, String> getParameters() {
        Map<String, String> amap = new HashMap<>();
        List<String> blist = new ArrayList<>();
        try {
            Iterator<String> keys = pollingJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject jsonObject = pollingJson.optJSONObject(key);
                if (null == jsonObject) {
                    continue;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("plan");
                if (null == jsonArray) {
                    continue;
                }
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws for an entry that is not an object, and the catch below
                    // ends the whole scan, returning whatever was collected so far.
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    String platform = jsonItem.optString("platform");
                    String appid = jsonItem.optString("appid");
                    if (amap.containsKey(platform)) {
                        String oldId = amap.get(platform);
                        // An empty stored appid is never replaced or evicted: B with "" followed
                        // by B with "7" leaves B mapped to "".
                        if (!TextUtils.isEmpty(oldId) && !oldId.equals(appid)) {
                            amap.remove(platform);
                            blist.add(platform);
                        }
                    } else if (!blist.contains(platform)) {
                        amap.put(platform, appid);
                    }
                }
            }
        } catch (Exception e) {
        }
        return amap;
    }

    @Override
    public JSONObject getExtraJson() {
        return pollingJson;
    }

    public static volatile PollingExtCache instance = null;
}
