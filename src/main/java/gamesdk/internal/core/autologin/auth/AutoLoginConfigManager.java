/*
 * Keeps one process-wide instance that fetches the quick-login config through the SDK and caches
 * it. requestConfig hands getQuickLoginConfig a lambda: a request error or null data goes to the
 * callback's onFailed. Success with data marks loaded, stores the config and fans it out through
 * notifyListeners on the manager the callback holds. keyOf builds string keys from class name and
 * hash code.
 */
package gamesdk.internal.core.autologin.auth;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.core.autologin.operator.handler.AutoLoginErrorCallback;


/**
 * 静默登录配置管理类
 */
public class AutoLoginConfigManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile AutoLoginConfigManager instance;

    /**
     * ConcurrentHashMap lets notifyListeners iterate while listeners are added or removed without
     * ConcurrentModificationException.
     */
    public ConcurrentHashMap<String, OnAutoLoginConfigListener> configListeners = new ConcurrentHashMap<>();

    /**
     * Starts as an empty AutoLoginConfig from the constructor, so readers see a non-null value
     * before any request completes.
     */
    public AutoLoginConfig autoLoginConfig;
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean requesting = new AtomicBoolean(false);



    public static AutoLoginConfigManager getInstance() {
        if (instance == null) {
            synchronized (AutoLoginConfigManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new AutoLoginConfigManager();
                }
            }
        }
        return instance;
    }

    public AutoLoginConfigManager() {
        this.autoLoginConfig = new AutoLoginConfig();
    }

    /**
     * 请求静默登录配置接口
     *
     * @param callback
     */
    public final void requestConfig(final ConfigCallback<AutoLoginConfig> callback) {
        NumberOneGameSDK instance = NumberOneGameSDK.defaultSDK();
        // callback must be an AutoLoginErrorCallback, because both branches cast it. Codes other than
        // request error and success are ignored. With a null callback, an error reaches no one.
        NOGCallbackListener<AutoLoginConfig> nogCallbackListener = (code, message, data) -> {
            if (code == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
                if (callback != null) {
                    ((AutoLoginErrorCallback) callback).onFailed();
                }
            } else if (code == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS && callback != null) {
                AutoLoginErrorCallback loadCallback = (AutoLoginErrorCallback) callback;
                if (data == null) {
                    loadCallback.onFailed();
                } else {
                    // The loaded flag, the stored config and the listener fan-out all act on the
                    // manager the callback holds, not on the instance requestConfig was called on.
                    loadCallback.manager.loaded.set(true);
                    AutoLoginConfigManager manager = loadCallback.manager;
                    manager.autoLoginConfig = data;
                    manager.notifyListeners(data);
                }
            }
        };
        // GET /sdk/api/config/provider/{gid}/2 with gid and platformType 2, read by
        // AutoLoginConfigCallback.
        instance.getQuickLoginConfig(nogCallbackListener);
    }

    public final void notifyListeners(AutoLoginConfig data) {
        // Nothing is delivered when no listener is registered.
        if (configListeners != null && !configListeners.isEmpty()) {
            // 遍历所有监听器，直接取 value
            for (Map.Entry<String, OnAutoLoginConfigListener> entry : configListeners.entrySet()) {
                if (entry == null) {
                    continue;
                }
                OnAutoLoginConfigListener listener = entry.getValue();
                if (configListeners == null || configListeners.isEmpty() || listener == null) {
                    continue;
                }
                // Each listener gets the same data object, in whatever iteration order the
                // ConcurrentHashMap yields.
                listener.onSuccess(data);
            }
        }
    }

    public static <T> String keyOf(T obj) {
        // For example, null gives an empty key, and an object of class a.B with hash code 42 gives
        // "a.B_42"; two objects of one class with equal hash codes get the same key.
        return obj == null ? "" : obj.getClass().getName() + "_" + obj.hashCode();
    }

    /**
     * 数据加载回调抽象接口
     *
     * @param <T> 泛型
     */
    public interface ConfigCallback<T> {
    }
}
