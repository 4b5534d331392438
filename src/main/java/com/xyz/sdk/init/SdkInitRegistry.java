/*
 * Maps ad platform keys to SDK initializers and starts the SDK for each key found in an app-id
 * map. The map can come from a slot config, from a JSON string saved in preferences under
 * LAST_IDS_KEY, or from the caller. saveAppIds writes the JSON that initFromSaved later parses.
 * initIfNoSavedIds initializes only while nothing has been saved yet. Keys with no registered
 * initializer are ignored.
 */
package com.xyz.sdk.init;

import android.text.TextUtils;

import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.bidding.MbSdkInitializer;
import com.xyz.sdk.ad.adapter.KlevinSdkInitializer;
import com.xyz.sdk.sigmob.SigmobSdkInitializer;
import com.xyz.sdk.e.j.umeng.UmengInitializer;
import com.xyz.sdk.core.mediation.config.AdPlan;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.e.source.baidu.BDInitUtils;
import com.xyz.sdk.e.source.beizi.BZInitUtils;
import com.xyz.sdk.e.source.csj.CSJInitUtils;
import com.xyz.sdk.ads.source.gdt.GDTInitUtils;
import com.xyz.sdk.ads.source.hezan.HZInitUtils;
import com.xyz.sdk.ads.source.huawei.HuaweiSdkInitializer;
import com.xyz.sdk.e.source.jd.JDInitUtils;
import com.xyz.sdk.e.source.juhe.JHInitUtils;
import com.xyz.sdk.e.source.kuaishou.KSInitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitRegistry {

    public static final String LAST_IDS_KEY = "LAST_SDK_APP_IDS";

    /**
     * Filled once in the static block below; the keys are the platform values matched against
     * AdPlan.platform and the saved JSON keys.
     */
    public static Map<String, SdkInitializer> initializers = new HashMap<>();

    public static ISPUtils storage;

    static {
        // Storage is resolved through CM when the class first loads, so CM must already be able to
        // supply ISPUtils by then.
        storage = CM.use(ISPUtils.class);
        initializers.put("toutiaosdk", new CSJInitUtils());
        initializers.put("gdtsdk", new GDTInitUtils());
        initializers.put("hezan", new HZInitUtils());
        initializers.put("kuaishousdk", new KSInitUtils());
        initializers.put("baidusdk", new BDInitUtils());
        initializers.put("juhesdk", new JHInitUtils());
        initializers.put("ykysdk", new KlevinSdkInitializer());
        initializers.put("huaweisdk", new HuaweiSdkInitializer());
        initializers.put("mtgsdk", new MbSdkInitializer());
        initializers.put("sigmobsdk", new SigmobSdkInitializer());
        initializers.put("jingdongsdk", new JDInitUtils());
        initializers.put("umengsdk", new UmengInitializer());
        initializers.put("beizisdk", new BZInitUtils());
    }

    public static void initFromConfig(ISlotConfig config) {
        if (config == null) {
            return;
        }
        Map<String, String> appIds = new HashMap<>();
        if (config.takePlan() != null && !config.takePlan().isEmpty()) {
            // The list is copied before iterating, and the first plan seen for a platform wins.
            // For example, plans (gdtsdk, A) and (gdtsdk, B) keep A, and a later UP or OCPA plan
            // for gdtsdk is ignored as well.
            for (AdPlan plan : new ArrayList<>(config.takePlan())) {
                if (appIds.containsKey(plan.platform)) {
                    continue;
                }
                appIds.put(plan.platform, plan.appId);
            }
        }
        if (config.takeUPPlan() != null && !config.takeUPPlan().isEmpty()) {
            for (AdPlan plan : new ArrayList<>(config.takeUPPlan())) {
                if (appIds.containsKey(plan.platform)) {
                    continue;
                }
                appIds.put(plan.platform, plan.appId);
            }
        }
        // The single OCPA plan has the lowest priority and adds its app id only when no earlier
        // plan named its platform.
        if (config.takeOCPAPlan() != null) {
            AdPlan plan = config.takeOCPAPlan();
            if (!appIds.containsKey(plan.platform)) {
                appIds.put(plan.platform, plan.appId);
            }
        }
        initAll(appIds);
    }


    public static void initIfNoSavedIds(Map<String, String> appIds) {
        String saved = storage.getString(CoreShadow.getInstance().getContext(), LAST_IDS_KEY, "");
        // Any saved string at all, even one that later fails to parse, counts as saved and blocks
        // this initialization.
        if (!TextUtils.isEmpty(saved)) {
            return;
        }
        if (appIds.isEmpty()) {
            return;
        }
        initAll(appIds);
    }

    public static void saveAppIds(Map<String, String> appIds) {
        // An empty map leaves the previously saved value untouched instead of overwriting it.
        if (appIds.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : appIds.entrySet()) {
            try {
                jsonObject.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Replaces the whole saved value, so platforms missing from this map drop out of the next
        // initFromSaved.
        storage.putString(CoreShadow.getInstance().getContext(), LAST_IDS_KEY, jsonObject.toString());
    }

    public static boolean isClassAvailable(String name) {
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException is caught, so
            // other linkage errors propagate.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void initFromSaved() {
        String saved = storage.getString(CoreShadow.getInstance().getContext(),LAST_IDS_KEY,"");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        // Malformed JSON parses to an empty map, which is treated like having nothing saved.
        Map<String, String> appIds = parseAppIds(saved);
        if (appIds.isEmpty()) {
            return;
        }
        initAll(appIds);
    }

    /**
     * Each matching initializer gets the core context and its platform's app id. HashMap iteration
     * order is unspecified, so SDKs start in no fixed order.
     */
    public static void initAll(Map<String, String> appIds) {
        for (Map.Entry<String, String> entry : appIds.entrySet()) {
            if (initializers.containsKey(entry.getKey())) {
                initializers.get(entry.getKey()).initSdk(CoreShadow.getInstance().getContext(),entry.getValue());
            }
        }
    }

    public static Map<String, String> parseAppIds(String json) {
        HashMap<String, String> appIds = new HashMap<>();
        try {
            // If the string is not a JSON object this throws before anything is added, and the
            // method returns an empty map.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                appIds.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appIds;
    }


}
