/*
 * Keeps one process-wide map from an interface Class to the object that implements it, so code
 * elsewhere fetches helpers through use instead of constructing them. The static initializer fills
 * in default implementations when the class loads. register adds or replaces an entry afterwards,
 * and use reads one back, throwing when the key was never put. Types with no default here, such as
 * IActivityLifecycleObservable used by BizEventListenerImpl, must be registered before anything
 * calls use for them.
 */
package com.xyz.sdk.core.components;

import com.xyz.sdk.e.common.IImageLoader;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.IMultiProcessSPUtils;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.support.NetworkImageLoader;
import com.xyz.sdk.e.components.support.ProviderSPUtils;
import com.xyz.sdk.e.components.support.SharedPreferencesUtils;
import com.xyz.sdk.e.components.lbs.location.LbsLocationProvider;
import com.xyz.sdk.e.components.task.TaskQueueImpl;
import com.xyz.sdk.e.components.device.AppMarket;
import com.xyz.sdk.e.components.device.AppUtils;
import com.xyz.sdk.e.components.device.DateUtils;
import com.xyz.sdk.e.components.device.DeeplinkUtilsImpl;
import com.xyz.sdk.e.components.device.DensityUtils;
import com.xyz.sdk.e.components.device.DeviceUtils;
import com.xyz.sdk.e.components.device.EncryptUtilsImpl;
import com.xyz.sdk.e.components.device.GzipCodec;
import com.xyz.sdk.e.components.device.HandlerUtilsImpl;
import com.xyz.sdk.e.components.device.IOUtilsImpl;
import com.xyz.sdk.e.components.device.LogUtilsImpl;
import com.xyz.sdk.e.components.device.NetworkUtilsImpl;
import com.xyz.sdk.e.components.device.NotificationUtilsImpl;
import com.xyz.sdk.e.components.device.PermissionUtilsImpl;
import com.xyz.sdk.e.components.device.QuickRepeatClickUtilsImpl;
import com.xyz.sdk.e.components.device.RandomUtilsImpl;
import com.xyz.sdk.e.components.device.StorageFileUtils;
import com.xyz.sdk.e.components.device.StringUtilsImpl;
import com.xyz.sdk.e.components.device.TimeUtilsImpl;
import com.xyz.sdk.e.components.device.ToastUtilsImpl;
import com.xyz.sdk.e.components.device.UtilsImpl;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.utils.IAppMarketUtils;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.e.utils.IDateUtils;
import com.xyz.sdk.e.utils.IDeeplinkUtils;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IDeviceUtils;
import com.xyz.sdk.e.utils.IEncryptUtils;
import com.xyz.sdk.e.utils.IFileUtils;
import com.xyz.sdk.e.utils.IGzipUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IIOUtils;
import com.xyz.sdk.e.utils.ILogUtils;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.INotificationUtils;
import com.xyz.sdk.e.utils.IPermissionUtils;
import com.xyz.sdk.e.utils.IQuickRepeatClickUtils;
import com.xyz.sdk.e.utils.IRandomUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.ITimeUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

import java.util.HashMap;
import java.util.Map;

public class CM {
    /**
     * Keyed by the interface Class, not the implementation's class, so a lookup must pass that
     * exact interface; a superinterface or the concrete class finds nothing. It is a public
     * HashMap with no locking, and anything can write to it directly.
     */
    public static Map<Class<?>, Object> components = new HashMap<>();

    static {
        // Each default is created once here, at class load, and every caller of use for that key
        // shares it.
        components.put(IUtils.class, new UtilsImpl());
        components.put(ILogUtils.class, new LogUtilsImpl());
        components.put(IHandlerUtils.class, new HandlerUtilsImpl());
        components.put(IStringUtils.class, new StringUtilsImpl());
        components.put(INetworkUtils.class, new NetworkUtilsImpl());
        components.put(IDensityUtils.class, new DensityUtils());
        components.put(ITaskQueue.class, new TaskQueueImpl());
        components.put(IFileUtils.class, new StorageFileUtils());
        components.put(IDeeplinkUtils.class, new DeeplinkUtilsImpl());
        components.put(ITimeUtils.class, new TimeUtilsImpl());
        components.put(IToastUtils.class, new ToastUtilsImpl());
        components.put(IRandomUtils.class, new RandomUtilsImpl());
        components.put(IIOUtils.class, new IOUtilsImpl());
        components.put(ISPUtils.class, new SharedPreferencesUtils());
        components.put(IAppUtils.class, new AppUtils());
        components.put(INotificationUtils.class, new NotificationUtilsImpl());
        components.put(IPermissionUtils.class, new PermissionUtilsImpl());
        components.put(IDeviceUtils.class, new DeviceUtils());
        components.put(IDateUtils.class, new DateUtils());
        components.put(ILocationProvider.class, new LbsLocationProvider());
        components.put(IMultiProcessSPUtils.class, new ProviderSPUtils());
        components.put(IQuickRepeatClickUtils.class, new QuickRepeatClickUtilsImpl());
        components.put(IImageLoader.class, new NetworkImageLoader());
        components.put(IAppMarketUtils.class, new AppMarket());
        components.put(IGzipUtils.class, new GzipCodec());
        components.put(IEncryptUtils.class, new EncryptUtilsImpl());
    }

    /**
     * A second call with the same key overwrites the earlier entry, including a default from the
     * static block, while callers already holding the old instance keep using it. The type
     * parameter ties instance to clazz at compile time.
     */
    public static <T> void register(Class<T> clazz, T instance) {
        components.put(clazz, instance);
    }

    /**
     * Tests containsKey rather than checking get for null, so a key registered with a null
     * instance returns null instead of throwing.
     */
    public static <T> T use(Class<T> clazz) {
        if (!components.containsKey(clazz)) {
            throw new RuntimeException("There is no component instance of " + clazz.getSimpleName());
        }
        // The unchecked cast is not verified at run time. An entry written straight into the
        // public map with a mismatched type fails only as a ClassCastException where the caller
        // assigns the result.
        return (T) components.get(clazz);
    }
}
