// Stand-in for the Mintegral ad SDK (com.mbridge.msdk), an ad service that can't be had here:
// a campaign with its app and link details; the stand-in's campaigns are for the unit that
// loaded them, with empty texts and links.
package com.mbridge.msdk.foundation.entity;

import com.mbridge.msdk.out.Campaign;

public class CampaignEx extends Campaign {
    private final String id;

    public CampaignEx(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return "";
    }

    public String getAppDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getVideoUrlEncode() {
        return "";
    }

    public String getPackageName() {
        return "";
    }

    public String getDeepLinkURL() {
        return "";
    }

    public String getendcard_url() {
        return "";
    }

    public String getClickURL() {
        return "";
    }
}
