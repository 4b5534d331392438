package com.eldafen.nog_sdk.bean.gameuse;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.nog_sdk_for;

public class PayConfigInfo {
    public int aliScanWithdrawal;
    public int aliWithdrawal;
    public int wxScanWithdrawal;
    public int wxWithdrawal;

    /**
     * A null source gives all four flags as 0.
     */
    public static PayConfigInfo payConfigInfo(nog_sdk_for data) {
        if (data == null) return new PayConfigInfo();
        PayConfigInfo info = new PayConfigInfo();
        info.aliScanWithdrawal = data.dralavan_4;
        info.aliWithdrawal = data.nog_sdk_if;
        info.wxScanWithdrawal = data.nog_sdk_for;
        info.wxWithdrawal = data.nog_sdk_int;
        return info;
    }
}
