/*
 * Groups several string-valued events under one game id.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import java.util.List;

public class BatchNonComputeEvent {

    public int gameId;
    public List<EventsBean> events;

    public static class EventsBean {

        public int eid;
        public String val;
    }
}
