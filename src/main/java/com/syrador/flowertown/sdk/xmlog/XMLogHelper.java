/*
 * Sets up the XM common and logging libraries and forwards page enter and leave events to
 * XMLogAgent. initXMLog always pre-initialises XMCommonManager with a fixed app type id, qid and
 * an AppCustomParams provider. It then initialises the common and log managers only when the
 * stored user_agree_policy flag allows it. The page methods rely on that setup having run.
 * AppCustomParams supplies no user identity and adds only the install channel read from HumeSDK as
 * extra user info.
 */
package com.syrador.flowertown.sdk.xmlog;

import android.app.Application;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.syrador.flowertown.utils.Util;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.interfaces.IXMCustomParams;
import com.xm.xmlog.XMLogAgent;
import com.xm.xmlog.XMLogManager;

import java.util.HashMap;
import java.util.Map;

public class XMLogHelper {
    public static XMLogHelper instance;

    /**
     * Creates the helper on the first call and keeps it in the public static field, so later calls
     * return that same object.
     */
    public static XMLogHelper getInstance() {
        if(instance == null) {
            synchronized(XMLogHelper.class) {
                instance = new XMLogHelper();
            }
        }
        return instance;
    }

    public void initXMLog(final Application application) {
        IXMCustomParams xmCustomParams = new AppCustomParams(application);

        XMCommonConfig commonConfig = new XMCommonConfig.Builder()
                .setAppTypeId("300017")
                .setAppQid("kxhhl")
                .setCustomParams(xmCustomParams).build();
        // preInit runs whatever the consent flag says, while both init calls below come after it
        // and only when consent is recorded.
        XMCommonManager.getInstance().preInit(application, commonConfig);

        // The default of true means a missing key counts as agreement.
        if(Util.getBoolForKey(application, "user_agree_policy", true)) {
            XMCommonManager.getInstance().init();
            XMLogManager.getInstance().init();
        }
    }

    public void pageIn(String pagename) {
        XMLogAgent.onPageStart(pagename);
    }

    public void pageOut(String pagename) {
        XMLogAgent.onPageEnd(pagename);
    }

    /**
     * Inner non-static class, so each instance also holds its enclosing helper; every identity
     * getter returns null and isVisitor returns false.
     */
    public class AppCustomParams implements IXMCustomParams {
        public Application application;
        public AppCustomParams(Application application) {
            this.application = application;
        }
        @Override
        public String getMuid() {
            return null;
        }

        @Override
        public String getSex() {
            return null;
        }

        @Override
        public String getRegisterTime() {
            return null;
        }

        @Override
        public String getPlatformId() {
            return null;
        }

        @Override
        public String getMobile() {
            return null;
        }

        @Override
        public String getUserType() {
            return null;
        }

        @Override
        public String getBirthday() {
            return null;
        }

        @Override
        public String getAccid() {
            return null;
        }

        @Override
        public String getLoginToken() {
            return null;
        }

        /**
         * Builds a new map on each call. A channel that is neither empty nor a single space is
         * stored under dyqid, so "abc" gives {dyqid=abc}. Otherwise the local variable becomes
         * NONE only for the log line and the map is returned empty.
         */
        @Override
        public Map<String, String> getExtraUserInfoMap() {
            Map<String, String> extraMap = new HashMap<String, String>();
            String channel = HumeSDK.getChannel(application);
            String version = HumeSDK.getVersion();
            if(!channel.equals("") && !channel.equals(" ")) {
                extraMap.put("dyqid", channel);
            } else {
                channel = "NONE";
                Log.d("XMLogHelper", "channel是空值，强行置为NONE");
            }
            Log.d("XMLogHelper", "HumeSDK >>>> channel: " + channel + ", version: " + version);

            return extraMap;
        }

        @Override
        public boolean isVisitor() {
            return false;
        }
    }

}
