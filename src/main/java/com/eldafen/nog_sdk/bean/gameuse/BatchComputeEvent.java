/*
 * Groups several integer-valued events under one game id.
 */
package com.eldafen.nog_sdk.bean.gameuse;

import java.util.List;

public class BatchComputeEvent {

    public int gameId;
    public List<EventsBean> events;

    public static class EventsBean {

        public int eid;
        public int val;
    }
}
