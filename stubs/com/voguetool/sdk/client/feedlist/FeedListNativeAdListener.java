// Stand-in for the juhe (voguetool) ad SDK: the result of a native feed load.
package com.voguetool.sdk.client.feedlist;

import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.NativeAdData;

import java.util.List;

public interface FeedListNativeAdListener {
    void onAdLoaded(List<NativeAdData> ads);

    void onAdError(AdError error);
}
