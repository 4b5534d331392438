// Stand-in for the MSA OAID SDK (com.bun.miitmdid). There is no vendor id service here, so this
// one keeps its own ids in a private preferences file: the OAID (a random UUID, stable until the
// file is cleared, as the device-wide OAID is until reset) and the AAID (one per package). It
// answers at once through the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_PARAM = 1008615;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return INIT_ERROR_PARAM;
        }
        final SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences("stub_msa_ids", Context.MODE_PRIVATE);
        final String oaid = getOrCreate(sp, "oaid");
        final String aaid = getOrCreate(sp, "aaid_" + context.getPackageName());
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }

            @Override
            public void shutDown() {
            }
        });
        return INIT_OK;
    }

    public static String getOrCreate(SharedPreferences sp, String key) {
        String id = sp.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(key, id).commit();
        }
        return id;
    }
}
