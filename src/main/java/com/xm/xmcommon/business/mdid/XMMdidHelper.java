/*
 * Obtains the OAID and AAID device identifiers through MdidSdkHelper, stores them with
 * XMMdidParamUtil and notifies the IOaidCallback listeners held by XMServiceManager. init returns
 * at once when XMParam already holds an OAID, and it asks the SDK only on API levels above P. The
 * SDK answers asynchronously through OnSupport, which does the saving and the callbacks. The
 * class-level lock covers only the start of init, not the later callback.
 */
package com.xm.xmcommon.business.mdid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmcommon.util.XMMD5Util;

import java.util.List;
import java.util.UUID;

public class XMMdidHelper {
    /**
     * An AAID equal to this value is handled like an empty one and replaced by a generated value.
     */
    public static final String ERR_AAID = "B610D17F7D7458C0561D9312C067F688";

    public static synchronized void init(Context context) {
        if (!TextUtils.isEmpty(XMParam.getOAID())) {
            return;
        }
        // On API 28 and below no SDK call is made, so nothing is stored and no listener fires.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        return;
                    }
                    String oaid = idSupplier.getOAID();
                    String aaid = idSupplier.getAAID();
                    String aaidOld = XMParam.getAAID();
                    String oaidOld = XMParam.getOAID();
                    boolean isNeedCallBack = false;
                    // An empty or ERR_AAID value is replaced by XMMD5Util.parseStrToMd5L32 of the
                    // current millis joined with a random UUID, so each replacement is a fresh,
                    // distinct id.
                    if (TextUtils.isEmpty(aaid) || ERR_AAID.equals(aaid)) {
                        aaid = XMMD5Util.parseStrToMd5L32(System.currentTimeMillis() + UUID.randomUUID().toString());
                    }
                    // Only the first non-empty OAID is saved. The AAID is saved alongside it only
                    // when none was stored before, so an existing AAID is kept.
                    if (TextUtils.isEmpty(oaidOld) && !TextUtils.isEmpty(oaid)) {
                        isNeedCallBack = true;
                        XMMdidParamUtil.saveOAID(oaid);
                        if (TextUtils.isEmpty(aaidOld)) {
                            XMMdidParamUtil.saveAAID(aaid);
                        }
                    }
                    // Listeners are told of success only when this call stored a new OAID.
                    if (isNeedCallBack) {
                        List<IOaidCallback> oaidCallbackList = XMServiceManager.getInstance().getOaidCallbackList();
                        if (oaidCallbackList != null) {
                            for (IOaidCallback item : oaidCallbackList) {
                                if (item != null) {
                                    item.onFetchSuccess();
                                }
                            }
                        }
                    }
                    // Releases the supplier after its ids are read; this is reached only when
                    // idSupplier is non-null.
                    idSupplier.shutDown();
                }
            });
        }
    }

}
