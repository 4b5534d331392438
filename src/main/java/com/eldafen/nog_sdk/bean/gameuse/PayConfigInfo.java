/*
 * Copies the four withdrawal values from the pay config bean into a public-field object.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.PayConfigBean;

public class PayConfigInfo {
    public int aliScanWithdrawal;
    public int aliWithdrawal;
    public int wxScanWithdrawal;
    public int wxWithdrawal;

    /**
     * A null bean yields an object with all four values 0 rather than null.
     */
    public static PayConfigInfo payConfigInfo(PayConfigBean data) {
        if (data == null) return new PayConfigInfo();
        PayConfigInfo info = new PayConfigInfo();
        info.aliScanWithdrawal = data.aliScanWithdrawal;
        info.aliWithdrawal = data.aliWithdrawal;
        info.wxScanWithdrawal = data.wxScanWithdrawal;
        info.wxWithdrawal = data.wxWithdrawal;
        return info;
    }
}
