/*
 * Receives the remote operator configuration and turns it into the manager's working state. Both
 * outcomes first remove this callback from the AutoLoginConfigManager registry under the key keyOf
 * gives it. On success it records the expiry times and creates the mobile, unicom and telecom
 * handlers. It initialises each carrier SDK with its credentials and the shared debug flag, then
 * points each handler's loginListener at the manager's tokenListener. Only then does it mark the
 * manager initialized and report success; a null config is reported as an init error.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if;

import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import java.util.concurrent.ConcurrentHashMap;

import core.account.login.autologin.AvoidPwdLoginManager;
import gamesdk.internal.core.autologin.auth.AutoLoginConfigManager;

/**
 * 运营商配置参数回调接口
 */
public class ConfigCallback implements OnAutoLoginConfigListener {
    public final AutoLoginManager manager;
    public final AvoidPwdLoginInitListener listener;

    public ConfigCallback(AutoLoginManager manager, AvoidPwdLoginInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    //从配置回调表中移除自身
    public final void removeCallback() {
        AutoLoginConfigManager registry = AutoLoginConfigManager.getInstance();
        ConcurrentHashMap<String, OnAutoLoginConfigListener> callbacks = registry.configListeners;
        // Removal is skipped when the registry map is null or empty or when the key is empty.
        if (callbacks != null && !callbacks.isEmpty()) {
            String key = AutoLoginConfigManager.keyOf(this);
            if (!TextUtils.isEmpty(key)) {
                registry.configListeners.remove(key);
            }
        }
    }

    @Override
    public void onError() {
        removeCallback();
        if (listener != null) {
            listener.onInitError("获取运营商配置参数失败");
        }
    }

    @Override
    public void onSuccess(AutoLoginConfig config) {
        removeCallback();
        // A null config leaves the manager uninitialized and its handler fields untouched.
        if (config == null){
            if (listener != null) {
                listener.onInitError("获取运营商配置参数失败");
            }
        }else {
            //过期时效
            manager.mobileExpiredTime = config.getMobileExpiredTime();
            manager.unicomExpiredTime = config.getUnicomExpiredTime();
            manager.telecomExpiredTime = config.getTelecomExpiredTime();
            //初始化移动
            MobileLoginHandler mobile = new MobileLoginHandler();
            manager.mobile = mobile;
            mobile.context = manager.context;
            mobile.appId = config.getCmicAppId();
            mobile.appKey = config.getCmicAppKey();
            AuthnHelper.setDebugMode(AvoidPwdLoginManager.getInstance().enabled);
            (mobile.authnHelper = AuthnHelper.getInstance(manager.context.getApplicationContext())).setOverTime(8000L);
            manager.mobile.loginListener = manager.tokenListener;
            //初始化联通
            UnicomLoginHandler unicom = new UnicomLoginHandler();
            manager.unicom = unicom;
            unicom.context = manager.context;
            UniAccountHelper.getInstance().init(manager.context,
                    config.getUnicomAppId(),
                    config.getUnicomAppSecret());
            UniAccountHelper.getInstance()
                    .setLogEnable(AvoidPwdLoginManager.getInstance().enabled);
            manager.unicom.loginListener = manager.tokenListener;
            //初始化电信
            manager.telecom = new TelecomLoginHandler();
            // The telecom pre-login's own validity becomes the interval of its refresh.
            manager.telecom.validityCallback = validMillis -> manager.telecomExpiredTime = validMillis;
            String ctAppId = config.getCtAppId();
            String ctAppSecret = config.getCtAppSecret();
            // A telecom init failure is only printed, so initialization still completes and
            // onInitSuccess is still reported.
            try {
                CtAuth.getInstance().init(manager.context,
                        ctAppId,
                        ctAppSecret,
                        AvoidPwdLoginManager.getInstance().enabled);
            } catch (Exception e) {
                e.printStackTrace();
            }
            manager.telecom.loginListener = manager.tokenListener;
            // Set before onInitSuccess so code run from that callback already sees the manager as
            // initialized.
            manager.initialized.set(true);
            if (listener != null) {
                listener.onInitSuccess();
            }
        }
    }

}
