/*
 * Restores local values from a host-supplied history source, but only where nothing is stored yet.
 * It covers the clean qid with install date, ime, Android id and share-install data. Ime and
 * Android id must also pass their XMDeviceIdUtil checks before they are saved, so existing local
 * data is never replaced here.
 */
package com.xm.xmcommon.base;

import android.content.Context;

import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.interfaces.IXMHistoryParams;
import com.xm.xmcommon.util.XMDeviceIdUtil;
import com.xm.xmcommon.util.XMStringUtil;

/**
 * Restores values from a history source, each only where nothing is stored locally yet.
 */
public class HistoryParamHandlerUtil {

    public static void handleHistoryParam(Context context, IXMHistoryParams historyParams) {
        // A null source makes the call a no-op.
        if (historyParams == null) {
            return;
        }
        // One try covers all steps, so an exception in an earlier restore skips every later one.
        try {
            if (XMGlobal.isCQidLocalNotExist()) {
                XMGlobal.handleHistoryParam(historyParams.getCleanQid(), historyParams.getInstallDate());
            }
            String ime = historyParams.getIme();
            if (XMDeviceIdUtil.isImeLocalNotExist() && XMDeviceIdUtil.checkIme(ime)) {
                XMDeviceIdUtil.saveIme(ime);
            }
            String androidId = historyParams.getAndroidId();
            if (XMDeviceIdUtil.isAndroidIdLocalNotExist() && XMDeviceIdUtil.checkAndroidId(androidId)) {
                XMDeviceIdUtil.saveAndroidId(androidId);
            }
            if (XMShareInstallUtil.isCustomDataLocalNotExist()) {
                XMShareInstallUtil.handleHistoryData(historyParams.getShareInstallInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
