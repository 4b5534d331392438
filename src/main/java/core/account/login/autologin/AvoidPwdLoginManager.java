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

import core.account.login.EnvironmentMonitor;
import core.account.login.autologin.operator.ConfigCallback;
import core.account.login.autologin.operator.ConfigLoader;
import core.account.login.autologin.operator.EnvironmentCallback;
import core.account.login.autologin.operator.InitConfigListener;
import core.account.login.autologin.operator.MobileOperator;
import core.account.login.autologin.operator.Operator;
import core.account.login.autologin.operator.OperatorController;
import core.account.login.autologin.operator.OperatorProvider;
import core.account.login.autologin.operator.PreGetNumberCache;
import core.account.login.autologin.operator.PreGetNumberCallback;
import core.account.login.autologin.operator.ThemeHolder;

/**
 * Process-wide holder of the operator controller, shared by every login entry point.
 */
public class AvoidPwdLoginManager {
    public static AvoidPwdLoginManager instance;
    public OperatorProvider holder;
    public boolean enabled = false;

    /**
     * Created lazily once; later calls return the same instance.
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

    /**
     * Created on first use; every public method reaches the controller through here.
     */
    public final OperatorProvider getHolder() {
        if (holder == null) {
            holder = new OperatorProvider();
        }
        return holder;
    }

    /**
     * 初始化
     */
    public void init(Context context, boolean isEnabled,  AvoidPwdLoginInitListener listener) {
        // Only the application context is kept, so the controller never holds an Activity.
        if (context != null) {
            context = context.getApplicationContext();
        }

        // Stored before any check, so it is set even when init reports an error.
        enabled = isEnabled;

        OperatorProvider provider = getHolder();
        if (context == null) {
            if (listener != null) {
                listener.onInitError("\u521d\u59cb\u5316\u5931\u8d25");
            }
        } else {
            OperatorController controller = provider.getController();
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
                ConfigLoader loader = ConfigLoader.getInstance();
                OnAutoLoginConfigListener configListener = new InitConfigListener(controller, listener);
                if (loader.listeners == null) {
                    loader.listeners = new ConcurrentHashMap<>();
                }
                // An empty key means the listener cannot be registered, so it gets an error at
                // once.
                String key = ConfigLoader.keyOf(configListener);
                if (TextUtils.isEmpty(key)) {
                    configListener.onError();
                } else {
                    // A listener with the same key replaces the earlier one.
                    loader.listeners.put(key, configListener);
                    // 配置已加载则直接回调，否则只发起一次加载
                    if (loader.loaded.get()) {
                        loader.notifyListeners(loader.config);
                    } else if (!loader.loading.get()) {
                        loader.fetchConfig(new ConfigCallback(loader));
                        loader.loading.set(true);
                    }
                }
                // Started on every init that has not yet succeeded, whatever happened with the
                // config listener.
                EnvironmentMonitor.getInstance()
                        .start(controller.context, new EnvironmentCallback(controller));
            }
        }
    }

    /**
     * 设置主题样式
     *
     * @param themeConfig 主题样式参数
     */
    public void setThemeConfig(AuthLoginThemeConfig themeConfig) {
        getHolder().getController();
        ThemeHolder.getInstance().themeConfig = themeConfig;
    }

    /**
     * 预取号
     *
     * @param listener 取号监听
     */
    public void preGetNumber(PreGetNumberListener listener) {
        OperatorController controller = getHolder().getController();
        if (!controller.initialized.get()) {
            if (listener != null) {
                listener.onPreGetNumberError("\u521d\u59cb\u5316\u5931\u8d25");
            }
        } else {
            // A null operator means the carrier type is unknown, which is reported as an error.
            Operator operator = controller.getOperator(null);
            if (operator == null) {
                if (listener != null) {
                    listener.onPreGetNumberError("\u672a\u77e5\u8fd0\u8425\u5546\u7c7b\u578b");
                }
            } else {
                // Built once from the three carrier settings and reused by later calls.
                if (controller.numberCache == null) {
                    controller.numberCache = new PreGetNumberCache(controller.mobileSettings,
                            controller.unicomSettings, controller.telecomSettings);
                }
                // The listener is set before the request so the result reaches this callback.
                operator.setPreGetNumberListener(new PreGetNumberCallback(controller, operator, listener));
                operator.preGetNumber(true);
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
        OperatorController controller = getHolder().getController();
        // 登录进行中时忽略重复调用
        if (!controller.loggingIn) {
            // Set before the checks, so a failed attempt also counts as in progress here.
            controller.loggingIn = true;
            controller.loginListener = loginListener;
            if (!controller.initialized.get()) {
                // The same code is used for "not initialized" and "unknown carrier"; only the
                // message differs.
                controller.notifyLoginFailed(controller.getOperatorType(), "1002", "\u521d\u59cb\u5316\u5931\u8d25");
            } else {
                Operator operator = controller.getOperator(null);
                if (operator == null) {
                    controller.notifyLoginFailed(controller.getOperatorType(), "1002",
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
        // Only operators that have been created are closed. Telecom errors are caught and printed
        // so they do not abort the caller.
        OperatorController controller = getHolder().getController();
        MobileOperator mobileOperator = controller.mobileOperator;
        if (mobileOperator != null) {
            AuthnHelper authnHelper = mobileOperator.authnHelper;
            if (authnHelper != null) {
                authnHelper.quitAuthActivity();
            }
        }
        if (controller.unicomOperator != null) {
            Activity uniInstance = UnicomLoginAuthActivity.getUniInstance();
            // A page that is already finishing is left alone.
            if (uniInstance != null && !uniInstance.isFinishing()) {
                uniInstance.finish();
            }
        }
        if (controller.telecomOperator != null) {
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
        OperatorController controller = getHolder().getController();
        // Nothing is reported without a callback. With no operator the number flag is false.
        if (callBack != null) {
            boolean initialized = controller.initialized.get();
            Operator operator = controller.getOperator(null);
            callBack.callBack(initialized, operator != null && operator.hasNumber(), controller.getOperatorType());
        }
    }
}
