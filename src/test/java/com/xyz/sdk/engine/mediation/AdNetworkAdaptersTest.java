/*
 * Tests one network adapter at a time through MediationManager. Each test starts its own server
 * and SDK through one of the two startSdk overloads, or directly, and @After stops the server and
 * resets AdTestEnv, so no started SDK is left to the next test. The helper methods share the
 * fields reward, loadError and events, which the asserts read after the helper returns. Most
 * networks have a pair of tests: one that plays or shows the ad, and one whose bad id or dead
 * activity must end in the caller's error, with the network's error code read from the server's
 * sdkret report.
 */
package com.xyz.sdk.engine.mediation;

import static com.xyz.sdk.AdTestEnv.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xyz.sdk.AdTestEnv;
import com.xyz.sdk.AdTestEnv.Card;
import com.xyz.sdk.ads.source.gdt.GdtBannerMaterial;
import com.xyz.sdk.e.display.FJDisplayTools;
import com.xyz.sdk.e.display.MaterialViewSpec;
import com.xyz.sdk.e.source.huawei.banner.BannerMaterial;
import com.xyz.sdk.e.source.jd.banner.JdBannerSource;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.mediation.source.IBannerMaterial;
import com.xyz.sdk.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.mediation.source.LoadMaterialError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ad.AdServerStub;

