/*
 * Singleton entry point for password-free operator login. It sets up the shared AutoLoginManager
 * controller, reached through LazyThemeHolder, and uses it to pre-fetch the number, start a login,
 * close operator auth screens and report status. preGetNumber and login report an error while
 * controller.initialized is false, and checkStatus passes that flag on. The auto-login config is
 * shared through AutoLoginConfigManager: listeners are stored by key and notified at once if the
 * config is loaded, otherwise a single request is started. Each call picks the operator handler
 * again with controller.getHandler(null).
 */
package core.account.login.autologin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.sdk.CtAuth;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.eldafen.nog_sdk.autologin.bean.AuthLoginThemeConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;
import com.eldafen.nog_sdk.autologin.business.ui.UnicomLoginAuthActivity;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginInitListener;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginListener;
import com.eldafen.nog_sdk.autologin.listener.AvoidPwdLoginStatusCallBack;
import com.eldafen.nog_sdk.autologin.listener.PreGetNumberListener;

import java.util.concurrent.ConcurrentHashMap;

import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.ActivityCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AutoLoginManager;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.ConfigCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.TimerHolder;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.OperatorLoginHandler;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.MobileLoginHandler;
import dralavan.nog_sdk_for.dralavan.nog_sdk_case.nog_sdk_if.AuthThemeHolder;
import gamesdk.internal.core.autologin.auth.AutoLoginConfigManager;
import gamesdk.internal.core.autologin.auth.LazyThemeHolder;
import internal.core.support.LifecycleDispatcher;
import sdk.core.autologin.operator.handler.AutoLoginErrorCallback;
import sdk.core.autologin.operator.handler.PreGetNumberDelayListener;

public class AvoidPwdLoginManager {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    public static AvoidPwdLoginManager instance;
    /**
     * Created on the first getHolder call; every method reaches the controller through it.
     */
    public LazyThemeHolder holder;
    public boolean enabled = false;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the inner
     * check stops two threads that both saw null from creating two managers.
     */
    public static AvoidPwdLoginManager getInstance() {
        if (instance == null) {
            synchronized (AvoidPwdLoginManager.class) {
                if (instance == null) {
                    instance = new AvoidPwdLoginManager();
                }
            }
        }
        return instance;
    }

    public final LazyThemeHolder getHolder() {
        if (holder == null) {
            holder = new LazyThemeHolder();
        }
        return holder;
    }

