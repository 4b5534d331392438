// Stand-in for the Hezan SDK's video play report (see com.hezan.sdk.XMAdManager).
package com.hezan.sdk.video;

public class VideoReportInfo {
    public int bufferNum;
    public long bufferTime;
    public int playerType;

    public int getPlayerType() {
        return playerType;
    }
}
