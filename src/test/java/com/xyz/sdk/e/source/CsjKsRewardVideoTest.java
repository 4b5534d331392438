package com.xyz.sdk.e.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenvenex.shadow.branch.RewardVideoHelper;
import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xyz.sdk.core.CoreShadow;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.ConfigPoller;
import com.xyz.sdk.core.mediation.config.ISlotConfig;
import com.xyz.sdk.core.mediation.config.PollingExtCache;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.components.device.AppUtils;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.impl.MaterialManager;
import com.xyz.sdk.e.source.csj.CSJInitUtils;
import com.xyz.sdk.e.source.kuaishou.KSInitUtils;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.ad.AdServerStub;

/**
 * The app's reward button (RewardVideoHelper) through MediationManager to the csj and kuaishou
 * adapters and their SDK stand-ins, with the ad server stand-in serving a one-plan reward slot.
 * The ad SDK is process-wide, so this class asks for its own sandbox (instrumentedPackages), and
 * each test undoes what an earlier one of its tests started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.bykv.vk.openvk")
public class CsjKsRewardVideoTest {
    private AdServerStub server;

    @Before
    public void startServer() throws Exception {
        undoAdSdkStart();
        server = AdServerStub.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Undoes an earlier test's SDK start (links, install time, config, a poll whose answer died
     * with that test's main looper, the mediation manager and the networks' once-only inits that
     * register their loaders with it), so this test's start fetches links and polls its own
     * server, as in a fresh process.
     */
    private static void undoAdSdkStart() {
        if (MaterialManager.initialized) {
            ConfigPoller.getInstance().requesting.set(false);
        }
        LinkUrlManager.fetchStarted = false;
        CoreShadow.initialized = false;
        MaterialManager.initialized = false;
        PollingExtCache.instance = null;
        CM.components.remove(ILinksProvider.class);
        CM.components.remove(IPresetParams.class);
        CM.components.remove(ICommonParams.class);
        ((AppUtils) CM.use(IAppUtils.class)).installTime = null;
        CSJInitUtils.CSJInit = false;
        KSInitUtils.KSInit = false;
    }

    @Test
    public void csjRewardVideoPlaysToTheReward() throws Exception {
        Object result = play("toutiaosdk", "9001");
        assertTrue(((RewardVideoResult) result).isVerified());
    }

    @Test
    public void csjRefusesACodeIdThatIsNoNumber() throws Exception {
        assertTrue(play("toutiaosdk", "TOUTIAO_SLOT_ID") instanceof RewardVideoError);
        assertEquals("400", returnReport().get("errorcode"));
    }

    @Test
    public void kuaishouRewardVideoPlaysToTheReward() throws Exception {
        Object result = play("kuaishousdk", "7001");
        assertTrue(((RewardVideoResult) result).isVerified());
    }

    @Test
    public void kuaishouFailsAPositionIdThatIsNoNumber() throws Exception {
        assertTrue(play("kuaishousdk", "KUAISHOU_SLOT_ID") instanceof RewardVideoError);
        assertEquals("90001", returnReport().get("errorcode"));
    }

    /**
     * Starts the ad SDK against the server, whose reward slot has one plan of platform with
     * tagId, asks the app for a reward video, and gives what its listener heard: a
     * RewardVideoResult or a RewardVideoError.
     */
    private Object play(String platform, String tagId) throws Exception {
        server.putSlot("rewardvideonormal", new JSONObject().put("onoff", true).put("ot", "5000")
                .put("plan", new JSONArray().put(new JSONObject().put("platform", platform)
                        .put("weights", "100").put("appid", "5001").put("tagid", tagId))));
        LinkUrlManager.linkHost = server.base();
        Application app = RuntimeEnvironment.getApplication();
        XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                .setAppTypeId("300017").setAppQid("kxhhl").build());
        FJAdSdk.preInit(app);
        FJAdSdk.init(app, new FJAdConfig.Builder()
                .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                .setCustomParams(new ClientCustomParams())
                .setTestServer(false).setDebug(false).build());
        ISlotConfig config = null;
        for (int i = 0; i < 300 && (config == null || !tagId.equals(config.takePlan().get(0).tagId)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            config = SlotConfigLoader.loadConfig("rewardvideonormal", "reward_video");
        }
        assertEquals(tagId, config.takePlan().get(0).tagId);

        List<Object> heard = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoHelper.showRewardVideo(activity, "", new IRewardVideoListener() {
            @Override
            public void onAdClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onComplete(RewardVideoResult result) {
                heard.add(result);
            }

            @Override
            public void onError(RewardVideoError error) {
                heard.add(error);
            }
        });
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    /** The SDK's report of what the network's load returned. */
    private Map<String, String> returnReport() throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Map<String, String> request : server.requests) {
                if ("/report/sdkret".equals(request.get("_path"))) {
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no load report");
    }
}
