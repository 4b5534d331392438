/*
 * Resolves the upload address for each log type. Every getter asks AppHostLinkManager for a
 * configured URL and returns it only when XMStringUtil.isHttpLink accepts it. Otherwise the getter
 * returns the matching entry in XMDefaultHostLinkConstant. The URL is read again on every call
 * rather than cached, so a host change in the manager takes effect on the next request.
 */
package com.xm.xmlog.constant;

import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.util.XMStringUtil;

public class LogApiConstant {


    public static String getInstallUrl() {
        String url = AppHostLinkManager.getInstance().getInstallUrl();
        // A configured value the check rejects is ignored in favor of the built-in default, and
        // nothing here checks the default itself.
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getInstallUrl();
    }

    public static String getOpenUrl() {
        String url = AppHostLinkManager.getInstance().getOpenUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getOpenUrl();
    }

    public static String getShareInstallUrl() {
        String url = AppHostLinkManager.getInstance().getShareInstallUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getShareInstallUrl();
    }

    /**
     * The manager's getter for this entry is spelled getAppactUrl, unlike this method's name.
     */
    public static String getAppActUrl() {
        String url = AppHostLinkManager.getInstance().getAppactUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getAppactUrl();
    }

    public static String getAppInstallListUrl() {
        String url = AppHostLinkManager.getInstance().getAppInstallListUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getAppInstallListUrl();
    }

    public static String getAppInstallListTimingUrl() {
        String url = AppHostLinkManager.getInstance().getAppInstallListTimingUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getAppInstallListTimingUrl();
    }

    public static String getAppOnlineUrl() {
        String url = AppHostLinkManager.getInstance().getAppOnlineUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getAppOnlineUrl();
    }

    public static String getAppRunningListUrl() {
        String url = AppHostLinkManager.getInstance().getAppRunningListUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getAppRunningListUrl();
    }

    public static String getPageOnlineUrl() {
        String url = AppHostLinkManager.getInstance().getPageOnlineUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getPageOnlineUrl();
    }

    public static String getPermissionUrl() {
        String url = AppHostLinkManager.getInstance().getPermissionUrl();
        if (XMStringUtil.isHttpLink(url)) {
            return url;
        }
        return XMDefaultHostLinkConstant.getPermissionUrl();
    }
}
