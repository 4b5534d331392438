// Stand-in for the Huawei SDK's splash request (see com.huawei.openalliance.ad.inter.HiAd): keeps
// the ad ids asked for.
package com.huawei.openalliance.ad.beans.parameter;

import java.util.ArrayList;
import java.util.List;

public class AdSlotParam {
    public List<String> adIds = new ArrayList<>();

    public static class Builder {
        private final AdSlotParam param = new AdSlotParam();

        public Builder setAdIds(List<String> adIds) { param.adIds = adIds; return this; }
        public Builder setDeviceType(int deviceType) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setTest(boolean test) { return this; }

        public AdSlotParam build() {
            return param;
        }
    }
}
