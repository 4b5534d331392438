package com.eldafen.nog_sdk.bean.gameuse;

import java.util.ArrayList;
import java.util.List;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.dralavan_2;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.nog_sdk_int;

/**
 * Paging wrapper. The constructor always creates list, so it is never null.
 */
public class RechargeRecordInfo {
    public int size;
    public int pageNum;
    public int pages;
    public int pageSize;
    public int prePage;
    public int nextPage;
    public int total;
    public List<OrderInfo> list;

    public RechargeRecordInfo() {
        list = new ArrayList<>();
    }

    /**
     * Records are converted in source order. A null record becomes an empty OrderInfo rather than
     * being skipped.
     */
    public static RechargeRecordInfo recordInfo(nog_sdk_int data) {
        RechargeRecordInfo info = new RechargeRecordInfo();
        info.list.clear();
        info.size = data.dralavan_4;
        info.pageNum = data.nog_sdk_if;
        info.pages = data.nog_sdk_for;
        info.pageSize = data.nog_sdk_int;
        info.prePage = data.nog_sdk_new;
        info.nextPage = data.nog_sdk_try;
        info.total = data.nog_sdk_byte;
        for (dralavan_2 record : data.nog_sdk_case) {
            info.list.add(OrderInfo.orderInfo(record));
        }
        return info;
    }
}
