package com.xyz.sdk.e.components.oaid;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * The OAID provider hands on to the MSA OAID SDK, as the XM libraries and the game SDK's
 * MiitHelper do; a host oaid in the custom params still comes first.
 */
public class OaidManager {

    public static OaidProvider getProvider(final Context context) {
        return new OaidProvider() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public void requestOaid(final OaidCallback callback) {
                MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier supplier) {
                        if (supplier != null) {
                            callback.onOaidResult(supplier.getOAID());
                            supplier.shutDown();
                        } else {
                            callback.onOaidResult(null);
                        }
                    }
                });
            }
        };
    }
}
