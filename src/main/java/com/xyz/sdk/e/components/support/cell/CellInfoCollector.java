/*
 * Keeps a process-wide snapshot of nearby cell towers as a JSON array. startListening asks
 * TelephonyManager once, converts each LTE, GSM or WCDMA cell into a CellStationInfo, and swaps in
 * the whole array. getCellInfoJson returns whatever the last successful call stored, or an empty
 * array before that. No listener is registered, so each refresh needs another call to
 * startListening.
 */
package com.xyz.sdk.e.components.support.cell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.xyz.sdk.e.components.lbs.cell.CellStationInfo;

import org.json.JSONArray;

import java.util.List;

/**
 * Keeps the last snapshot of the visible cells as a JSON array of CellStationInfo objects.
 */
public class CellInfoCollector {
    /**
     * Lazily created singleton, guarded by the class lock in getInstance.
     */
    private static CellInfoCollector instance;
    private final Context context;
    /**
     * Volatile and replaced as a whole rather than edited here, so readers on other threads see
     * either the old array or the complete new one.
     */
    private volatile JSONArray cells = new JSONArray();

    private CellInfoCollector(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context passed on any call after the first is ignored.
     */
    public static synchronized CellInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new CellInfoCollector(context);
        }
        return instance;
    }

    public JSONArray getCellInfoJson() {
        return cells;
    }

    @SuppressLint("MissingPermission")
    public void startListening() {
        try {
            // Without fine location permission the method returns early and the previous snapshot
            // stays; the SuppressLint above relies on this check.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service or a null list leaves the previous snapshot untouched,
            // while an empty list replaces it with an empty array.
            List<CellInfo> all = tm == null ? null : tm.getAllCellInfo();
            if (all == null) {
                return;
            }
            JSONArray out = new JSONArray();
            for (CellInfo info : all) {
                CellStationInfo c = new CellStationInfo();
                // Each branch reads the identity and signal of one radio type; for LTE, the
                // tracking area code goes into lac and the cell identity into cid.
                if (info instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                    c.type = CellStationInfo.TYPE_LTE;
                    // The string MCC/MNC getters exist from API 28; on older devices the resulting
                    // NoSuchMethodError is a Throwable and is swallowed by the catch at the end,
                    // keeping the old snapshot.
                    c.mcc = id.getMccString();
                    c.mnc = id.getMncString();
                    c.lac = String.valueOf(id.getTac());
                    c.cid = String.valueOf(id.getCi());
                    // Signal strength is stored as its dBm text, for example "-95".
                    c.ss = String.valueOf(((CellInfoLte) info).getCellSignalStrength().getDbm());
                } else if (info instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                    c.type = CellStationInfo.TYPE_GSM;
                    c.mcc = id.getMccString();
                    c.mnc = id.getMncString();
                    c.lac = String.valueOf(id.getLac());
                    c.cid = String.valueOf(id.getCid());
                    c.ss = String.valueOf(((CellInfoGsm) info).getCellSignalStrength().getDbm());
                } else if (info instanceof CellInfoWcdma) {
                    CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                    // WCDMA cells are recorded with TYPE_GSM, the same type as GSM cells, while
                    // their lac and cid come from the WCDMA identity.
                    c.type = CellStationInfo.TYPE_GSM;
                    c.mcc = id.getMccString();
                    c.mnc = id.getMncString();
                    c.lac = String.valueOf(id.getLac());
                    c.cid = String.valueOf(id.getCid());
                    c.ss = String.valueOf(((CellInfoWcdma) info).getCellSignalStrength().getDbm());
                } else {
                    // Any other cell type, such as CDMA or NR, is skipped and adds nothing to the
                    // array.
                    continue;
                }
                out.put(c.toJson());
            }
            // The new array is built on the side and published in one assignment, so a reader
            // never sees a half-filled list.
            cells = out;
        } catch (Throwable ignore) {
        }
    }
}
