/*
 * Reads the Google advertising id by binding directly to the Play services identifier service and
 * speaking its binder protocol, without a client library. init runs the lookup on a pool thread,
 * caches a non-empty id in XMCommonSpManager, and then notifies the registered callbacks.
 * getGoogleAdID only reads that cache. AdvertisingConnection hands the service binder from the
 * connection callback to the waiting thread, and AdvertisingInterface sends the parcel requests
 * through it.
 */
package com.xm.xmcommon.business.google;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMStringUtil;
import com.xm.xmcommon.util.XMThreadManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class GoogleAdvertisingIdClient {

    /**
     *  initialize
     */
    public static void init(final Context context) {
        // A cached id ends the work early, so the lookup and callbacks happen only while no id is
        // stored.
        if(!XMStringUtil.isEmpty(getGoogleAdID())) {
            return;
        }
        // The lookup blocks until the service connects, and connection callbacks arrive on the
        // main thread, so the lookup has to run off that thread.
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                AdInfo adInfo = getAdvertisingIdInfo(context);
                if(adInfo == null || XMStringUtil.isEmpty(adInfo.getId())) {
                    return;
                }
                XMCommonSpManager.getInstance().putString("key_google_advertising_id",adInfo.getId());
                // Callbacks fire on the pool thread, and only after a new id was stored; null
                // entries are skipped.
                List<IGoogleIdCallback> callbackList = XMServiceManager.getInstance().getGoogleIdCallbackList();
                if(callbackList == null) {
                    return;
                }
                for(IGoogleIdCallback callback : callbackList) {
                    if(callback == null) {
                        continue;
                    }
                    callback.onFetchSuccess();
                }
            }
        });

    }


    public static String getGoogleAdID() {
        return XMCommonSpManager.getInstance().getString("key_google_advertising_id", null);
    }


    public static AdInfo getAdvertisingIdInfo(Context context) {
        try {
            // Throws when the Play Store package is not installed, and the outer catch turns that
            // into a null result.
            context.getPackageManager()
                    .getPackageInfo("com.android.vending", 0);
            final AdvertisingConnection connection = new AdvertisingConnection();
            final Intent intent = new Intent(
                    "com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            AdInfo adInfo = null;
            // A false result from bindService leaves adInfo null. A failure while querying is
            // logged, and the finally block still unbinds, so null is returned and the connection
            // is released.
            if (context.bindService(intent, connection,
                    Context.BIND_AUTO_CREATE)) {
                try {
                    final AdvertisingInterface adInterface = new AdvertisingInterface(
                            connection.getBinder());
                    adInfo = new AdInfo(adInterface.getId(),
                            adInterface.isLimitAdTrackingEnabled(true));
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    context.unbindService(connection);
                }
            }
            return adInfo;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    public static final class AdvertisingConnection implements
            ServiceConnection {

        public boolean retrieved = false;
        /**
         * Capacity one: holds the single binder passed from onServiceConnected to getBinder.
         */
        public final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        private AdvertisingConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.queue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Allowed once per connection; a second call throws IllegalStateException. take blocks,
         * with no timeout, until onServiceConnected has queued the binder.
         */
        public IBinder getBinder() throws InterruptedException {
            if (this.retrieved)
                throw new IllegalStateException();
            this.retrieved = true;
            return this.queue.take();
        }
    }

    public static final class AdvertisingInterface implements IInterface {
        public IBinder binder;

        public AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // The interface token must match the descriptor the service checks. readException
                // rethrows any error the service reported before the string is read, and the
                // finally block recycles both parcels even when the transaction throws.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean flag)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(flag ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                // The request carries the flag as 1 or 0, and any nonzero reply int means limited
                // ad tracking is on.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }

    public static final class AdInfo {
        public String advertisingId;
        public boolean limitAdTrackingEnabled;

        public AdInfo(String advertisingId, boolean isLAT) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = isLAT;
        }

        public String getId() {
            return this.advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }
    }
}
