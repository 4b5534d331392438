/*
 * A single event id with a string value, tagged with a game id.
 */
package com.eldafen.nog_sdk.bean.gameuse;

public class NonComputeEvent {
    public int eid;
    public String val;
    public int gameId;
}
