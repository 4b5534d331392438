package com.fenvenex.shadow.branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.hezan.sdk.XMNative;
import com.huawei.openalliance.ad.inter.HiAd;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMTestEnv;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.ads.source.hezan.HZInitUtils;
import com.xyz.sdk.ads.source.huawei.HuaweiSdkInitializer;
import com.xyz.sdk.e.source.baidu.BDInitUtils;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import stub.ad.AdServerStub;

/**
 * The app's reward video (RewardVideoHelper through MediationManager) on a server plan naming
 * the hezan, baidu or huawei network, each on its SDK stand-in. The ad SDK is process-wide, so
 * this class asks for its own sandbox (instrumentedPackages), and each test resets what an
 * earlier one of its tests left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.hezan.sdk")
public class AdNetworkRewardVideoTest {
    private AdServerStub server;
    private RewardVideoResult result;
    private RewardVideoError error;

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the ad SDK as the app does, the server's poll giving one plan of the platform. */
    private void showRewardVideo(String platform, String tagId) throws Exception {
        server = AdServerStub.start();
        server.putSlot("rewardvideonormal", new JSONObject("{\"onoff\":true,\"ot\":\"2000\",\"numOfReq\":1,"
                + "\"plan\":[{\"platform\":\"" + platform + "\",\"weights\":\"100\",\"appid\":\"1101\",\"tagid\":\""
                + tagId + "\"}]}"));
        Application app = RuntimeEnvironment.getApplication();
        LinkUrlManager.linkHost = server.base();
        // Process-wide state an earlier test left: the once-only core start (with that test's
        // application), material manager (its pool keeps the ad cached after the show) and the
        // network starts that registered their loaders with it, a poll whose answer went with
        // that test's main looper, link fetch and link table of its stopped server.
        if (CoreShadow.initialized) {
            ConfigPoller.getInstance().requesting.set(false);
        }
        CoreShadow.initialized = false;
        MaterialManager.initialized = false;
        HZInitUtils.HZInit = false;
        BDInitUtils.BDInit = false;
        HuaweiSdkInitializer.initialized = false;
        LinkUrlManager.fetchStarted = false;
        CM.components.remove(ILinksProvider.class);
        XMTestEnv.reset();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId("300017").setAppQid("kxhhl").build());
        FJAdSdk.preInit(app);
        FJAdSdk.init(app, new FJAdConfig.Builder()
                .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                .setCustomParams(new ClientCustomParams())
                .setTestServer(false)
                .setDebug(false)
                .build());
        // Link table, then the install-time retry (10 s later) that brings the poll. A config an
        // earlier test polled stays stored, and that test's start already took the once-only
        // poll, so the SDK is asked for a new poll now and then.
        for (int i = 0; i < 300 && !polled(platform, tagId); i++) {
            if (i % 50 == 49) {
                MaterialManager.getInstance().pollAdvConfig();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoHelper.showRewardVideo(activity, "g7", new IRewardVideoListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onComplete(RewardVideoResult r) {
                result = r;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onError(RewardVideoError e) {
                error = e;
            }
        });
        for (int i = 0; i < 500 && result == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean polled(String platform, String tagId) {
        ISlotConfig config = SlotConfigLoader.loadConfig("rewardvideonormal", "reward_video");
        return config != null && platform.equals(config.takePlan().get(0).platform)
                && tagId.equals(config.takePlan().get(0).tagId);
    }

    /** The report of the given kind the SDK sent, once it has arrived. */
    private Map<String, String> report(String key) throws Exception {
        XMTestEnv.waitUntil(() -> server.requests.stream().anyMatch(r -> ("/report/" + key).equals(r.get("_path"))));
        return server.requests.stream().filter(r -> ("/report/" + key).equals(r.get("_path"))).findFirst().get();
    }

    private void assertRewardedThrough(String platform) throws Exception {
        assertNull(error);
        assertTrue(result.isVerified());
        Map<String, String> show = report("sdkshow");
        assertEquals(platform, show.get("platform"));
        assertEquals("2202", show.get("tagid"));
    }

    /** The caller got an error, and the SDK's return report names the network's own error code. */
    private void assertRefusedBy(String platform, int code) throws Exception {
        assertNull(result);
        assertNotNull(error);
        Map<String, String> ret = report("sdkret");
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
