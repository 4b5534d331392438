package gamesdk.internal.core.autologin.auth;

import com.eldafen.nog_sdk.NOGEnumerate;
import com.eldafen.nog_sdk.NumberOneGameSDK;
import com.eldafen.nog_sdk.autologin.bean.AutoLoginConfig;
import com.eldafen.nog_sdk.autologin.business.callback.OnAutoLoginConfigListener;
import com.eldafen.nog_sdk.callback.NOGCallbackListener;
import com.eldafen.nog_sdk.util.NORREDORManage;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import alravo.internal.impl.NumberOneGameSDKImpl;
import dralavan.nog_sdk_for.dralavan.AutoLoginConfigCallback;
import gamesdk.internal.core.network.HttpMethod;
import gamesdk.internal.core.network.http.HttpRequest;

/**
 * 静默登录配置管理类
 */
public class AutoLoginConfigManager {
    public static AutoLoginConfigManager instance;

    public ConcurrentHashMap<String, OnAutoLoginConfigListener> configListeners = new ConcurrentHashMap<>();

    public AutoLoginConfig autoLoginConfig;
    /**
     * loaded becomes true only after a success response with non-null data. requesting is never
     * changed in this class.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean requesting = new AtomicBoolean(false);



    public static AutoLoginConfigManager getInstance() {
        if (instance == null) {
            synchronized (AutoLoginConfigManager.class) {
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
        // callback must be a ConfigLoadCallback, because both branches cast it. Codes other than
        // request error and success are ignored. With a null callback, an error reaches no one.
        NOGCallbackListener<AutoLoginConfig> nogCallbackListener = (code, message, data) -> {
            if (code == NOGEnumerate.NOG_SDK_API_REQUEST_ERROR) {
                if (callback != null) {
                    ((ConfigLoadCallback) callback).onFailed();
                }
            } else if (code == NOGEnumerate.NOG_SDK_API_REQUEST_SUCCESS && callback != null) {
                ConfigLoadCallback loadCallback = (ConfigLoadCallback) callback;
                if (data == null) {
                    loadCallback.onFailed();
                } else {
                    // The loaded flag and config are stored on the callback's manager, not
                    // necessarily this instance, before listeners are notified.
                    loadCallback.manager.loaded.set(true);
                    AutoLoginConfigManager manager = loadCallback.manager;
                    manager.autoLoginConfig = data;
                    manager.notifyListeners(data);
                }
            }
        };
        NumberOneGameSDKImpl sdkImpl = (NumberOneGameSDKImpl) instance;
        String keGameId = NORREDORManage.getInstance().getKeGameId();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        WeakHashMap<String, Object> headers = new WeakHashMap<>();
        params.put("gid", keGameId);
        // platformType 2 is sent as a parameter and also as the last path segment.
        params.put("platformType", 2);
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        WeakHashMap<String, Object> requestHeaders = new WeakHashMap<>();
        requestParams.putAll(params);
        requestHeaders.putAll(headers);
        HttpRequest request = new HttpRequest();
        request.setup(requestParams, requestHeaders, null, null, null, 0, 0, true);
        // For example, keGameId "100" gives "/sdk/api/config/provider/100/2".
        String path = "/sdk/api/config/provider/" + keGameId + "/2";
        AutoLoginConfigCallback responseCallback = new AutoLoginConfigCallback(sdkImpl, nogCallbackListener);
        request.execute(HttpMethod.GET, path, responseCallback);
    }

    public final void notifyListeners(AutoLoginConfig data) {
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
                listener.onSuccess(data);
            }
        }
    }

    public static <T> String keyOf(T obj) {
        // For example, an object of class a.B with hashCode 42 gives "a.B_42", and null gives "".
        // Two objects of one class with equal hashCodes share a key.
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
