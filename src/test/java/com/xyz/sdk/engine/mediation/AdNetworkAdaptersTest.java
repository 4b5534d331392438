package com.xyz.sdk.engine.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;
import com.xyz.sdk.mediation.source.RewardVideoError;
import com.xyz.sdk.mediation.source.RewardVideoResult;
import com.xyz.sdk.mediation.source.SceneInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.ad.AdServerStub;

/**
 * The klevin, beizi, jd, umeng and juhe adapters through MediationManager, each on its SDK's
 * stand-in, with the ad server stand-in serving a slot whose one plan names that network. The SDK
 * is process-wide: each test starts it anew and leaves no started SDK to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkAdaptersTest {
    private AdServerStub server;
    private Activity activity;
    private RewardVideoResult result;
    private LoadMaterialError loadError;
    private final List<String> events = new ArrayList<>();

    @After
    public void stop() {
        server.stop();
        AdTestEnv.reset();
    }

    /**
     * Starts the ad SDK as the app does, with the server serving one plan for pgtype. Each test
     * takes its own pgtype, so nothing another test loaded can answer it.
     */
    private void startSdk(String pgtype, String slotType, String platform, String tagId, boolean template) throws Exception {
        server = AdServerStub.start();
        server.putSlot(pgtype, AdTestEnv.slot(platform, tagId, "appid", "5501", "istemplate", template ? 1 : 0));
        AdTestEnv.start(server);
        AdTestEnv.awaitSlot(pgtype, slotType, config -> true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static SceneInfo scene(String pgtype, String slotType) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setSlotType(slotType);
        sceneInfo.setPgtype(pgtype);
        sceneInfo.setOrientation(1);
        return sceneInfo;
    }

    /** Loads the scene's reward video and shows it; ends with a result or a load error. */
    private void playRewardVideo(String pgtype) throws Exception {
        MediationManager.getInstance().loadRewardVideoMaterial(scene(pgtype, "reward_video"), new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                return ad.show(activity, new IRewardVideoListener() {
                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onVideoComplete() {
                        events.add("videoComplete");
                    }

                    @Override
                    public void onComplete(RewardVideoResult r) {
                        result = r;
                    }

                    @Override
                    public void onError(RewardVideoError e) {
                        events.add("error");
                    }
                });
            }

            @Override
            public void onError(LoadMaterialError error) {
                loadError = error;
            }
        });
        AdTestEnv.await(() -> result != null || loadError != null);
    }

    /** Loads the scene's interstitial and shows it; ends with its close or a load error. */
    private void showInterstitial(String pgtype) throws Exception {
        MediationManager.getInstance().loadInterstitialMaterial(scene(pgtype, "interstitial"), new MediationAdListener<IInterstitialMaterial>() {
            @Override
            public boolean onLoad(IInterstitialMaterial ad) {
                ad.show(activity, new IInterstitialListener() {
                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdClose() {
                        events.add("close");
                    }
                });
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                loadError = error;
            }
        });
        AdTestEnv.await(() -> events.contains("close") || loadError != null);
    }

    @Test
    public void klevinRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardklevin", "reward_video", "ykysdk", "3303", false);
        playRewardVideo("rewardklevin");
        assertTrue(result.isVerified());
        assertEquals(List.of("videoComplete"), events);
    }

    @Test
    public void klevinRefusesANonNumericPosId() throws Exception {
        startSdk("rewardklevinbad", "reward_video", "ykysdk", "pos-1", false);
        playRewardVideo("rewardklevinbad");
        assertNotNull(loadError);
        assertEquals("90001", AdTestEnv.report(server, "sdkret", "platform", "ykysdk").get("errorcode"));
    }

    @Test
    public void beiziRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardbeizi", "reward_video", "beizisdk", "6606", false);
        playRewardVideo("rewardbeizi");
        assertTrue(result.isVerified());
        assertEquals(List.of("videoComplete"), events);
    }

    @Test
    public void beiziRefusesAnEmptyAdId() throws Exception {
        startSdk("rewardbeizibad", "reward_video", "beizisdk", "", false);
        playRewardVideo("rewardbeizibad");
        assertNotNull(loadError);
        assertEquals("10002", AdTestEnv.report(server, "sdkret", "platform", "beizisdk").get("errorcode"));
    }

    @Test
    public void jdInterstitialShowsAndCloses() throws Exception {
        startSdk("interjd", "interstitial", "jingdongsdk", "7707", true);
        showInterstitial("interjd");
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void jdRefusesAnEmptyPlacementId() throws Exception {
        startSdk("interjdbad", "interstitial", "jingdongsdk", "", true);
        showInterstitial("interjdbad");
        assertNotNull(loadError);
        assertEquals("100002", AdTestEnv.report(server, "sdkret", "platform", "jingdongsdk").get("errorcode"));
    }

    @Test
    public void umengInterstitialShowsAndCloses() throws Exception {
        startSdk("interumeng", "interstitial", "umengsdk", "8808", true);
        showInterstitial("interumeng");
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void umengLoadsNothingWithoutALiveActivity() throws Exception {
        startSdk("interumengbad", "interstitial", "umengsdk", "8808", true);
        activity.finish();
        showInterstitial("interumengbad");
        assertNotNull(loadError);
        assertEquals("-1", AdTestEnv.report(server, "sdkret", "platform", "umengsdk").get("errorcode"));
    }

    @Test
    public void juheRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardjuhe", "reward_video", "juhesdk", "9909", false);
        playRewardVideo("rewardjuhe");
        assertTrue(result.isVerified());
        assertEquals(List.of("videoComplete"), events);
    }

    @Test
    public void juheRefusesAnEmptyCodeId() throws Exception {
        startSdk("rewardjuhebad", "reward_video", "juhesdk", "", false);
        playRewardVideo("rewardjuhebad");
        assertNotNull(loadError);
        assertEquals("1002", AdTestEnv.report(server, "sdkret", "platform", "juhesdk").get("errorcode"));
    }
}