    /**
     * 初始化
     */
    public void init(Context context, boolean isEnabled,  AvoidPwdLoginInitListener listener) {
        // Reduced to the application context before the controller stores it, so a passed Activity
        // is not kept by the shared controller.
        if (context != null) {
            context = context.getApplicationContext();
        }

        // enabled is updated even when init then fails because the context is null.
        enabled = isEnabled;

        LazyThemeHolder provider = getHolder();
        if (context == null) {
            if (listener != null) {
                listener.onInitError("\u521d\u59cb\u5316\u5931\u8d25");
            }
        } else {
            AutoLoginManager controller = provider.getController();
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                if (listener != null) {
                    listener.onInitError("\u521d\u59cb\u5316\u5931\u8d25");
                }
            } else if (controller.initialized.get()) {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            } else {
                controller.context = applicationContext;
                AutoLoginConfigManager loader = AutoLoginConfigManager.getInstance();
                OnAutoLoginConfigListener configListener = new ConfigCallback(controller, listener);
                if (loader.configListeners == null) {
                    loader.configListeners = new ConcurrentHashMap<>();
                }
                // A listener whose key is empty is not stored and gets onError at once, but the
                // lifecycle listener below is still registered.
                String key = AutoLoginConfigManager.keyOf(configListener);
                if (TextUtils.isEmpty(key)) {
                    configListener.onError();
                } else {
                    loader.configListeners.put(key, configListener);
                    // 配置已加载则直接回调，否则只发起一次加载
                    if (loader.loaded.get()) {
                        loader.notifyListeners(loader.autoLoginConfig);
                    } else if (!loader.requesting.get()) {
                        loader.requestConfig(new AutoLoginErrorCallback(loader));
                        // requesting is set after requestConfig returns, so a later init while the
                        // request is pending only stores its listener and waits for
                        // notifyListeners.
                        loader.requesting.set(true);
                    }
                }
                // Registered by every init that reaches the setup branch, whatever happened to its
                // config listener.
                LifecycleDispatcher.getInstance()
                        .addListener(controller.context, new ActivityCallback(controller));
            }
        }
    }

    /**
     * 设置主题样式
     *
     * @param themeConfig 主题样式参数
     */
    public void setThemeConfig(AuthLoginThemeConfig themeConfig) {
        // Called only for its side effect and its result is discarded; the theme itself is kept in
        // AuthThemeHolder's singleton, not in the controller.
        getHolder().getController();
        AuthThemeHolder.getInstance().themeConfig = themeConfig;
    }

    /**
     * 预取号
     *
     * @param listener 取号监听
     */
    public void preGetNumber(PreGetNumberListener listener) {
        AutoLoginManager controller = getHolder().getController();
        if (!controller.initialized.get()) {
            if (listener != null) {
                listener.onPreGetNumberError("\u521d\u59cb\u5316\u5931\u8d25");
            }
        } else {
            OperatorLoginHandler operator = controller.getHandler(null);
            if (operator == null) {
                if (listener != null) {
                    listener.onPreGetNumberError("\u672a\u77e5\u8fd0\u8425\u5546\u7c7b\u578b");
                }
            } else {
                // Built once, from the three expired-time values the controller holds at the first
                // pre-fetch; later changes to those values do not rebuild it.
                if (controller.timerHolder == null) {
                    controller.timerHolder = new TimerHolder(controller.mobileExpiredTime,
                            controller.unicomExpiredTime, controller.telecomExpiredTime);
                }
                // The caller's listener is wrapped together with the controller and handler before
                // preLogin(true) starts the fetch.
                operator.setPreGetNumberListener(new PreGetNumberDelayListener(controller, operator, listener));
                operator.preLogin(true);
            }
        }
    }

    /**
     * 过程调用的一键登录
     *
     * @param context       当前上下文
     * @param isShowLoading 是否显示加载
     * @param loginListener 登录监听
     */
    public void login(Activity context, boolean isShowLoading, AvoidPwdLoginListener loginListener) {
        AutoLoginManager controller = getHolder().getController();
        // 登录进行中时忽略重复调用
        if (!controller.loading) {
            // loading and listener are set before the checks so onLoginFailed below reports to
            // this call's listener; this class never clears loading itself.
            controller.loading = true;
            controller.listener = loginListener;
            if (!controller.initialized.get()) {
                // Both a missing init and an unknown handler go through the controller's failure
                // path with the same code "1002".
                controller.onLoginFailed(controller.getOperatorType(), "1002", "\u521d\u59cb\u5316\u5931\u8d25");
            } else {
                OperatorLoginHandler operator = controller.getHandler(null);
                if (operator == null) {
                    controller.onLoginFailed(controller.getOperatorType(), "1002",
                            "\u672a\u77e5\u8fd0\u8425\u5546\u7c7b\u578b");
                } else {
                    operator.login(context, isShowLoading);
                }
            }
        }
    }

    /**
     * 关闭授权页面所有界面
     */
    public void finishAuthActivities() {
        AutoLoginManager controller = getHolder().getController();
        // Each operator's screens are closed only when that operator's handler exists on the
        // controller.
        MobileLoginHandler mobileOperator = controller.mobile;
        if (mobileOperator != null) {
            AuthnHelper authnHelper = mobileOperator.authnHelper;
            if (authnHelper != null) {
                authnHelper.quitAuthActivity();
            }
        }
        if (controller.unicom != null) {
            Activity uniInstance = UnicomLoginAuthActivity.getUniInstance();
            // finish() is called only on a live instance that is not already finishing.
            if (uniInstance != null && !uniInstance.isFinishing()) {
                uniInstance.finish();
            }
        }
        if (controller.telecom != null) {
            // Exceptions from the two telecom close calls are printed rather than passed on to the
            // caller.
            try {
                CtAuth.getInstance().finishAuthActivity();
                CtAuth.getInstance().finishMiniAuthActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 当前取号情况
     */
    public void checkStatus(AvoidPwdLoginStatusCallBack callBack) {
        AutoLoginManager controller = getHolder().getController();
        // With a null callBack nothing is queried.
        if (callBack != null) {
            boolean initialized = controller.initialized.get();
            OperatorLoginHandler operator = controller.getHandler(null);
            // The second argument is true only when a handler exists and reports an access code.
            callBack.callBack(initialized, operator != null && operator.hasAccessCode(), controller.getOperatorType());
        }
    }
}
