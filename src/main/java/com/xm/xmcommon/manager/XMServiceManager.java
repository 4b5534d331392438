/*
 * Process-wide registry, reached through a lazily created singleton. Callers register listeners
 * for OAID, device-id, Google-id and attribution results through the add methods, and the getters
 * hand back the lists so the listeners can be notified. It also holds one mock callback slot,
 * which is replaced as a whole by its setter.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.business.moke.IXMMokeCallBack;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对外接口、数据管理类
 */
public class XMServiceManager {

    /**
     * Null until the first getInstance call creates the single instance.
     */
    public static XMServiceManager mInstance;
    public IXMMokeCallBack xmMokeCallBack;

    public static XMServiceManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both passed the outer check from each creating an
        // instance.
        if(mInstance == null) {
            synchronized (XMServiceManager.class) {
                if(mInstance == null) {
                    mInstance = new XMServiceManager();
                }
            }
        }
        return mInstance;
    }

    // OAID 回调
    public CopyOnWriteArrayList<IOaidCallback> oaidCallbackList = new CopyOnWriteArrayList<IOaidCallback>();
    // 数美设备id回调
    public CopyOnWriteArrayList<ISmDeviceIdCallback> smDeviceIdCallbackList = new CopyOnWriteArrayList<ISmDeviceIdCallback>();
    // Google id 回调
    public CopyOnWriteArrayList<IGoogleIdCallback> googleIdCallbackList = new CopyOnWriteArrayList<IGoogleIdCallback>();
    // 归因信息回调
    public CopyOnWriteArrayList<IAttributionInfoCallback> attributionInfoCallbackList = new CopyOnWriteArrayList<>();


    /**
     * Null listeners are ignored, but duplicates are not, so adding the same listener twice
     * registers it twice. The other add methods follow the same rule.
     */
    public void addOaidCallback(IOaidCallback callback) {
        if(callback == null) {
            return;
        }
        oaidCallbackList.add(callback);
    }

    public void addDeviceIdCallback(ISmDeviceIdCallback callback) {
        if(callback == null) {
            return;
        }
        smDeviceIdCallbackList.add(callback);
    }

    public void addGoogleIdCallback(IGoogleIdCallback callback) {
        if(callback == null) {
            return;
        }
        googleIdCallbackList.add(callback);
    }

    public void addAttributionInfoCallback(IAttributionInfoCallback callback){
        if(callback == null){
            return;
        }
        attributionInfoCallbackList.add(callback);
    }

    /**
     * Each getter returns the live CopyOnWriteArrayList itself. Callers can iterate it while other
     * threads add listeners, and an iterator sees a snapshot taken at the moment it was created.
     */
    public List<IOaidCallback> getOaidCallbackList() {
        return oaidCallbackList;
    }

    public List<ISmDeviceIdCallback> getSmDeviceIdCallbackList() {
        return smDeviceIdCallbackList;
    }

    public List<IGoogleIdCallback> getGoogleIdCallbackList() {
        return googleIdCallbackList;
    }

    public List<IAttributionInfoCallback> getAttributionInfoCallbackList() {
        return attributionInfoCallbackList;
    }

    /**
     * The mock callback is a single slot: setting it replaces any earlier callback, and passing
     * null clears it.
     */
    public void setXmMokeCallBack(IXMMokeCallBack xmMokeCallBack) {
        this.xmMokeCallBack = xmMokeCallBack;
    }

    public IXMMokeCallBack getXmMokeCallBack() {
        return xmMokeCallBack;
    }
}
