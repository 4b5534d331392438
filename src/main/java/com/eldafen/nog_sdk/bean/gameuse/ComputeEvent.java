/*
 * A single event id with an integer value, tagged with a game id.
 */
package com.eldafen.nog_sdk.bean.gameuse;

public class ComputeEvent {
    public int eid;
    public int val;
    public int gameId;
}