/**
 * The klevin, beizi, jd, umeng and juhe adapters through MediationManager, each on its SDK's
 * stand-in, with the ad server stand-in serving a slot whose one plan names that network. The SDK
 * is process-wide: each test starts it anew and leaves no started SDK to the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdNetworkAdaptersTest {
    /**
     * Set in each test, through startSdk or directly, so stop() always has a server to stop.
     */
    private AdServerStub server;
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so this reward listener and the events list below
     * start empty in every test.
     */
    private final AdTestEnv.Reward reward = new AdTestEnv.Reward();
    /**
     * Set only by the onError callbacks in playRewardVideo and showInterstitial, so it stays null
     * when a load succeeds.
     */
    private LoadMaterialError loadError;
    /**
     * Shared by showInterstitial, renderAndClick, showSplash and the banner test; tests with two
     * phases clear it between them.
     */
    private final AdTestEnv.Events events = new AdTestEnv.Events();

    @After
    public void stop() {
        // The server stops first, then AdTestEnv.reset clears the SDK state the test started.
        server.stop();
        AdTestEnv.reset();
    }

    /**
     * Starts the ad SDK as the app does, with the server serving one plan for pgtype. Each test
     * takes its own pgtype, so nothing another test loaded can answer it.
     */
    private void startSdk(String pgtype, String slotType, String platform, String tagId, boolean template) throws Exception {
        server = AdServerStub.start();
        // istemplate becomes 1 or 0 from the boolean; every slot from this overload also carries
        // appid 5501.
        server.putSlot(pgtype, AdTestEnv.slot(platform, tagId, "appid", "5501", "istemplate", template ? 1 : 0));
        AdTestEnv.start(server);
        // The predicate accepts any config, so this waits only until the SDK has a slot for pgtype
        // under slotType.
        AdTestEnv.awaitSlot(pgtype, slotType, config -> true);
        // The activity is built after the SDK has its config, and the show calls use it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the ad SDK as the app does, with the server serving one plan of platform for each pgtype, tagId pair. */
    private void startSdk(String platform, String... pgtypeTagIds) throws Exception {
        server = AdServerStub.start();
        // The arguments come in pgtype, tagId pairs: ("feedjuhe", "9911", "drawjuhe", "9912") puts
        // two slots. An odd count reads past the end of the array and throws.
        for (int i = 0; i < pgtypeTagIds.length; i += 2) {
            server.putSlot(pgtypeTagIds[i], AdTestEnv.slot(platform, pgtypeTagIds[i + 1], "appid", "5501"));
        }
        AdTestEnv.start(server);
        // Only the first pair's pgtype is awaited, with an empty slot type.
        AdTestEnv.awaitSlot(pgtypeTagIds[0], "", config -> true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads the scene's reward video and shows it; ends with a result or a load error. */
    private void playRewardVideo(String pgtype) throws Exception {
        MediationManager.getInstance().loadRewardVideoMaterial(scene(pgtype), new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                // The material is shown as soon as it loads, and onLoad returns whatever show
                // returns.
                return ad.show(activity, reward);
            }

            @Override
            public void onError(LoadMaterialError error) {
                loadError = error;
            }
        });
        // Ends on a reward result or a load error, so each test checks whichever one it expects.
        AdTestEnv.await(() -> reward.result != null || loadError != null);
    }

    /** Loads the scene's interstitial and shows it; ends with its close or a load error. */
    private void showInterstitial(String pgtype) throws Exception {
        MediationManager.getInstance().loadInterstitialMaterial(scene(pgtype), new MediationAdListener<IInterstitialMaterial>() {
            @Override
            public boolean onLoad(IInterstitialMaterial ad) {
                ad.show(activity, events);
                // onLoad returns true whatever show does; the close event or loadError ends the
                // wait below.
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                loadError = error;
            }
        });
        AdTestEnv.await(() -> events.seen.contains("close") || loadError != null);
    }

    /** Renders a feed or draw video material into a new card on the activity, then clicks its title once shown. */
    private Card renderAndClick(IEmbeddedMaterial material) throws Exception {
        Card card = new Card(activity);
        activity.setContentView(card);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        // Feed video shows in style 8, draw video in style 32.
        spec.mSupportStyles = new int[]{8, 32};
        // Events go to the shared list, so the caller asserts the show and click order.
        FJDisplayTools.render(card, material, spec, events);
        // The title is clicked only after show has been heard, so click always comes second in the
        // list.
        AdTestEnv.await(() -> events.seen.contains("show"));
        card.title.performClick();
        return card;
    }

    /** Loads pgtype's splash into a container on the activity and runs the main loop's clock until it is dismissed. */
    private void showSplash(String pgtype) throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MediationManager.getInstance().createSplashManager(pgtype).loadSplash(activity, container, scene(pgtype), events);
        // A splash can end in dismiss, error or timeout, and any of them stops the loop.
        BooleanSupplier done = () -> events.seen.contains("dismiss") || events.seen.contains("error") || events.seen.contains("timeout");
        // Each round sleeps 20 ms of real time and advances the main clock by 200 ms: at most 100
        // rounds, or 20 s of looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Time for a second dismiss, had the ad one to give.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void klevinRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardklevin", "reward_video", "ykysdk", "3303", false);
        playRewardVideo("rewardklevin");
        assertTrue(reward.result.isVerified());
        assertTrue(reward.videoComplete);
        // heard must hold exactly one entry, the verified result, so the reward is reported only
        // once.
        assertEquals(List.of(reward.result), reward.heard);
    }

    @Test
    public void klevinRefusesANonNumericPosId() throws Exception {
        startSdk("rewardklevinbad", "reward_video", "ykysdk", "pos-1", false);
        playRewardVideo("rewardklevinbad");
        assertNotNull(loadError);
        // The network's own error code reaches the server in the sdkret report for this platform;
        // the caller only sees loadError.
        assertEquals("90001", AdTestEnv.report(server, "sdkret", "platform", "ykysdk").get("errorcode"));
    }

    @Test
    public void beiziRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardbeizi", "reward_video", "beizisdk", "6606", false);
        playRewardVideo("rewardbeizi");
        assertTrue(reward.result.isVerified());
        assertTrue(reward.videoComplete);
        assertEquals(List.of(reward.result), reward.heard);
    }

    @Test
    public void beiziRefusesAnEmptyAdId() throws Exception {
        // The slot is given an empty tag id.
        startSdk("rewardbeizibad", "reward_video", "beizisdk", "", false);
        playRewardVideo("rewardbeizibad");
        assertNotNull(loadError);
        assertEquals("10002", AdTestEnv.report(server, "sdkret", "platform", "beizisdk").get("errorcode"));
    }

    @Test
    public void jdInterstitialShowsAndCloses() throws Exception {
        startSdk("interjd", "interstitial", "jingdongsdk", "7707", true);
        showInterstitial("interjd");
        assertEquals(List.of("show", "close"), events.seen);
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
        assertEquals(List.of("show", "close"), events.seen);
    }

    @Test
    public void umengLoadsNothingWithoutALiveActivity() throws Exception {
        startSdk("interumengbad", "interstitial", "umengsdk", "8808", true);
        // The activity is finished before the load, and the load is expected to fail with
        // errorcode -1.
        activity.finish();
        showInterstitial("interumengbad");
        assertNotNull(loadError);
        assertEquals("-1", AdTestEnv.report(server, "sdkret", "platform", "umengsdk").get("errorcode"));
    }

    @Test
    public void juheRewardVideoPlaysAndRewards() throws Exception {
        startSdk("rewardjuhe", "reward_video", "juhesdk", "9909", false);
        playRewardVideo("rewardjuhe");
        assertTrue(reward.result.isVerified());
        assertTrue(reward.videoComplete);
        assertEquals(List.of(reward.result), reward.heard);
    }

    @Test
    public void juheRefusesAnEmptyCodeId() throws Exception {
        startSdk("rewardjuhebad", "reward_video", "juhesdk", "", false);
        playRewardVideo("rewardjuhebad");
        assertNotNull(loadError);
        assertEquals("1002", AdTestEnv.report(server, "sdkret", "platform", "juhesdk").get("errorcode"));
    }

    @Test
    public void juheFeedAndDrawVideoRenderIntoTheCallersCardShowAndClick() throws Exception {
        // Uses the varargs overload: two slots on one platform, with tag ids 9911 and 9912.
        startSdk("juhesdk", "feedjuhe", "9911", "drawjuhe", "9912");
        AdTestEnv.Result<IEmbeddedMaterial> feed = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadEmbeddedMaterial(scene("feedjuhe"), feed);
        AdTestEnv.Result<IDrawVideoMaterial> draw = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadDrawVideoMaterial(scene("drawjuhe"), draw);
        AdTestEnv.await(() -> feed.material != null && draw.material != null);

        // Each asks the SDK for its plan's tag id, which the ad's texts name.
        assertTrue(renderAndClick(feed.material).title.getText().toString().contains("9911"));
        assertEquals(List.of("show", "click"), events.seen);
        // Cleared so the draw phase's assertion sees only its own show and click.
        events.seen.clear();
        assertTrue(renderAndClick(draw.material).title.getText().toString().contains("9912"));
        assertEquals(List.of("show", "click"), events.seen);
    }

    @Test
    public void umengBannerInTheCallersContainerShowsAndClicksAndSplashPresentsThenDismisses() throws Exception {
        startSdk("umengsdk", "bannerumeng", "8811", "splashumeng", "8812");
        AdTestEnv.Result<IBannerMaterial> banner = new AdTestEnv.Result<>();
        MediationManager.getInstance().loadBannerMaterial(scene("bannerumeng"), banner);
        AdTestEnv.await(() -> banner.material != null);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The banner goes into the caller's container, and its first child is the view that gets
        // clicked.
        banner.material.show(container, events);
        AdTestEnv.await(() -> events.seen.contains("show"));
        container.getChildAt(0).performClick();
        AdTestEnv.await(() -> events.seen.contains("click"));
        assertEquals(List.of("show", "click"), events.seen);

        // Cleared so the splash phase starts from an empty list.
        events.seen.clear();
        showSplash("splashumeng");
        assertEquals(List.of("present", "dismiss"), events.seen);
    }

    /** A banner that the user closes in its network's SDK (huawei, jd, gdt) reaches the caller as one close. */
    @Test
    public void aBannerClosedInItsSdkReachesTheCallerOnce() throws Exception {
        // The three slots are on different platforms, so this test puts them itself instead of
        // using startSdk; only the jingdongsdk slot gets an appid.
        server = AdServerStub.start();
        server.putSlot("bannerhuawei", AdTestEnv.slot("huaweisdk", "2202"));
        server.putSlot("bannerjd", AdTestEnv.slot("jingdongsdk", "7712", "appid", "5501"));
        server.putSlot("bannergdt", AdTestEnv.slot("gdtsdk", "2203"));
        AdTestEnv.start(server);
        // Only the last slot put is awaited before the loads start.
        AdTestEnv.awaitSlot("bannergdt", "", config -> true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String pgtype : List.of("bannerhuawei", "bannerjd", "bannergdt")) {
            AdTestEnv.Result<IBannerMaterial> banner = new AdTestEnv.Result<>();
            MediationManager.getInstance().loadBannerMaterial(scene(pgtype), banner);
            AdTestEnv.await(() -> banner.material != null);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            // A new list for each banner, so the close count covers only that banner.
            AdTestEnv.Events seen = new AdTestEnv.Events();
            banner.material.show(container, seen);
            // What each adapter's SDK listener calls on the user's close.
            if (banner.material instanceof BannerMaterial) {
                ((BannerMaterial) banner.material).closeAd();
            } else if (banner.material instanceof JdBannerSource) {
                ((JdBannerSource) banner.material).notifyClose();
            } else {
                ((GdtBannerMaterial) banner.material).notifyClose();
            }
            // The close must reach the caller exactly once per banner, and the pgtype names the
            // failing case.
            assertEquals(pgtype, 1, Collections.frequency(seen.seen, "close"));
        }
    }

    @Test
    public void jdSplashPresentsThenDismisses() throws Exception {
        // The varargs overload with one pair puts a single splash slot.
        startSdk("jingdongsdk", "splashjd", "7711");
        showSplash("splashjd");
        assertEquals(List.of("present", "dismiss"), events.seen);
    }
}
