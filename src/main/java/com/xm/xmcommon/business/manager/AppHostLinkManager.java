package com.xm.xmcommon.business.manager;

import com.xm.xmcommon.business.storage.XMCommonSpManager;

import org.json.JSONObject;

/**
 * Host links set at run time (e.g. from a server config, or pointing at a local server). A value
 * that is not an http(s) link makes the callers fall back to XMDefaultHostLinkConstant.
 * Keys of update(): installUrl, openUrl, shareInstallUrl, appactUrl, appInstallListUrl,
 * appInstallListTimingUrl, appOnlineUrl, appRunningListUrl, pageOnlineUrl, permissionUrl,
 * socketUrl, srcqidUrl, and the batch sizes appActNum, pageOnlineNum.
 */
public class AppHostLinkManager {

    public static final String KEY_HOST_LINKS = "key_host_links";

    public static AppHostLinkManager mInstance;

    public JSONObject links;

    public static AppHostLinkManager getInstance() {
        if (mInstance == null) {
            synchronized (AppHostLinkManager.class) {
                if (mInstance == null) {
                    mInstance = new AppHostLinkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the stored links with the given ones; null clears them.
     */
    public synchronized void update(JSONObject json) {
        links = json == null ? new JSONObject() : json;
        XMCommonSpManager.getInstance().putString(KEY_HOST_LINKS, json == null ? null : json.toString());
    }

    public synchronized JSONObject getLinks() {
        if (links == null) {
            links = new JSONObject();
            try {
                String stored = XMCommonSpManager.getInstance().getString(KEY_HOST_LINKS, null);
                if (stored != null) {
                    links = new JSONObject(stored);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return links;
    }

    public String getLink(String key) {
        return getLinks().optString(key, null);
    }

    public String getInstallUrl() {
        return getLink("installUrl");
    }

    public String getOpenUrl() {
        return getLink("openUrl");
    }

    public String getShareInstallUrl() {
        return getLink("shareInstallUrl");
    }

    public String getAppactUrl() {
        return getLink("appactUrl");
    }

    public String getAppInstallListUrl() {
        return getLink("appInstallListUrl");
    }

    public String getAppInstallListTimingUrl() {
        return getLink("appInstallListTimingUrl");
    }

    public String getAppOnlineUrl() {
        return getLink("appOnlineUrl");
    }

    public String getAppRunningListUrl() {
        return getLink("appRunningListUrl");
    }

    public String getPageOnlineUrl() {
        return getLink("pageOnlineUrl");
    }

    public String getPermissionUrl() {
        return getLink("permissionUrl");
    }

    public String getSocketUrl() {
        return getLink("socketUrl");
    }

    public String getSrcqidUrl() {
        return getLink("srcqidUrl");
    }

    public int getAppActNum() {
        return getLinks().optInt("appActNum", 0);
    }

    public int getPageOnlineNum() {
        return getLinks().optInt("pageOnlineNum", 0);
    }
}
