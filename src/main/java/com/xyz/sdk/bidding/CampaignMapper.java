/*
 * Copies the fields of an SDK Campaign into a MaterialInfo. Several values go into slots whose
 * names differ from their source: the id goes to url, the image url to appInfo, the deep link to
 * advId, the end card url to extra, and the click URL to downloadUrl.
 */
package com.xyz.sdk.bidding;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.Campaign;
import com.xyz.sdk.e.mediation.impl.MaterialInfo;

public class CampaignMapper {

    public static MaterialInfo convert(Campaign campaign) {
        // Any Campaign that is not a CampaignEx makes this cast throw ClassCastException, which is
        // not caught here.
        CampaignEx campaignEx = (CampaignEx) campaign;
        MaterialInfo materialInfo = new MaterialInfo();
        materialInfo.setUrl(campaignEx.getId());
        materialInfo.setTitle(campaignEx.getAppName());
        materialInfo.setDesc(campaignEx.getAppDesc());
        // 2 for video creatives, 1 otherwise
        materialInfo.setImageMode(campaignEx.getVideoLength() > 0 ? 2 : 1);
        materialInfo.setIconUrl(campaignEx.getIconUrl());
        materialInfo.setAppInfo(campaignEx.getImageUrl());
        materialInfo.setVideoUrl(campaignEx.getVideoUrlEncode());
        materialInfo.setPackageName(campaignEx.getPackageName());
        materialInfo.setAdvId(campaignEx.getDeepLinkURL());
        materialInfo.setExtra(campaignEx.getendcard_url());
        materialInfo.setDownloadUrl(campaignEx.getClickURL());
        return materialInfo;
    }
}
