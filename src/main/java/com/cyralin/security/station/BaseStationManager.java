/*
 * Collects cell tower data and keeps it as a JSON string in CacheHelper under
 * "basestation_list_info". fetchBaseStationInfo requires the coarse location permission, builds
 * the serving cell from getCellLocation into the static lastStation and caches it. On Android 8.0
 * and later it also installs a PhoneStateListener on the main thread, whose callbacks replace
 * cellInfoList and rebuild the cache. buildCellInfoCache turns up to ten valid GSM, LTE or CDMA
 * cells into BaseStationInfo objects and falls back to lastStation when the list is empty. It
 * stores them sorted by signal strength, and getCellInfo reads that string back.
 */
package com.cyralin.security.station;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.cyralin.common.util.CacheHelper;
import com.cyralin.security.station.bean.BaseStationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基站信息
 */
public class BaseStationManager {

    // 获取基站信息帮助类
    public static TelephonyManager telephonyManager;
    /**
     * Static, so it is shared by all instances and survives between fetches. It is replaced only
     * when getCellLocation returns a GSM or CDMA location.
     */
    public static BaseStationInfo lastStation; // 获取当前基站信息(仅包含当前基站)
    public static volatile BaseStationManager instance;
    /**
     * Filled only by the listener callbacks, which are registered on 8.0 and later; before the
     * first callback it is empty.
     */
    public CopyOnWriteArrayList<CellInfo> cellInfoList = new CopyOnWriteArrayList<>(); // 仅适用于8.0及以上版本
    public Context context; //上下文
    /**
     * PhoneStateListener's no-argument constructor binds its callbacks to the looper of the
     * creating thread. The listener is therefore created inside a Runnable posted here, so that
     * its callbacks run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()); //主线程用于维护PhoneStateListener
    public PhoneStateListener phoneStateListener;

    public BaseStationManager(Context context) {
        this.context = context.getApplicationContext();

        // Assigns the static field on every construction; getInstance normally builds only one
        // instance.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used.
     */
    public static BaseStationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseStationManager.class) {
                if (instance == null) {
                    instance = new BaseStationManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除当前缓存基站列表信息
     */
    public void clearCacheCellInfo() {
        // The empty string equals the default that getCellInfo returns, so callers see no data.
        CacheHelper.putString("basestation_list_info", "");
    }

    /**
     * 获取基站相关信息 存入cacheHelper
     */
    public void fetchBaseStationInfo() {
        try {
            if (this.context == null) {
                return;
            }
            if (telephonyManager == null) {
                return;
            }
            // Without the permission the cache is emptied, so stale tower data is not reported,
            // and no listener is registered.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                this.clearCacheCellInfo();
                return;
            }
            try {
                // Wrapped in its own try so that a failure here still lets the listener be
                // registered below.
                CellLocation cellLocation = telephonyManager.getCellLocation();
                if (cellLocation != null) {
                    String networkOperator = telephonyManager.getNetworkOperator();

                        // After either branch the cache is rebuilt. On 8.0 and later, this rebuild
                        // uses lastStation only while cellInfoList is still empty, as on the first
                        // fetch before any callback.
                        if (cellLocation instanceof GsmCellLocation) {
                            // A builder returns null when the area or cell id is -1, which clears
                            // lastStation. Other CellLocation types leave it unchanged.
                            lastStation = buildGsmStation((GsmCellLocation)cellLocation, networkOperator);
                        } else if (cellLocation instanceof CdmaCellLocation) {
                            lastStation = buildCdmaStation((CdmaCellLocation)cellLocation, networkOperator);
                        }
                        //缓存当前基站数据
                        buildCellInfoCache();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // >=8.0 注册回调更新基站列表
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Removes the previous listener, so repeated fetches leave only one
                            // registered.
                            if (phoneStateListener != null) {
                                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE); //反注册position listener
                            }
                            phoneStateListener = new PhoneStateListener() {
                                @Override
                                public void onCellInfoChanged(List<CellInfo> list) {
                                    super.onCellInfoChanged(list);
                                    handleCellInfo(list);
                                }

                                @Override
                                public void onCellLocationChanged(CellLocation location) {
                                    super.onCellLocationChanged(location);
                                    try {
                                        // getAllCellInfo needs the location permission, so it is
                                        // checked again on each callback.
                                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                            handleCellInfo(telephonyManager.getAllCellInfo());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                public final void handleCellInfo(List<CellInfo> list) {
                                    // A null list leaves the previous cells and cache untouched.
                                    if (list == null) {
                                        return;
                                    }
                                    // The list is replaced wholesale, not merged, so cells that
                                    // disappeared are dropped.
                                    cellInfoList.clear();
                                    cellInfoList.addAll(list);
                                    buildCellInfoCache();
                                }
                            };
                            // Listens for both location and cell info changes; each event rebuilds
                            // the cache.
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_CELL_INFO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JSONArray buildLastStationArray() {
        JSONArray array = new JSONArray();
        // Reads the static field once into a local, so the null check and the use see the same
        // object. The array holds zero or one entry.
        BaseStationInfo station = lastStation;
        if (station != null) {
            array.put(station.getJSONObject());
        }
        return array;
    }

    /**
     * 获取缓存的 基站信息
     */
    public String getCellInfo() {
        return CacheHelper.getString("basestation_list_info", "");
    }

    /**
     * 回调之后重新构建缓存的基站信息
     */
    public final void buildCellInfoCache() {
        JSONArray jsonArray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With no listener data yet, the serving cell from lastStation is used instead.
            if (cellInfoList == null || cellInfoList.isEmpty()) {
                jsonArray = buildLastStationArray();
            } else {
                jsonArray = new JSONArray();
                try {
                    Iterator<CellInfo> iterator = cellInfoList.iterator();
                    int listCount = 0;
                    // listCount grows only for cells actually added, so skipped cells do not count
                    // toward the limit of ten.
                    while (iterator.hasNext() && listCount < 10) {
                        CellInfo cellInfo = iterator.next();
                        BaseStationInfo stationInfo = null;
                        if (cellInfo instanceof CellInfoGsm) {
                            CellInfoGsm cellInfoGsm = (CellInfoGsm)cellInfo;
                            CellIdentityGsm cellIdentityGsm = cellInfoGsm.getCellIdentity();
                            int lac = cellIdentityGsm.getLac();
                            int cid = cellIdentityGsm.getCid();

                            // isInvalidCell rejects Integer.MAX_VALUE, the value the platform
                            // reports when a field is unavailable. Cells of other kinds, such as
                            // WCDMA or NR, leave stationInfo null and are skipped.
                            if (isInvalidCell(lac) || isInvalidCell(cid)) {
                                continue;
                            }
                            stationInfo = new BaseStationInfo();
                            stationInfo.type = "gsm";
                            stationInfo.mcc = String.valueOf(cellIdentityGsm.getMcc());
                            stationInfo.mnc = String.valueOf(cellIdentityGsm.getMnc());
                            stationInfo.lac = String.valueOf(lac);
                            stationInfo.cid = String.valueOf(cid);
                            CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                            if (cellSignalStrengthGsm != null) {
                                stationInfo.ss = String.valueOf(cellSignalStrengthGsm.getAsuLevel());
                            }

                        } else if (cellInfo instanceof CellInfoLte) {
                            CellInfoLte cellInfoLte = (CellInfoLte)cellInfo;
                            CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
                            // The LTE tracking area code and cell identity go into the lac and cid
                            // fields, so all types share one shape.
                            int lac = cellIdentityLte.getTac();
                            int cid = cellIdentityLte.getCi();
                            if (isInvalidCell(lac) || isInvalidCell(cid)) {
                                continue;
                            }
                            stationInfo = new BaseStationInfo();
                            stationInfo.type = "lte";
                            stationInfo.mcc = String.valueOf(cellIdentityLte.getMcc());
                            stationInfo.mnc = String.valueOf(cellIdentityLte.getMnc());
                            stationInfo.lac = String.valueOf(lac);
                            stationInfo.cid = String.valueOf(cid);
                            CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                            if (cellSignalStrengthLte != null) {
                                stationInfo.ss = String.valueOf(cellSignalStrengthLte.getAsuLevel());
                            }

                        } else if (cellInfo instanceof CellInfoCdma) {
                            CellInfoCdma cellInfoCdma = (CellInfoCdma)cellInfo;
                            CellIdentityCdma cellIdentityCdma = cellInfoCdma.getCellIdentity();
                            // The CDMA network id and base station id go into lac and cid. The mcc
                            // comes from the first three digits of the current network operator,
                            // and the mnc is the system id.
                            int lac = cellIdentityCdma.getNetworkId();
                            int cid = cellIdentityCdma.getBasestationId();
                            if (isInvalidCell(lac) || isInvalidCell(cid)) {
                                continue;
                            }

                            stationInfo = new BaseStationInfo();
                            stationInfo.type = "cdma";

                            if (telephonyManager != null) {
                                String networkOperator = telephonyManager.getNetworkOperator();
                                // The mcc stays unset when the operator code is null or shorter
                                // than three characters.
                                if (networkOperator != null && networkOperator.length() >= 3) {
                                    stationInfo.mcc = networkOperator.substring(0, 3);
                                }
                            }
                            stationInfo.mnc = String.valueOf(cellIdentityCdma.getSystemId());
                            stationInfo.lac = String.valueOf(lac);
                            stationInfo.cid = String.valueOf(cid);
                            CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                            if (cellSignalStrengthCdma != null) {
                                stationInfo.ss = String.valueOf(cellSignalStrengthCdma.getAsuLevel());
                            }
                        }
                        if (stationInfo != null) {
                            jsonArray.put(stationInfo.getJSONObject());
                            ++listCount;
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the loop but keeps the cells added so far, which are
                    // still sorted and cached.
                    e.printStackTrace();
                }
            }
        } else {
            // Below 8.0 only the serving cell is cached; an empty array is stored as "".
            jsonArray = buildLastStationArray();
        }
        // 按信号强度排序后缓存
        CacheHelper.putString("basestation_list_info", this.toSortedJsonString(jsonArray));
    }

    public final BaseStationInfo buildCdmaStation(CdmaCellLocation cdmaCellLocation, String networkOperator) {
        //需要过滤的数据信息
        int lac = cdmaCellLocation.getNetworkId();
        int cid = cdmaCellLocation.getBaseStationId();
        // -1 marks an unknown id; in that case no station is built and null is returned.
        if (lac != -1 && cid != -1) {
            BaseStationInfo station = new BaseStationInfo();
            station.type = "cdma";
            station.lac = String.valueOf(lac);
            station.cid = String.valueOf(cid);
            if (networkOperator != null && networkOperator.length() >= 3) {
                station.mcc = networkOperator.substring(0, 3);
            }
            station.mnc = String.valueOf(cdmaCellLocation.getSystemId());
            return station;
        }
        return null;
    }

    public final BaseStationInfo buildGsmStation(GsmCellLocation gsmLocation, String networkOperator) {
        int lac = gsmLocation.getLac();
        int cid = gsmLocation.getCid();
        // Same -1 rule as the CDMA builder, but the mcc and mnc both come from the operator code.
        if (lac != -1 && cid != -1) {
            BaseStationInfo station = new BaseStationInfo();
            station.type = "gsm";
            station.lac = String.valueOf(lac);
            station.cid = String.valueOf(cid);
            // Splits the code into a 3-digit MCC and the remaining digits, e.g. "46001" gives 460 and
            // 01. Codes shorter than 5 leave both unset.
            if (networkOperator != null && networkOperator.length() >= 5) {
                station.mcc = networkOperator.substring(0, 3);
                station.mnc = networkOperator.substring(3);
            }
            return station;
        }
        return null;
    }

    /**
     * JSONArray 按信号强度排序构建
     *
     * @param source jsonArray .
     * @return 按照信号强度排序的基站列表信息
     */
    public final String toSortedJsonString(JSONArray source) {
        String sortedJsonString = "";
        try {
            if (source != null && source.length() > 0) {
                // Copies the objects into a plain list, because a JSONArray cannot be sorted in
                // place.
                List list = new ArrayList();
                for (int index = 0; index < source.length(); ++index) {
                    list.add(source.optJSONObject(index));
                }
                // Sorts by "ss" in descending order. optInt gives 0 for a missing or unparsable
                // ss, so such cells go last, and Collections.sort is stable, so ties keep their
                // order. For example, ss 12, 25 and a missing value come out as 25, 12, missing.
                Collections.sort(list, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject jsonObject0, JSONObject jsonObject1) {
                        int ss0 = 0;
                        int ss1 = 0;
                        try {
                            ss0 = jsonObject0.optInt("ss");
                            ss1 = jsonObject1.optInt("ss");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ss0 < ss1) {
                            return 1;// 大的在前
                        } else if (ss0 == ss1) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                source = new JSONArray();
                for (Object jsonObject : list) {
                    source.put((JSONObject)jsonObject);
                }
            }
            // A null or empty array gives "", the same value clearCacheCellInfo writes.
            if (source != null && source.length() > 0) {
                sortedJsonString = source.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortedJsonString;
    }

    /**
     * Only Integer.MAX_VALUE counts as invalid. Here -1 passes, unlike the -1 check in the
     * CellLocation builders.
     */
    public final boolean isInvalidCell(int cellLocation) {
        return cellLocation == Integer.MAX_VALUE;
    }

}
