/*
 * Obtains the device OAID through the identifier SDK and hands it both to NORREDORManage storage
 * and to a caller-supplied AppIdsUpdater. getDeviceIds stores the updater, then starts the SDK
 * with this object as listener, and the SDK reports back through OnSupport, which saves and
 * forwards the OAID. When init returns one of four listed failure codes or throws, getDeviceIds
 * calls OnSupport itself with a null supplier, so the caller still gets an answer, an empty
 * string.
 */
package com.eldafen.nog_sdk.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import alravo.nog_sdk_util.NorreDorUtils;

public class MiitHelper implements IIdentifierListener {
    public AppIdsUpdater appIdsUpdater;

    private int CallFromReflect(Context cntext) {
        return MdidSdkHelper.InitSdk(cntext, true, this);
    }

    private int DirectCall(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        try {
            // 无法获取时保存并回调空 OAID
            if (_supplier == null) {
                NORREDORManage.getInstance().saveOaid("");
                if (appIdsUpdater != null) {
                    appIdsUpdater.OnIdsValid("");
                }
                return;
            }
            String OAID = _supplier.getOAID();
            NORREDORManage.getInstance().saveOaid(OAID);
            if (appIdsUpdater != null) {
                appIdsUpdater.OnIdsValid(OAID);
            }
            // The supplier is shut down only after its OAID has been read, stored and delivered.
            _supplier.shutDown();
        } catch (Exception e) {
            NorreDorUtils.logError("try异常:  " + e.toString());
        }
    }

    // 结果通过 OnSupport 回调
    public void getDeviceIds(Context cxt, AppIdsUpdater updater) {
        appIdsUpdater = updater;
        try {
            // Init failures that never reach OnSupport are passed on as an empty OAID. Otherwise the
            // OAID arrives through OnSupport.
            int code = CallFromReflect(cxt);
            if (code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
                    || code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE
                    || code == ErrorCode.INIT_HELPER_CALL_ERROR) {
                OnSupport(false, null);
            }
        } catch (Exception e) {
            NorreDorUtils.logError("try异常:  " + e.toString());
            OnSupport(false, null);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsValid(@NonNull String oaid);
    }
}
