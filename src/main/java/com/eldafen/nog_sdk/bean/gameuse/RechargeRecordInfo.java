/*
 * Converts one page of order records into a public-field page object, copying the paging counters
 * and turning each record into an OrderInfo.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import java.util.ArrayList;
import java.util.List;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecord;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.OrderRecordPage;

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
     * Has no null check: a null page or a null page list throws NullPointerException. Records keep
     * their order, and a null record becomes an empty OrderInfo.
     */
    public static RechargeRecordInfo recordInfo(OrderRecordPage data) {
        RechargeRecordInfo info = new RechargeRecordInfo();
        info.list.clear();
        info.size = data.size;
        info.pageNum = data.pageNum;
        info.pages = data.pages;
        info.pageSize = data.pageSize;
        info.prePage = data.prePage;
        info.nextPage = data.nextPage;
        info.total = data.total;
        for (OrderRecord record : data.list) {
            info.list.add(OrderInfo.orderInfo(record));
        }
        return info;
    }
}
