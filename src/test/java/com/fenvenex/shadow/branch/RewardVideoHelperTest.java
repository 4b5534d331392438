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
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMTestEnv;
import com.xyz.sdk.ads.source.gdt.GDTInitUtils;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.core.mediation.config.PollingExtCache;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IParamStore;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.core.IFullCustomParams;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.engine.mediation.MediationManager;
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

import java.util.Map;

import stub.ad.AdServerStub;

/** The app's reward video through RewardVideoHelper, the ad SDK and the gdt stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoHelperTest {
    private AdServerStub server;
    private RewardVideoResult result;
    private RewardVideoError error;

    @After
    public void stop() {
        server.stop();
        reset();
    }

    /**
     * Drops the process-wide state an ad SDK start leaves for the next test, a poll whose answer
     * went with that test's main looper among it.
     */
    private static void reset() {
        if (CoreShadow.initialized) {
            ConfigPoller.getInstance().requesting.set(false);
        }
        for (Class<?> key : new Class<?>[]{IActivityLifecycleObservable.class, IBuildConfig.class,
                IFullCustomParams.class, IPresetParams.class, ICommonParams.class, ILinksProvider.class,
                IParamStore.class, IBizEventBus.class, ILocationInfoProvider.class}) {
            CM.components.remove(key);
        }
        CoreShadow.initialized = false;
        MaterialManager.initialized = false;
        PollingExtCache.instance = null;
        LinkUrlManager.fetchStarted = false;
        GDTInitUtils.GDTInit = false;
        XMTestEnv.reset();
    }

    /** Starts the ad SDK as the app does; a non-null slot is what the server's poll gives. */
    private void startSdk(String slot) throws Exception {
        server = AdServerStub.start();
        if (slot != null) {
            server.putSlot("rewardvideonormal", new JSONObject(slot));
        }
        Application app = RuntimeEnvironment.getApplication();
        LinkUrlManager.linkHost = server.base();
        reset();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId("300017").setAppQid("kxhhl").build());
        FJAdSdk.preInit(app);
        FJAdSdk.init(app, new FJAdConfig.Builder()
                .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                .setCustomParams(new ClientCustomParams())
                .setTestServer(false)
                .setDebug(false)
                .build());
        // The app's forced poll, asked again until the link table is there and the poll landed.
        for (int i = 0; i < 300 && slot != null
                && SlotConfigLoader.loadConfig("rewardvideonormal", "reward_video") == null; i++) {
            if (i % 10 == 0) {
                MediationManager.getInstance().pollingAdvConfig();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void showRewardVideo() throws Exception {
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
        XMTestEnv.waitUntil(() -> result != null || error != null);
    }

    private Map<String, String> report(String key) throws Exception {
        XMTestEnv.waitUntil(() -> server.requests.stream().anyMatch(r -> ("/report/" + key).equals(r.get("_path"))));
        return server.requests.stream().filter(r -> ("/report/" + key).equals(r.get("_path"))).findFirst().get();
    }

    private static String plan(String tagId) {
        return "{\"onoff\":true,\"ot\":\"2000\",\"numOfReq\":1,\"plan\":[{\"platform\":\"gdtsdk\","
                + "\"weights\":\"100\",\"appid\":\"1101\",\"tagid\":\"" + tagId + "\"}]}";
    }

    @Test
    public void aServerGdtPlanPlaysRewardsAndReports() throws Exception {
        startSdk(plan("2202"));
        showRewardVideo();
        assertNull(error);
        assertTrue(result.isVerified());
        for (String key : new String[]{"sdkreq", "sdkret", "sdkshow", "sdkfinalplay"}) {
            Map<String, String> report = report(key);
            assertEquals(key, "gdtsdk", report.get("platform"));
            assertEquals(key, "2202", report.get("tagid"));
            assertEquals(key, "g7", report.get("gametype"));
        }
    }

    @Test
    public void withoutAServerConfigTheBuiltInPlansReachGdt() throws Exception {
        startSdk(null);
        showRewardVideo();
        assertNull(error);
        assertTrue(result.isVerified());
        assertEquals("GDT_SLOT_ID", report("sdkshow").get("tagid"));
    }

    @Test
    public void noPlanForTheSceneIsAnError() throws Exception {
        startSdk("{\"onoff\":true,\"ot\":\"2000\",\"numOfReq\":1,\"plan\":[]}");
        showRewardVideo();
        assertNull(result);
        assertNotNull(error);
    }

    @Test
    public void aGdtLoadErrorIsAnError() throws Exception {
        // The stand-in refuses an empty placement id, as the plan's tag id is passed on.
        startSdk(plan(""));
        showRewardVideo();
        assertNull(result);
        assertNotNull(error);
    }
}
