package com.fenvenex.shadow.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hezan.sdk.XMNative;
import com.huawei.openalliance.ad.inter.HiAd;
import com.xyz.sdk.AdTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stub.ad.AdServerStub;

/**
 * The app's reward video (RewardVideoHelper through MediationManager) on a server plan naming
 * the hezan, baidu or huawei network, each on its SDK stand-in. The ad SDK is process-wide: each
 * test starts it anew and leaves no started SDK to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkRewardVideoTest {
    private AdServerStub server;
    private AdTestEnv.Reward reward;

    @After
    public void stop() {
        server.stop();
        AdTestEnv.reset();
    }

    /** Starts the ad SDK as the app does, the server's poll giving one plan of the platform. */
    private void showRewardVideo(String platform, String tagId) throws Exception {
        server = AdServerStub.start();
        server.putSlot("rewardvideonormal", AdTestEnv.slot(platform, tagId));
        AdTestEnv.start(server);
        // A config an earlier test polled stays stored until this start's poll replaces it.
        AdTestEnv.awaitSlot("rewardvideonormal", "reward_video", config -> platform.equals(config.takePlan().get(0).platform)
                && tagId.equals(config.takePlan().get(0).tagId));
        reward = AdTestEnv.showRewardVideo("g7");
    }

    private void assertRewardedThrough(String platform) throws Exception {
        assertNull(reward.error);
        assertTrue(reward.result.isVerified());
        Map<String, String> show = AdTestEnv.report(server, "sdkshow");
        assertEquals(platform, show.get("platform"));
        assertEquals("2202", show.get("tagid"));
    }

    /** The caller got an error, and the SDK's return report names the network's own error code. */
    private void assertRefusedBy(String platform, int code) throws Exception {
        assertNull(reward.result);
        assertNotNull(reward.error);
        Map<String, String> ret = AdTestEnv.report(server, "sdkret");
        assertEquals(platform, ret.get("platform"));
        assertEquals(String.valueOf(code), ret.get("errorcode"));
    }

    @Test
    public void aHezanPlanPlaysAndRewards() throws Exception {
        showRewardVideo("hezan", "2202");
        assertRewardedThrough("hezan");
    }

    @Test
    public void aBaiduPlanPlaysAndRewards() throws Exception {
        showRewardVideo("baidusdk", "2202");
        assertRewardedThrough("baidusdk");
    }

    @Test
    public void aHuaweiPlanPlaysAndRewards() throws Exception {
        showRewardVideo("huaweisdk", "2202");
        assertRewardedThrough("huaweisdk");
    }

    // The stand-ins refuse a request without an ad slot id; the plan's tag id is that id.

    @Test
    public void aHezanLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("hezan", "");
        assertRefusedBy("hezan", XMNative.ERROR_NO_TAG_ID);
    }

    @Test
    public void aBaiduLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("baidusdk", "");
        // BaiduRewardVideoLoader gives every SDK failure code -1.
        assertRefusedBy("baidusdk", -1);
    }

    @Test
    public void aHuaweiLoadErrorReachesTheCaller() throws Exception {
        showRewardVideo("huaweisdk", "");
        assertRefusedBy("huaweisdk", HiAd.ERROR_NO_AD_ID);
    }
}
