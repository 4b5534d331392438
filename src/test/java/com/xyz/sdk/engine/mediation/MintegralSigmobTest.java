package com.xyz.sdk.engine.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenvenex.shadow.branch.configs.ClientDefaultConfigProvider;
import com.fenvenex.shadow.branch.params.ClientCustomParams;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xyz.sdk.core.FJAdConfig;
import com.xyz.sdk.core.FJAdSdk;
import com.xyz.sdk.core.components.CM;
import com.xyz.sdk.core.components.config.LinkUrlManager;
import com.xyz.sdk.core.mediation.config.SlotConfigLoader;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.mediation.source.SceneInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ad.AdServerStub;

/**
 * The mintegral (mtgsdk) and sigmob (sigmobsdk) reward videos through MediationManager and the
 * two SDK stand-ins, each registered by its initializer from the polled slot config (mintegral
 * also through its bidding path), and their load errors. The SDK is process-wide, so this class asks for its own sandbox
 * (instrumentedPackages) and shares one SDK and one ad server stand-in between its tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"stub.ad", "com.mbridge.msdk"})
public class MintegralSigmobTest {

    private static AdServerStub server;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AdServerStub.start();
        server.putSlot("rewardmtg", slot("mtgsdk", "31001", "100"));
        // An unpriced plan (negative weight) takes the bidding path: a bid, then a load by its token.
        server.putSlot("rewardmtgbid", slot("mtgsdk", "31002", "-1"));
        server.putSlot("rewardsig", slot("sigmobsdk", "e2b5a7c1", "100"));
        // The ad networks answer a load for an empty unit or placement id with an error.
        server.putSlot("rewardmtgnoid", slot("mtgsdk", "", "100"));
        server.putSlot("rewardsignoid", slot("sigmobsdk", "", "100"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static JSONObject slot(String platform, String tagId, String weight) throws Exception {
        return new JSONObject().put("onoff", true).put("ot", "2000").put("numOfReq", 1)
                .put("plan", new JSONArray().put(new JSONObject().put("platform", platform)
                        .put("weights", weight).put("appid", "1101").put("tagid", tagId)));
    }

    @Before
    public void sdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (MediationManager.getInstance() == null) {
            LinkUrlManager.linkHost = server.base();
            XMCommonManager.getInstance().preInit(app, new XMCommonConfig.Builder()
                    .setAppTypeId("300017").setAppQid("kxhhl").build());
            FJAdSdk.preInit(app);
            FJAdSdk.init(app, new FJAdConfig.Builder()
                    .setDefaultConfigProvider(new ClientDefaultConfigProvider())
                    .setCustomParams(new ClientCustomParams())
                    .build());
        } else {
            // Each test has a new Application: the SDK's activity observer watches it too.
            app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) CM.use(IActivityLifecycleObservable.class));
        }
        for (int i = 0; i < 300 && SlotConfigLoader.loadConfig("rewardsignoid", "reward_video") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(SlotConfigLoader.loadConfig("rewardsignoid", "reward_video"));
        // The loaders build the SDK's ad on the live top activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static SceneInfo scene(String pgtype) {
        SceneInfo scene = new SceneInfo();
        scene.setPgtype(pgtype);
        scene.setSlotType("reward_video");
        return scene;
    }

    /** Keeps what the SDK hands the caller: the material, or the error. */
    private static class Result implements MediationAdListener<IRewardVideoMaterial> {
        IRewardVideoMaterial material;
        LoadMaterialError error;

        @Override
        public boolean onLoad(IRewardVideoMaterial material) {
            this.material = material;
            return true;
        }

        @Override
        public void onError(LoadMaterialError error) {
            this.error = error;
        }
    }

    /** Records the reward callbacks by name, in order. */
    private static class Reward implements IRewardVideoListener {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onVideoComplete() { seen.add("video"); }
        @Override public void onComplete(RewardVideoResult result) { seen.add(result.isVerified() ? "rewarded" : "unrewarded"); }
        @Override public void onError(RewardVideoError error) { seen.add("error"); }
    }

    @Test
    public void rewardVideosPlayToTheEndAndReward() throws Exception {
        for (String pgtype : Arrays.asList("rewardmtg", "rewardmtgbid", "rewardsig")) {
            Result result = new Result();
            MediationManager.getInstance().loadRewardVideoMaterial(scene(pgtype), result);
            await(() -> result.material != null || result.error != null);
            assertNotNull(pgtype + ": " + result.error, result.material);

            Reward reward = new Reward();
            assertTrue(result.material.show(activity, reward));
            await(() -> reward.seen.contains("rewarded"));
            assertEquals(pgtype, Arrays.asList("video", "rewarded"), reward.seen);
        }
    }

    @Test
    public void aLoadTheNetworkRefusesEndsInTheCallersErrorAndItsReasonIsReported() throws Exception {
        String[][] cases = {{"rewardmtgnoid", "mtgsdk", "unit id is empty"}, {"rewardsignoid", "sigmobsdk", "placement id is empty"}};
        for (String[] c : cases) {
            Result result = new Result();
            MediationManager.getInstance().loadRewardVideoMaterial(scene(c[0]), result);
            await(() -> result.material != null || result.error != null);
            assertNotNull(c[0], result.error);
            // The caller hears only that no ad came; the network's own reason goes to the ad server.
            await(() -> server.requests.stream().anyMatch(r -> "/report/sdkret".equals(r.get("_path"))
                    && c[1].equals(r.get("platform")) && c[2].equals(r.get("errormessage"))));
        }
    }
}
